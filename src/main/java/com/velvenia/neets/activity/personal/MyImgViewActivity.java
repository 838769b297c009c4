/*
 * Loads the URL from the "avter" extra into a zoomable PhotoView through Glide and closes on any
 * tap of the image. An edit button is shown unless "isMy" equals "Not". That button opens the
 * profile editor with the user stored in preferences and then closes this viewer.
 */
package com.velvenia.neets.activity.personal;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.util.SPUtils;

/**
 * The avatar "avter" full size (zoomable); a tap closes it. On the user's own avatar (no "isMy"
 * "Not") an edit button opens the profile editor.
 */
public class MyImgViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_img_view);
        PhotoView photoView = findViewById(R.id.photo_view);
        Glide.with(this).load(getIntent().getStringExtra("avter")).into(photoView);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View editView = findViewById(R.id.tv_edit);
        // Any other value, including a missing extra (null), shows the button, so a caller must
        // pass exactly "Not" to hide it.
        if ("Not".equals(getIntent().getStringExtra("isMy"))) {
            editView.setVisibility(View.GONE);
        } else {
            editView.setVisibility(View.VISIBLE);
            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentJump.goEditPersonalActivity(MyImgViewActivity.this, SPUtils.getUserBean(MyImgViewActivity.this));
                    // Finishing after starting the editor means pressing back from the editor
                    // skips this viewer.
                    finish();
                }
            });
        }
    }
}
