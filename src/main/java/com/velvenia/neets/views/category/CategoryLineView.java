/*
 * Builds one horizontally scrolling row of category chips. setCategoryItemList inflates one
 * TextView per named CategoryItem into layout and styles it as selected or unselected from the
 * item's color flag. Each chip's click goes to one listener kept in a static field. Each call
 * appends chips and never clears the ones already there.
 */
package com.velvenia.neets.views.category;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseCustomView;
import com.velvenia.neets.model.CategoryItem;

import java.util.ArrayList;

public class CategoryLineView extends BaseCustomView {

    public interface ItemOnClickListener{
        void itemOnClickListener(String value,String Param,String name);
    }

    // item点击监听
    private static ItemOnClickListener itemClickListener;

    private HorizontalScrollView scrollView;
    private LinearLayout layout;
    public CategoryLineView(Context context) {
        super(context);
    }

    public CategoryLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(View view, TypedArray typedArray) {
        scrollView = (HorizontalScrollView)view.findViewById(R.id.categoryLineScrollView);
        layout = (LinearLayout) view.findViewById(R.id.categoryLineLayout);
    }

    // 设置CategoryItem,其中的数据
    public void setCategoryItemList(ArrayList<CategoryItem> categoryItemList,final String Param){
        // A null or empty list adds nothing.
        if (null != categoryItemList && categoryItemList.size() > 0){
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0 ; i < categoryItemList.size();i++){
                CategoryItem categoryItem = categoryItemList.get(i);
                final String name = categoryItem.getName();
                final String value = categoryItem.getValue();
                boolean isColor = categoryItem.getColor();
                // Items without a name get no chip, so three items whose second has an empty name
                // yield two chips.
                if (TextUtils.isEmpty(name)){
                    continue;
                }
                // Inflating with a null parent means layout params declared on the item's root are
                // not applied, and the chip takes the defaults of layout.addView.
                View view = inflater.inflate(R.layout.view_category_textview,null);
                TextView textView = (TextView)view.findViewById(R.id.categoryTextView);
                textView.setText(name);
                if (isColor){
                    // 选面颜色
                    textView.setTextColor(getResources().getColor(R.color.category_select_color_new));
                    textView.setBackgroundResource(R.drawable.rectangle_theme_color);
                }else {
                    // 非选面颜色
                    textView.setTextColor(getResources().getColor(R.color.category_unselect_color));
                    textView.setBackgroundResource(R.color.transparent);
                }
                // 点击事件
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // value and name are captured per item and Param per call, so each chip
                        // reports its own item plus its row's category parameter. Nothing happens
                        // if no listener is registered.
                        if (null != itemClickListener){
                            itemClickListener.itemOnClickListener(value,Param,name);
                        }
                    }
                });
                layout.addView(view);
            }
        }
    }

    public static void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        CategoryLineView.itemClickListener = itemOnClickListener;
    }

    @Override
    protected int getContentView() {
        return R.layout.view_categorylineview;
    }
}
