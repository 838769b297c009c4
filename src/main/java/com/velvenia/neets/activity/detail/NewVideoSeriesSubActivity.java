/*
 * Hosts two pages of a series screen in a ViewPager, recommended at index 0 and all at index 1,
 * under a header that toggles whether the series is watched. initComponent builds and registers
 * the fragments, attaches the pager, and then reads the launch extras. The watch toggle sends a
 * value taken from the label to SeriesChildPresenter, whose setState callback flips the header and
 * sets result code 2. Item clicks from either fragment also set result code 2, with "WatchState"
 * true, so the caller can tell that an episode was opened.
 */
package com.velvenia.neets.activity.detail;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseActivity;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.detail.series.fragment.AllFragment;
import com.velvenia.neets.activity.detail.series.fragment.RecommentFragment;
import com.velvenia.neets.adapter.SeriesPagerAdapter;
import com.velvenia.neets.model.SeriesChildBean;
import com.velvenia.neets.util.CacheManagerUtil;

import java.util.ArrayList;
import java.util.List;

public class NewVideoSeriesSubActivity extends BaseActivity implements SeriesChildPresenter.Presenter, AllFragment.allItemClickListener, RecommentFragment.recomItemClickListener {

    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.image_state)
    ImageView imageState;
    @BindView(R.id.recomentTextView)
    TextView recomentTextView;
    @BindView(R.id.allTextView)
    TextView allTextView;
    @BindView(R.id.seriesViewPager)
    ViewPager seriesViewPager;


    private String videoName;//视频名字
    private String videoId;//该视频ID
    private String videoSeriesId;//视频合集ID

    private List<Fragment> fragmentList = new ArrayList<>();
    private SeriesPagerAdapter pagerAdapter;

    private AllFragment allFragment;
    private RecommentFragment recommentFragment;
    /**
     * 0 means unwatched and 1 means watched. It is sent as an int "State" extra, where
     * NewVideoSeriesChildActivity sends a string.
     */
    private int watchBtnState;

    /**
     * Only ever assigned here, so setState always sends false. The fragment item handlers put true
     * directly.
     */
    private boolean watchState = false;//是否已看

    @Override
    protected int getContentView() {
        return R.layout.activity_new_video_series_sub;
    }

    @Override
    protected int getTintColor() {
        return 0;
    }

    /**
     * initData fills fragmentList before initView hands it to the pager adapter, so the pager has
     * both pages. getIntentData runs last, so videoSeriesId stays unset until then, and tvTitle
     * must already be bound by that point.
     */
    @Override
    protected void initComponent() {
        initData();
        initView();
        getIntentData();
    }


    public void initData() {
        SeriesChildPresenter.setPresenter(this);
        allFragment = new AllFragment();
        recommentFragment = new RecommentFragment();
        // The order of insertion sets the page indexes (recommended 0, all 1) that onPageSelected
        // and both tab click handlers rely on.
        fragmentList.add(recommentFragment);
        fragmentList.add(allFragment);
        allFragment.setAllItemClickListener(this);
        recommentFragment.setItemClickListener(this);
    }

    public void getIntentData() {
        //视频名称
        if (getIntent().hasExtra("videoName")) {
            videoName = getIntent().getStringExtra("videoName");
            tvTitle.setText(videoName);
        }
        //视频ID
        if (getIntent().hasExtra("videoId")) {
            videoId = getIntent().getStringExtra("videoId");
        }
        //合集ID
        if (getIntent().hasExtra("videoSeriesId")) {
            videoSeriesId = getIntent().getStringExtra("videoSeriesId");
        }
    }

    public void initView() {
        pagerAdapter = new SeriesPagerAdapter(getSupportFragmentManager(), fragmentList);
        seriesViewPager.setAdapter(pagerAdapter);

        seriesViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab gets #111111 and the other gets #7C6C2D. A position other than
                // 0 or 1 changes neither colour.
                if (position == 0) {
                    recomentTextView.setTextColor(Color.parseColor("#111111"));
                    allTextView.setTextColor(Color.parseColor("#7C6C2D"));
                } else if (position == 1) {
                    recomentTextView.setTextColor(Color.parseColor("#7C6C2D"));
                    allTextView.setTextColor(Color.parseColor("#111111"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.image_state)
    @Optional
    public void watchStateImageClick() {
        // Login is checked through CacheManagerUtil here rather than through a stored UserBean.
        // The label picks the value sent: 未看 sends 0 and 已看 sends 1.
        if (CacheManagerUtil.getinstance().isLogin(this)) {
            if (tvState.getText().toString().equals("未看")) {
                SeriesChildPresenter.getInstance().setWatched(this, videoSeriesId, 0);
            } else if (tvState.getText().toString().equals("已看")) {
                SeriesChildPresenter.getInstance().setWatched(this, videoSeriesId, 1);
            }
        } else {
            IntentJump.goLoginActivity(this);
        }
    }

    @OnClick(R.id.image_back)
    @Optional
    public void backImageClick() {
        finish();
    }

    @OnClick(R.id.recomentTextView)
    @Optional
    public void recommendTextViewClick() {
        // The colours are set here as well as in onPageSelected, so they are right even when the
        // page is already selected and no page change fires.
        seriesViewPager.setCurrentItem(0);
        recomentTextView.setTextColor(Color.parseColor("#111111"));
        allTextView.setTextColor(Color.parseColor("#7C6C2D"));
    }

    @OnClick(R.id.allTextView)
    @Optional
    public void allTextViewClick() {
        seriesViewPager.setCurrentItem(1);
        recomentTextView.setTextColor(Color.parseColor("#7C6C2D"));
        allTextView.setTextColor(Color.parseColor("#111111"));
    }

    /**
     * Sets the initial header state from outside this class. A value of 0 or 1 updates the header;
     * any other value is stored, but the view is left unchanged.
     */
    public void setWatchBtnState(int watchBtnState) {
        this.watchBtnState = watchBtnState;
        if (watchBtnState == 0) {
            tvState.setText("未看");
            imageState.setBackgroundResource(R.mipmap.icon_watch2);
        } else if (watchBtnState == 1) {
            tvState.setText("已看");
            imageState.setBackgroundResource(R.mipmap.icon_watched2);
        }
    }

    @Override
    public void setState(int state) {
        // The presenter's value maps inversely: 0 means the series is now watched, so
        // watchBtnState becomes 1; anything else sets it to 0.
        if (state == 0) {
            watchBtnState = 1;
            imageState.setBackgroundResource(R.mipmap.icon_watched2);
            tvState.setText("已看");

        } else {
            watchBtnState = 0;
            imageState.setBackgroundResource(R.mipmap.icon_watch2);
            tvState.setText("未看");
        }

        Intent intent = new Intent();
        intent.putExtra("State", watchBtnState);
        intent.putExtra("WatchState", watchState);
        setResult(2, intent);
    }

    /**
     * Left empty because this screen keeps no episode list of its own, so like updates and list
     * data from the presenter are ignored.
     */
    @Override
    public void MarkSign(boolean isLike, int likeCount, int positon) {

    }

    @Override
    public void dataCallBack(List<SeriesChildBean> dataList) {

    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoSeriesId() {
        return videoSeriesId;
    }

    public void setVideoSeriesId(String videoSeriesId) {
        this.videoSeriesId = videoSeriesId;
    }

    /**
     * Returns the live list. Calling setFragmentList after initView does not affect the pager
     * adapter, which was built with the earlier list.
     */
    public List<Fragment> getFragmentList() {
        return fragmentList;
    }

    public void setFragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
    }

    /**
     * Both fragment callbacks produce the same result: the current watchBtnState, with WatchState
     * set to true.
     */
    @Override
    public void ItemClick() {
        Intent intent1 = new Intent();
        intent1.putExtra("State", watchBtnState);
        intent1.putExtra("WatchState", true);
        setResult(2, intent1);
    }

    @Override
    public void allItemClick() {
        Intent intent1 = new Intent();
        intent1.putExtra("State", watchBtnState);
        intent1.putExtra("WatchState", true);
        setResult(2, intent1);
    }
}
