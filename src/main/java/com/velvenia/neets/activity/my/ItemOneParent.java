/*
 * Top group row of a three-level footprint tree, drawn with the tree_four layout. Its children are
 * built from the bean's getItems() as ItemTwoParent groups, and those build ItemThreeParent
 * leaves. Binding copies texts, a formatted time and visibility flags from the inherited data
 * bean. A tap on the check image reports to one static listener shared by every instance. A tap on
 * the row passes the bean's link fields to CallBackUtils.setIntentCallBack with a trailing 0.
 */
package com.velvenia.neets.activity.my;

import android.view.View;

import com.velvenia.neets.Interface.CallBackUtils;
import com.velvenia.neets.R;
import com.velvenia.neets.model.FootPrintBean;
import com.velvenia.neets.util.DateUtil;
import com.velvenia.neets.views.recyclerview.ItemHelperFactory;
import com.velvenia.neets.views.recyclerview.TreeItem;
import com.velvenia.neets.views.recyclerview.TreeItemGroup;
import com.velvenia.neets.views.recyclerview.ViewHolder;

import java.util.List;

public class ItemOneParent extends TreeItemGroup<FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX> {


    @Override
    protected List<TreeItem> initChildList(FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX itemsBeanX) {
        // Each entry of getItems() becomes an ItemTwoParent with this row as its parent.
        return ItemHelperFactory.createTreeItemList(itemsBeanX.getItems(), ItemTwoParent.class, this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.tree_four;
    }



    /**
     * Static, so one listener set once serves every row, and it stays until it is replaced;
     * setting null turns the check-image taps into no-ops.
     */
    private static  OnClicklistener itemClickListener;
    public static void setOnClickListener(OnClicklistener listener){
        itemClickListener = listener;
    }
    public interface OnClicklistener {
        /**
         * Receives the bean's image resource ID, its date time and its start and end times in that
         * order.
         */
        void MClickListener(int imageId, long dateTime, long startMills, long endMills);
    }
    /**
     * 初始化可见元素
     * @param viewHolder
     * @param position
     */

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            viewHolder.setText(R.id.tv_tree_four,data.getTitle());
            viewHolder.setText(R.id.tv_tree_four_title,data.getOperateTxt());
            viewHolder.setText(R.id.tv_tree_four_series,data.getSubTitle());
            viewHolder.setVisible(R.id.tv_tree_four_series,data.getSeriesvisible());
            // The long date time is turned into a string before it is formatted by getFormatTime5.
            viewHolder.setText(R.id.tv_tree_four_time, DateUtil.getFormatTime5(String.valueOf(data.getDateTime())));
            viewHolder.setVisible(R.id.tv_tree_four_time,data.getTimevisible());
            // The check image's background is the resource from getImageId; the same ID is passed
            // to the listener on tap.
            viewHolder.setBackgroundRes(R.id.image_check,data.getImageId());
            viewHolder.setVisible(R.id.image_check,data.getIsSelecte());
            viewHolder.setVisible(R.id.tree_four_line_one,data.getLineshow());
            viewHolder.setOnClickListener(R.id.image_check,new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Guards against taps before any listener was registered.
                    if (itemClickListener != null) {
                        itemClickListener.MClickListener(data.getImageId(),data.getDateTime(),data.getStartMills(),data.getEndMills());
                    }
                }
            });
            viewHolder.setOnClickListener(R.id.cameraLayout_tree_four, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes 0 as the last argument; ItemTwoParent passes 2 or 3 and
                    // ItemThreeParent passes 3.
                    CallBackUtils.setIntentCallBack(data.getUrlFlag(),data.getId(),data.getTitle(),data.getUrl(),
                            data.getExtra(),0);
                }
            });

    }
}
