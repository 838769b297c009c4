/*
 * Binds one theme row of a tree-style list, showing the theme name, its episode count and a watch
 * icon. The icon is shown only when the watch state is 1 and switches to the selected image for
 * the recently watched theme. The top divider is hidden on the first row and the bottom divider on
 * the last. Row clicks go to one static listener that all rows share.
 */
package com.velvenia.neets.activity.detail;

import android.view.View;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.detail.model.WebSourceBean;
import com.velvenia.neets.views.recyclerview.TreeItem;
import com.velvenia.neets.views.recyclerview.ViewHolder;

public class WebSourceChildTree extends TreeItem<WebSourceBean.ListBean.ThemesBean> {

    @Override
    protected int initLayoutId() {
        return R.layout.web_source_child_item;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
       holder.setText(R.id.tv_source_name,data.getThemeName());
       holder.setText(R.id.tv_num,String.valueOf(data.getSeriesCount()));
       holder.setOnClickListener(R.id.relative_layout, new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Clicks do nothing until a listener is set.
               if (clickListener!=null){
                   clickListener.contentClick(data,position);
               }

           }
       });
      if (data.getWatchState()==1){
          holder.setVisible(R.id.image_tag,true);
          if (data.isRecentlyWatch()){
              holder.setImageResource(R.id.image_tag,R.mipmap.icon_wbrcs_select);
          }else {
              holder.setImageResource(R.id.image_tag,R.mipmap.icon_select_normal);
          }
      }else {
          holder.setVisible(R.id.image_tag,false);
      }
      // A row that is both first and last hides both dividers; other rows hide only the divider on
      // their open edge.
      if (data.isFirst()&&data.isLast()){
          holder.setVisible(R.id.top_diviler, false);
          holder.setVisible(R.id.bottom_diviler, false);
      } else if (data.isFirst()&&!data.isLast()){
          holder.setVisible(R.id.top_diviler, false);
          holder.setVisible(R.id.bottom_diviler, true);
      }else if (!data.isFirst()&&data.isLast()){
          holder.setVisible(R.id.top_diviler, true);
          holder.setVisible(R.id.bottom_diviler, false);
      }else {
          holder.setVisible(R.id.top_diviler, true);
          holder.setVisible(R.id.bottom_diviler, true);
      }
    }


    /**
     * Static, so one listener serves every row; each call to setContentClickListener replaces the
     * previous one.
     */
    private static contentCLickListener clickListener;
    public static void setContentClickListener(contentCLickListener contentClickListener){
        clickListener = contentClickListener;
    }


    public interface contentCLickListener{
        void contentClick(WebSourceBean.ListBean.ThemesBean data, int position);
    }


}
