/*
 * Shows a full-screen, swipeable gallery of images whose URLs arrive in the launching intent under
 * "list", opening on the page given by "index". initView builds an anonymous pager adapter that
 * inflates one zoomable PhotoView per page, loads that page's URL into it with Glide, and closes
 * the activity when the picture is tapped.
 */
package com.velvenia.neets.activity.base.api;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseVPAdapter;
import com.velvenia.neets.activity.base.mvp.BaseMvpActivity;
import com.velvenia.neets.util.StatusBarUtil;

import java.util.ArrayList;

public class BigPicActivity extends BaseMvpActivity {


    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil.setFitsSystemWindows(this, true);
        Intent intent = getIntent();
        // IntentJump.goBigPicActivity supplies both extras; a missing "index" falls back to the
        // first page.
        ArrayList<String> list = intent.getStringArrayListExtra("list");
        int index = intent.getIntExtra("index", 0);
        BaseVPAdapter adapter = new BaseVPAdapter<String>(this, list) {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Inflated with attachToRoot false and then added by hand, because instantiateItem
                // must add the page to the container itself and return the view so the pager can
                // use it as that page's key.
                PhotoView view = (PhotoView) mInflater.inflate(R.layout.item_big_pic, container, false);
                Glide.with(mContext).load(mList.get(position)).into(view);
                container.addView(view);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BigPicActivity.this.finish();
                    }
                });
                return view;
            }
        };
        viewPager.setAdapter(adapter);
        // Called after setAdapter so the pages exist; ViewPager clamps an index outside the list
        // to the nearest valid page.
        viewPager.setCurrentItem(index);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_big_pic;
    }

    @Override
    protected void initComponent() {
    }
}
