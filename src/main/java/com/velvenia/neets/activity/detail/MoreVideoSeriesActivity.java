/*
 * Lists a video's episodes in tabs of 25, with one MoreVideoSeriesFragment per tab shown in a
 * ViewPager driven by a SlidingTabLayout. Total, VideoId, VideoName, isAudit and recentlyNum come
 * from the launching intent. Tab 0 is a separate first tab, and the view jumps to the tab that
 * holds recentlyNum. When a fragment reports a watch-state change, the activity sets result code 2
 * with State and WatchState extras.
 */
package com.velvenia.neets.activity.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvenia.neets.R;
import com.velvenia.neets.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MoreVideoSeriesActivity extends AppCompatActivity implements MoreVideoSeriesFragment.OnListFragmentInteractionListener {


    @BindView(R.id.image_back)
    LinearLayout imageBack;
    @BindView(R.id.detail_title)
    TextView detailTitle;
    @BindView(R.id.navigation_tab)
    SlidingTabLayout navigationTab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Fragment positions match tab title positions.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_video_series);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        int total = getIntent().getIntExtra("Total",0);
       String videoId = getIntent().getStringExtra("VideoId");
       String videoName =getIntent().getStringExtra("VideoName");
        boolean isAudit = getIntent().getBooleanExtra("isAudit",false);

        double recentlyNum = getIntent().getDoubleExtra("recentlyNum",0);
        detailTitle.setText(String.valueOf(videoName));

        List<String> titleList = getTitleList(total);
        String[] titles = new String[titleList.size()];
        for (int i=0;i<titleList.size();i++){
            titles[i] = titleList.get(i);
            // Fragment i gets index i, so index 0 backs the first tab and index n backs range n.
            MoreVideoSeriesFragment moreVideoSeriesFragment = MoreVideoSeriesFragment.newInstance(i,videoId,isAudit);
            fragments.add(moreVideoSeriesFragment);
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        navigationTab.setViewPager(viewpager, titles);

        //当前集数不为0则跳转到相应的tab下
        if (recentlyNum !=0){
            // Picks the range tab for the episode, e.g. recentlyNum 30 gives floor(29/25) = 1, and
            // setCurrentItem(2) shows "26-50"; recentlyNum 25 gives 0, showing "1-25". The +1
            // skips the first tab.
            double currentNum = Math.floor((recentlyNum-1)/25);
            int index = new Double(currentNum).intValue();

            viewpager.setCurrentItem(index+1);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * total/25 is already integer division, so floor changes nothing; a remainder adds one partial
     * tab. For total 60: 2 full tabs plus a partial one, giving "最新", "1-25", "26-50", "51-60".
     * For total 50: "最新", "1-25", "26-50". For total 0: only the first tab.
     */
    public List<String> getTitleList(int total) {
        List<String> titles = new ArrayList<>();
        double num = Math.floor(total/25);
        double num1 = total%25;
        if(num1 != 0){
            num = num +1;
        }
        int tabCount = new Double(num).intValue();
        // Runs tabCount + 1 times because index 0 is the extra first tab.
        for (int i=0;i<=tabCount;i++){
           if(i==0){
               titles.add("最新");
           }else if (i==tabCount){
               // The last range ends at total, so a partial range shows its real end.
               titles.add(String.valueOf(i*25-24)+"-"+total);
           }else {
               titles.add(String.valueOf(i*25-24)+"-"+String.valueOf(i*25));
           }
        }
        return titles;
    }

    @OnClick(R.id.image_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onListFragmentInteraction(int state, boolean isAudit) {
        Intent intent = new Intent();
        intent.putExtra("State", state);
        intent.putExtra("WatchState", isAudit);
        // The activity does not finish here; the result reaches the caller when the user leaves.
        // The WatchState extra carries the isAudit argument.
        setResult(2, intent);

    }
}
