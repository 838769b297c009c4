/*
 * Feeds a ViewPager with repeating image pages taken from either community notes or community
 * topics, chosen by the isNote flag. The count is Integer.MAX_VALUE, and positions wrap onto the
 * chosen list by modulo. setData replaces the notes and sets the flag, while setTopicsData fills
 * topics only while none are held. Each page loads the item's module image and is styled per kind.
 * On tap it hands its bean to the ImageViewOnClickListener as a plain Object.
 */
package com.velvenia.neets.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvenia.neets.R;
import com.velvenia.neets.model.communitybean.CommunityHomeBean;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerPagerCommunityAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    private List<CommunityHomeBean.NoteModulesBean.NotesBean> notes = new ArrayList<>();
    private List<CommunityHomeBean.TopicModulesBean.TopicsBean> topics = new ArrayList<>();
    /**
     * Chooses which list the pages come from. setData sets it together with the notes.
     */
    public boolean isNote=false;
    private Context context;
    /**
     * Held per instance, unlike the static listener of BannerPagerAdapter.
     */
    private ImageViewOnClickListener clickListener;
    public BannerPagerCommunityAdapter(Context context) {
        this.context = context;
    }

    /**
     * Notes are copied into the held list. The notify rebuilds all pages because getItemPosition
     * returns POSITION_NONE.
     */
    public void setData(List<CommunityHomeBean.NoteModulesBean.NotesBean> notes,boolean isNote) {
        this.notes.clear();//数据updata需要把之前的数据清空
        this.notes.addAll(notes);
        this.isNote=isNote;
        this.notifyDataSetChanged();
    }
    public void setTopicsData(List<CommunityHomeBean.TopicModulesBean.TopicsBean> topics) {
        // Only takes effect while no topics are held, and the caller's list then becomes the held
        // list itself. Later calls are ignored unless that list is still empty.
        if (this.topics.size()==0) {
            this.topics.clear();
            topics.addAll(this.topics);
            this.topics=topics;
            this.notifyDataSetChanged();
        }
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
        // Reported as unbounded so the pager can keep scrolling, while real items repeat by
        // modulo.
        return Integer.MAX_VALUE;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (isNote){
            if(notes != null && notes.size() > 0) {
                // 根据位置取出相应的对象
                View convertView = LayoutInflater.from(context).inflate(R.layout.banner_item, null, false);
                RoundedImageView mImageView = (RoundedImageView) convertView.findViewById(R.id.baner_roundimageview);
                // Maps the pager position onto the notes. With 4 notes, position 10 gives 10 % 4 =
                // 2, the third note.
                final CommunityHomeBean.NoteModulesBean.NotesBean  note = notes.get(position % notes.size());
                String id1=null;
                String moduleImage = note.getModuleImage();
                try {
                    JSONObject jsonObject = new JSONObject(moduleImage);
                    String param = jsonObject.getString("param");
                    JSONObject paramJson = new JSONObject(param);
                    id1 = paramJson.getString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(StringUtil.isNotEmpty(note.getModuleImage())){
                    GlideCacheUtil.getInstance().loadImage(context,note.getModuleImage(),mImageView);
                }
                // Note pages crop the image to fill the view. Topic pages below use padding and
                // stretch the image instead.
                mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mImageView.setCornerRadius(10f);
                mImageView.setBorderWidth(2f);
                mImageView.setBorderColor(context.getResources().getColor(R.color.discovery_shape_color));

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            // The listener gets the NotesBean as an Object, so it must check the
                            // type to tell a note from a topic.
                            clickListener.imageViewOnClickListener(note);
                            Log.i("setOnClickListener", "onClick: ."+note.getId());
                        }
                    }
                });
                container.addView(convertView);
                return convertView;
            } else {
                // An empty notes list yields no page view and a null page object.
                return null;
            }
        }else {
            if(topics != null && topics.size() > 0) {
                // 根据位置取出相应的对象
                View convertView = LayoutInflater.from(context).inflate(R.layout.banner_item, null, false);
                RoundedImageView mImageView = (RoundedImageView) convertView.findViewById(R.id.baner_roundimageview);
                // Same modulo wrap as the notes branch, over the topics list.
                final CommunityHomeBean.TopicModulesBean.TopicsBean t = topics.get(position % topics.size());
                String id2=null;
                String moduleImage = t.getModuleImage();
                try {
                    JSONObject jsonObject = new JSONObject(moduleImage);
                    String param = jsonObject.getString("param");
                    JSONObject paramJson = new JSONObject(param);
                    id2 = paramJson.getString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(StringUtil.isNotEmpty(t.getModuleImage())){
                    GlideCacheUtil.getInstance().loadImage(context,t.getModuleImage(),mImageView);
                }
                // Padding values are raw pixels, 16 left and right and 24 top and bottom. FIT_XY
                // then stretches the image into the remaining area.
                mImageView.setPadding(16,24,16,24);
                mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                mImageView.setCornerRadius(10f);
                mImageView.setBorderWidth(2f);
                mImageView.setBorderColor(context.getResources().getColor(R.color.discovery_shape_color));

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.imageViewOnClickListener(t);
                        }
                    }
                });
                container.addView(convertView);
                return convertView;
            } else {
                return null;
            }
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem added to the container.
        container.removeView((View) object);
    }

    public interface ImageViewOnClickListener {

        /**
         * The argument is a NotesBean or a TopicsBean, depending on which branch built the tapped
         * page.
         */
        void imageViewOnClickListener(Object Community);
    }


    public ImageViewOnClickListener getImageViewOnClickListener() {
        return clickListener;
    }

    public void setImageViewOnClickListener(ImageViewOnClickListener clickListener1) {
        clickListener = clickListener1;

    }

}
