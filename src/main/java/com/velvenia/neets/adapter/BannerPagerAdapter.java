/*
 * Feeds a ViewPager with banner pages that repeat without end, built from a held list of
 * BannerBean. The page count is reported as Integer.MAX_VALUE, and each position is mapped back
 * onto the list by modulo. Taps on a page go to one static BannerClickListener with the banner's
 * target, action URL, title and sort. The page change callbacks do nothing.
 */
package com.velvenia.neets.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvenia.neets.R;
import com.velvenia.neets.model.BannerBean;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    private ArrayList<BannerBean> banners = new ArrayList<>();
    private Context context;
    /**
     * Static, so every instance shares it. It is set through setBannerClickListener.
     */
    private static BannerClickListener clickListener;

    public BannerPagerAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<BannerBean> banners) {
        // A null or empty list leaves the current banners in place, but the adapter is notified in
        // either case.
        if(banners!=null&&banners.size()>0){
            this.banners.clear();
            this.banners.addAll(banners);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 获得数量的最大值
     */
    @Override
    public int getCount() {
        // A very large count lets the pager keep scrolling forward, while the real items repeat
        // through the modulo in instantiateItem.
        return Integer.MAX_VALUE;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marking every page as changed makes the ViewPager rebuild all pages after
        // notifyDataSetChanged, so new banners appear.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if(banners != null && banners.size() > 0) {
            // 根据位置取出相应的对象
            View convertView = LayoutInflater.from(context).inflate(R.layout.banner_item, null, false);
            RoundedImageView mImageView = (RoundedImageView) convertView.findViewById(R.id.baner_roundimageview);
            // Wraps the pager position onto the list. With 3 banners, position 7 gives 7 % 3 = 1,
            // the second banner.
            BannerBean b=banners.get(position % banners.size());
            final String actionUrl = b.getActionUrl();
            final String title = b.getTitle();
            final int sort = b.getSort();

            if(StringUtil.isNotEmpty(b.getImageUrl())){
                GlideCacheUtil.getInstance().loadimage(context,b.getImageUrl(),mImageView);
            }
            mImageView.setCornerRadius(10f);
            mImageView.setBorderWidth(2f);
            mImageView.setBorderColor(context.getResources().getColor(R.color.discovery_shape_color));
            final BannerBean banner = b;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener!=null){
                        clickListener.BannerClick(banner.getUrlTarget(),actionUrl,title,sort);
                    }
                }
            });
            container.addView(convertView);
            return convertView;
        }else {
            // With no banners, no view is added and null is returned as the page object.
            return null;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem added to the container.
        container.removeView((View) object);
    }


    public interface BannerClickListener{
        void BannerClick(int urlTarget,String actionUrl,String title,int sort);
    }
    public static void setBannerClickListener(BannerClickListener clickListener1){
        clickListener = clickListener1;
    }
}
