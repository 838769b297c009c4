/*
 * Shows the details of one list passed in as the serializable "Drama" extra, a HotListBean. From
 * it the screen fills a blurred background and a cover from the image URL, the favourite count,
 * title, description, creator avatar and creator name. Views are bound once in onCreate; without
 * the extra, or when the bean's image URL is empty, every field keeps its layout default. The back
 * button is the only control wired up, and it finishes the screen.
 */
package com.velvenia.neets.activity.inventory;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvenia.neets.R;
import com.velvenia.neets.model.result.HotListBean;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.views.CustomView.CircleImageView;
import com.makeramen.roundedimageview.RoundedImageView;

public class DramaSheetDetailActivity extends AppCompatActivity {
    private ImageView backgroundImage;
    private LinearLayout backButton;
    private TextView collectionCount;
    private RoundedImageView coverImage;
    private TextView titleText;
    private TextView descriptionText;
    private CircleImageView avatarImage;
    private TextView creatorName;
    private HotListBean drama;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drama_sheet_detail);
        initViews();
    }

    private void initViews() {
        backgroundImage = (ImageView)findViewById(R.id.drama_detail);  //背景图片
        backButton = (LinearLayout)findViewById(R.id.drama_detail_back);   //返回按钮
        collectionCount = (TextView)findViewById(R.id.collection_number);  //人收藏数
        coverImage = (RoundedImageView)findViewById(R.id.drama_detail_image);     //封面图片
        titleText = (TextView)findViewById(R.id.tv_detail_video_name);      //标题
        descriptionText = (TextView)findViewById(R.id.tv_drscribe_content);  //描述
        avatarImage = (CircleImageView)findViewById(R.id.detail_create_photo);     //创建者头像
        creatorName = (TextView)findViewById(R.id.detail_create_name);//创建者昵称
        backButton.setOnClickListener(backClickListener);//返回点击事件

        if(getIntent().hasExtra("Drama")) {
            drama = (HotListBean) getIntent().getSerializableExtra("Drama");
            // The text fields are filled inside this check as well, so an empty image URL also
            // leaves the title, count and names blank.
            if (StringUtil.isNotEmpty(drama.getImageUrl())) {
                // Appending "?" and the current milliseconds gives each open a URL not requested
                // before, e.g. a.jpg becomes a.jpg?<current millis>, so an image cache keyed by
                // URL cannot reuse an earlier copy.
                GlideCacheUtil.getInstance().loadBlurTransformation(this, drama.getImageUrl()+"?"+String.valueOf(System.currentTimeMillis()), backgroundImage);//背景图片
                GlideCacheUtil.getInstance().loadImage(this, drama.getImageUrl()+"?"+String.valueOf(System.currentTimeMillis()), coverImage);      //封面图片
                // The count gets the 人收藏 suffix, so 12 is shown as 12人收藏.
                collectionCount.setText(drama.getFavoriteCount()+"人收藏");  //人收藏数
                titleText.setText(drama.getTitle());    //标题
                descriptionText.setText(drama.getRemark());  //描述
                // The avatar URL gets the same timestamp suffix as the cover and background.
                String url = drama.getAvatarUrl()+"?"+String.valueOf(System.currentTimeMillis());
                GlideCacheUtil.getInstance().loadUserImage(this, url, avatarImage); //头像
                creatorName.setText(drama.getCreateName());  //创建者昵称
            }
        }
    }

    private View.OnClickListener backClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.drama_detail_back:
                    finish();
                    break;
            }
        }
    };
}
