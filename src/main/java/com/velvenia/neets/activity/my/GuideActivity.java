/*
 * Full-screen guide activity: onCreate shows the guide layout, then opens the main screen through
 * IntentJump and finishes straight away. initview builds a four-page ViewPager from inflated
 * layouts. Every page's skip text and the last page's login button lead to the same exit: store
 * IsFirst as false with SPUtils, go to the main screen, finish. initDots and selectDot keep one
 * highlighted dot per page, and onPageSelected keeps them in step with the pager. pageViews,
 * dotViews and currentDot are the state these methods share.
 */
package com.velvenia.neets.activity.my;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.adapter.GuideViewPagerAdapter;
import com.velvenia.neets.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private LinearLayout dotLayout;
    private GuideViewPagerAdapter pagerAdapter;
    /**
     * Page order here sets both the pager order and the number of dots, so indexes in pageViews,
     * dotViews and the pager line up.
     */
    private List<View> pageViews = new ArrayList<View>();

    private ImageView[] dotViews;
    /**
     * Index of the dot drawn as selected; selectDot reads it to reset the previously selected dot.
     */
    private int currentDot;

    private ImageButton loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        // The activity forwards to the main screen and closes here, so the guide pages and dots
        // are not built in onCreate.
        IntentJump.goMainActivity(GuideActivity.this);
        finish();
    }


    public void initview() {
        viewPager = findViewById(R.id.guide_viewPager);
        viewPager.setOnPageChangeListener(this);
        View guide_one = getLayoutInflater().inflate(R.layout.guide_one, null, false);
        View guide_two = getLayoutInflater().inflate(R.layout.guide_two, null, false);
        View guide_three = getLayoutInflater().inflate(R.layout.guide_three, null, false);
        View guide_four = getLayoutInflater().inflate(R.layout.guide_four, null, false);
        pageViews.add(guide_one);
        pageViews.add(guide_two);
        pageViews.add(guide_three);
        pageViews.add(guide_four);

        TextView skipTextView1 = guide_one.findViewById(R.id.skipTextView);
        TextView skipTextView2 = guide_two.findViewById(R.id.skipTextView);
        TextView skipTextView3 = guide_three.findViewById(R.id.skipTextView);
        TextView skipTextView4 = guide_four.findViewById(R.id.skipTextView);

        skipTextView1.setOnClickListener(skipClickListener);
        skipTextView2.setOnClickListener(skipClickListener);
        skipTextView3.setOnClickListener(skipClickListener);
        skipTextView4.setOnClickListener(skipClickListener);

        pagerAdapter = new GuideViewPagerAdapter(pageViews, this);
        viewPager.setAdapter(pagerAdapter);
        // The login button exists only in the fourth layout, so it is looked up on guide_four.
        loginButton = guide_four.findViewById(R.id.login_btn);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.saveBoolean(GuideActivity.this, "IsFirst", false);
                IntentJump.goMainActivity(GuideActivity.this);
                GuideActivity.this.finish();
            }
        });
    }

    /**
     * Shared by the skip text of all four pages; it follows the same exit steps as the login
     * button.
     */
    View.OnClickListener skipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SPUtils.saveBoolean(GuideActivity.this, "IsFirst", false);
            IntentJump.goMainActivity(GuideActivity.this);
            finish();
        }
    };

    /**
     * 初始化引导页小圆点
     */
    private void initDots() {
        dotLayout = findViewById(R.id.linearLayout_dot);
        // Expects linearLayout_dot to hold one ImageView child per page, in page order; getChildAt
        // yields null for a missing child.
        dotViews = new ImageView[pageViews.size()];
        for (int i = 0; i < pageViews.size(); i++) {
            dotViews[i] = (ImageView) dotLayout.getChildAt(i);
            dotViews[i].setBackgroundResource(R.mipmap.icon_normal);
        }
        currentDot = 0;
        dotViews[currentDot].setBackgroundResource(R.mipmap.icon_dot_select);
    }

    /**
     * 选中引导页小圆点
     *
     * @param position
     */
    private void selectDot(int position) {
        // Out-of-range or unchanged positions do nothing. With 4 pages, position 4 is ignored;
        // moving from 0 to 2 highlights dot 2, resets dot 0 and stores 2.
        if (position < 0 || position > pageViews.size() - 1 || currentDot == position) {
            return;
        }
        dotViews[position].setBackgroundResource(R.mipmap.icon_dot_select);
        dotViews[currentDot].setBackgroundResource(R.mipmap.icon_normal);
        currentDot = position;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The last page, index size minus 1 (3 with four pages), hides the dot row; any other page
        // shows it. Uses dotLayout, so initDots must have run first.
        if (position == pageViews.size() - 1) {
            dotLayout.setVisibility(View.GONE);
        } else {
            dotLayout.setVisibility(View.VISIBLE);
        }
        selectDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
