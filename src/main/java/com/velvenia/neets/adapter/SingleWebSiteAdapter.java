/*
 * Shows one row per website entry, each with a name, a strip of tag chips built from the label
 * string, a more button and a vertical list of theme rows. On every bind the chips and theme rows
 * are created as child views after the old ones are removed, because holders are reused. Taps on
 * the more button and on theme rows go to one static ItemOnClickListener shared by all instances
 * and set through setClick; with none set, taps are ignored.
 */
package com.velvenia.neets.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvenia.neets.R;
import com.velvenia.neets.model.NewWebSeachBean;
import com.velvenia.neets.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SingleWebSiteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * Created from the constructor's context and used to inflate theme rows and dividers.
     */
    private LayoutInflater inflater;
    private List<NewWebSeachBean.ListBean> dataList =new ArrayList<>();
    private Context context;
    private static ItemOnClickListener itemClickListener;

    public SingleWebSiteAdapter(List<NewWebSeachBean.ListBean> data, Context context) {
            // Keeps the caller's list object itself, not a copy.
            this.dataList = data;
            this.context = context;
            inflater = LayoutInflater.from(context);

    }


    /**
     * 创建ViewHolder
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_video_website_item, parent, false);
        // 返回一个Holder

        return new WebSiteViewHolder(v);

    }


    @Override
    public void onBindViewHolder( @NonNull RecyclerView.ViewHolder vh, int position) {

        ((WebSiteViewHolder) vh).typeLayout.removeAllViews();
        final NewWebSeachBean.ListBean bean = dataList.get(position);
        // The label is split on single spaces and empty pieces are skipped; for example "HD  Free"
        // yields "HD", "", "Free" and so two chips.
        String label[] = bean.getLabel().split(" ");
        for (int i =0; i<label.length;i++)
        {
            if(StringUtil.isNotEmpty(label[i].toString())) {
                TextView textView = new TextView(context);
                textView.setText(label[i].toString());
                textView.setTextSize(10);
                // 添加LayoutParams
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // LayoutParams margins are in pixels, so each chip gets a 24 px left gap;
                // setTextSize(float) above uses sp.
                lp.setMargins(24, 0, 0, 0);
                textView.setLayoutParams(lp);
                //添加布局属性
                textView.setTextColor(context.getResources().getColor(R.color.theme_textcolor));
                textView.setBackground(context.getResources().getDrawable(R.drawable.video_targ_shap));
                ((WebSiteViewHolder) vh).typeLayout.addView(textView);
            }
        }

        ((WebSiteViewHolder) vh).nameText.setText(bean.getName());
        ((WebSiteViewHolder) vh).moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if(itemClickListener != null)
                    {
                        itemClickListener.OnButtonClick(bean.getName());
                    }
            }
        });
        // Each theme gets its own site_item row, and a divider is added only between rows, so n
        // themes give n-1 dividers.
        final List<NewWebSeachBean.ListBean.ThemesBean> beanList = bean.getThemes();
        ((WebSiteViewHolder) vh). themesLayout.removeAllViews();
        for (int j=0 ;j<beanList.size();j++)
        {
            final NewWebSeachBean.ListBean.ThemesBean themesBean = beanList.get(j);
            View site = inflater.inflate( R.layout.site_item,null);
             //添加横线
            View view=inflater.inflate( R.layout.diviler_height,null);
            TextView siteName = site.findViewById(R.id.tv_website_name);
            TextView siteNum = site.findViewById(R.id.tv_site_num);
            siteName.setText("【合集】"+themesBean.getThemeName()+themesBean.getAuxiliaryInfo());
            // The count is shown only when it is neither 0 nor 1; for example 5 shows "5".
            // Otherwise the freshly inflated count view keeps its layout text.
            if(themesBean.getSeriesCount() !=0 &&themesBean.getSeriesCount() != 1 )
            {
               siteNum.setText(String.valueOf(themesBean.getSeriesCount()));
            }

            ((WebSiteViewHolder) vh).themesLayout.addView(site);
            //非最后一个item添加分割线
            if((j+1) < beanList.size())
            ((WebSiteViewHolder) vh).themesLayout.addView(view);
            final List<NewWebSeachBean.ListBean.ThemesBean.SeriesBean> seriesBeanList = themesBean.getSeries();

            site.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  if(itemClickListener != null)
                  {
                      // Passes the theme name, the domain, the site's whole label string, the
                      // theme id in both the fourth and fifth places, the video URL, the number of
                      // loaded series, the theme's series count and then the series list itself.
                      itemClickListener.OnitemClick(themesBean.getThemeName(), themesBean.getDomainName(), bean.getLabel(), themesBean.getThemeId(), themesBean.getThemeId(),
                              themesBean.getVideoUrl(), seriesBeanList.size(),themesBean.getSeriesCount(),seriesBeanList);
                  }
                }
            });
        }
    }



    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class WebSiteViewHolder extends RecyclerView.ViewHolder {
        TextView nameText ;
        LinearLayout typeLayout;
        TextView moreButton;
        LinearLayout themesLayout;


        public WebSiteViewHolder(View view) {
            super(view);
                nameText = (TextView)view.findViewById(R.id.website_name);
                typeLayout = (LinearLayout)view.findViewById(R.id.video_play_type);
                moreButton  = (TextView) view.findViewById(R.id.btn_more);
                themesLayout = (LinearLayout)view.findViewById(R.id.linearView);
        }
    }

    public interface ItemOnClickListener {
        void OnButtonClick(String name);
        void OnitemClick(String title,String domain,String tags,String picturl,String videopicurl,String script,int seriescount,int seriestotle,List<NewWebSeachBean.ListBean.ThemesBean.SeriesBean> seriesBeanList);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position, so it changes when entries move.
        return position;
    }

    /**
     * Static: replaces the listener for every SingleWebSiteAdapter instance.
     */
    public static  void setClick(ItemOnClickListener clickListener)
    {
        itemClickListener = clickListener;
    }
}
