/*
 * Three-tab category bar: each tab layout reports its position, 1 to 3, to a single listener when
 * clicked. setColor highlights the underline of the chosen tab and whitens the other two. Clicking
 * does not change the highlight by itself; the caller decides which tab is selected and calls
 * setColor with the same number. The views are looked up in initView from the inflated layout, so
 * setColor and clicks work only after that has run.
 */
package com.velvenia.neets.views.CustomView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseCustomView;

/**
 * 封装主页上的分类标签
 */
public class CustomNativation extends BaseCustomView {
    private View firstView; //tab下的线
    private View secondView;
    private View thirdView;
    private LinearLayout firstLayout;//tab
    private LinearLayout secondLayout;
    private LinearLayout threadLayout;
    /**
     * Optional; while it is null, tab clicks are ignored.
     */
    private OnViewClickListener       listener;
    public CustomNativation(Context context) {
        super(context);
    }
    public CustomNativation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentView() {
        return R.layout.custom_nativation;
    }

    @Override
    protected void initView(View view, TypedArray mTypedArray) {
        firstView = view.findViewById(R.id.first_view);
        secondView = view.findViewById(R.id.second_view);
        // The layout must contain all six ids; a missing tab layout id makes the
        // setOnClickListener calls below fail.
        thirdView = view.findViewById(R.id.thred_view);
        firstLayout = (LinearLayout)view.findViewById(R.id.firsh_layout);
        secondLayout = (LinearLayout)view.findViewById(R.id.second_layout);
        threadLayout = (LinearLayout)view.findViewById(R.id.thread_layout);
        firstLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onClickListener(1);
                }
            }
        });
        secondLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onClickListener(2);
                }
            }
        });
        threadLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onClickListener(3);
                }
            }
        });
    }

    /**
     * 设置标签栏的颜色状态切换
     */
    public void setColor(int status){
        // Values other than 1, 2 or 3 leave all three underlines unchanged.
        if(status==1){
            firstView.setBackgroundColor(getResources().getColor(R.color.category_select_color));
            secondView.setBackgroundColor(getResources().getColor(R.color.umeng_white));
            thirdView.setBackgroundColor(getResources().getColor(R.color.umeng_white));
        }else if(status ==2){
            firstView.setBackgroundColor(getResources().getColor(R.color.umeng_white));
            secondView.setBackgroundColor(getResources().getColor(R.color.category_select_color));
            thirdView.setBackgroundColor(getResources().getColor(R.color.umeng_white));
        }else if(status ==3){
            firstView.setBackgroundColor(getResources().getColor(R.color.umeng_white));
            secondView.setBackgroundColor(getResources().getColor(R.color.umeng_white));
            thirdView.setBackgroundColor(getResources().getColor(R.color.category_select_color));
        }
    }

    /**
     * 设置标签点击监听
     */
    public void setOnViewClickListener( OnViewClickListener mOnViewClickListener) {
        // Replaces any earlier listener; passing null turns click reporting off.
        listener = mOnViewClickListener;
    }

    /**
     * 对外的接口类
     */
    public interface  OnViewClickListener{
      /**
       * Receives 1, 2 or 3 for the first, second or third tab.
       */
      void onClickListener(int i);
    }
}
