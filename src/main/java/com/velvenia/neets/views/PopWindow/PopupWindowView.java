/*
 * Shows a 1050-pixel-high, full-width panel listing the user's lists so a video can be added to
 * one of them. The caller fills it through setList and clearList, and whenever the list reaches
 * its end the scroll listener asks for more by reporting the loaded count and the stored total to
 * the to-bottom listener. Tapping a list opens the share-reason screen with that list's id and the
 * video id, then dismisses; the header row opens list creation or login. The host window is dimmed
 * to 70% from construction and restored on dismissal.
 */
package com.velvenia.neets.views.PopWindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.detail.DramaShareResonActivity;
import com.velvenia.neets.activity.inventory.CreateNewDramaActivity;
import com.velvenia.neets.adapter.PopAddItemAdapter;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.result.HotListBean;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowView extends PopupWindow {

    private View contentView;
    private Context context;
    /**
     * Backs the adapter; setList and clearList change this list in place and then notify the
     * adapter.
     */
    private ArrayList<HotListBean> hotList=new ArrayList<>();
    private PopAddItemAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Total count kept as text; null until the first non-empty setList, and "0" after clearList.
     */
    private String totalCount;
    public TextView tvTotal;
    private setRecyclerToBottom recyclerToBottomListener;


    public interface setRecyclerToBottom{
        void ToBottomListener(int offset , int totalCount);
    }

    public void setRecyclerToBottomListener(setRecyclerToBottom listener){
        recyclerToBottomListener=listener;
    }

    public PopupWindowView(final Context context, final String videoId){
        this.context=context;
        final Activity activity = (Activity) context;
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.7f;
        activity.getWindow().setAttributes(params);
        contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_layout, null);
        tvTotal = (TextView)contentView.findViewById(R.id.tv_popowin_total);
        recyclerView=(RecyclerView)contentView.findViewById(R.id.item_recycler);
        ConstraintLayout constraintLayout = (ConstraintLayout)contentView.findViewById(R.id.constraintLayout);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires on each scroll callback while at the bottom, so the listener may get
                // several calls for one page and has to avoid duplicate loads itself.
                if(isSlideToBottom(recyclerView)){
                    if (recyclerToBottomListener != null) {
                        if (StringUtil.isNotEmpty(totalCount)) {
                            // Example: 20 items loaded and a stored total of "45" report (20, 45),
                            // showing that more remain; a null or empty total reports 0 instead.
                            recyclerToBottomListener.ToBottomListener(hotList.size(), Integer.valueOf(totalCount));
                        } else {
                            recyclerToBottomListener.ToBottomListener(hotList.size(), 0);
                        }
                    }
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(context){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams(){
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the create-list screen only for a stored user whose isLogin value yields
                // true through Boolean.valueOf; a missing user or any other value routes to login.
                UserBean user= SPUtils.getUserBean(context);
                if(user!=null){
                    if(Boolean.valueOf(user.isLogin())){
                        Intent intent=new Intent();
                        intent.setClass(context,CreateNewDramaActivity.class);
                        context.startActivity(intent);
                    }else IntentJump.goLoginActivity(context);
                }else IntentJump.goLoginActivity(context);
            }
        });
        adapter=new PopAddItemAdapter(context,hotList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new PopAddItemAdapter.OnItemClickListener() {
            @Override
            public void onClick(int id,String colId) {
                Intent intent = new Intent();
                intent.setClass(context, DramaShareResonActivity.class);
                intent.putExtra("colId",colId);
                intent.putExtra("videoId", videoId);
                context.startActivity(intent);
                // Dismissing here also runs the dismiss listener, restoring the window alpha.
                dismiss();
            }
            @Override
            public void onLongClick(int id) {
            }
        });
        setOutsideTouchable(false);
        setContentView(contentView);
        // Fixed height in raw pixels, not density-scaled, so the panel's share of the screen
        // varies with screen density.
        setHeight(1050);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setAnimationStyle(R.style.take_photo_anim);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        });
    }

    /**
     * An empty list changes nothing, not even the total label; a non-empty one is appended to what
     * is already shown, so pages must not be resent and clearList is needed to start over.
     */
    public void setList(List<HotListBean> list,String countTotal){
        if(list.size()>0){
            totalCount=countTotal;
            tvTotal.setText("共"+countTotal+"个清单");
            hotList.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }
    public void clearList(){
        totalCount="0";
        hotList.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * True when visible extent plus scroll offset reaches the scroll range, e.g. range 2000,
     * extent 800, offset 1200 gives 2000 >= 2000. Content shorter than the view has extent >=
     * range, so it counts as at the bottom immediately.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }
}
