/*
 * Shows a user's history split into four tabs (today, yesterday, within seven days, earlier), each
 * an empty HistoryRecordFragment in a ViewPager with a PagerSlidingTabStrip above it. BaseActivity
 * gets the layout from getContentView and a white tint from getTintColor, and initComponent wires
 * the back button and then calls initData to build the pager. Four request methods each send a GET
 * to a fixed operateLog endpoint through HttpTask. Each callback applies the same rules: transport
 * code -1 shows a generic error toast, a parsed body whose code is not "0" shows the server
 * message, and a null parse result is ignored.
 */
package com.velvenia.neets.activity.my;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.astuetz.PagerSlidingTabStrip;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseActivity;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.util.StringUtil;

import java.util.ArrayList;

public class HistoryRecordActivity extends BaseActivity {
    private RelativeLayout backButton;

    private ViewPager viewPager;
    private HistoryPagerAdapter pagerAdapter;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Order here must match the titles array in HistoryPagerAdapter; the adapter keeps this same
     * list, so its size sets the tab count.
     */
    private ArrayList<HistoryRecordFragment> fragments = new ArrayList<HistoryRecordFragment>();

    @Override
    protected void initComponent() {
        // findViewById depends on the layout from getContentView already being set on this
        // activity.
        backButton = findViewById(R.id.backBtn);
        backButton.setOnClickListener(backClickListener);
        initData();
    }

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HistoryRecordActivity.this.finish();
        }
    };

    public void initData()
    {
        tabStrip = (PagerSlidingTabStrip)findViewById(R.id.tabs);
        viewPager = (ViewPager)findViewById(R.id.viewPager);

        HistoryRecordFragment todayFragment = new HistoryRecordFragment();
        HistoryRecordFragment yesterdayFragment = new HistoryRecordFragment();
        HistoryRecordFragment oneWeekFragment = new HistoryRecordFragment();
        HistoryRecordFragment earlyFragment = new HistoryRecordFragment();

        fragments.add(todayFragment);
        fragments.add(yesterdayFragment);
        fragments.add(oneWeekFragment);
        fragments.add(earlyFragment);

        // The adapter holds this list itself, so entries added later change getCount.
        pagerAdapter = new HistoryPagerAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(pagerAdapter);

        // Converts 4 dp to pixels with the screen density; at density 2.0 that is 8 px, and the
        // int cast truncates any fraction.
        final int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        4,getResources().getDisplayMetrics());

        viewPager.setPageMargin(pageMargin);
        // The tab strip reads titles and count from the pager's adapter, so the adapter must be
        // set before this call.
        tabStrip.setViewPager(viewPager);
    }

    public void getYesterdayHistoryRecordData(){
        HttpTask httpTask = new HttpTask(this);
        String path = "https://app.example/api/operateLog/yesterday/1/10";
        String method = "GET";
        httpTask.execute(path, method, new HttpTaskCallBack() {

            @Override
            public void callBack(HttpResult data) {
                // -1 marks a failed request; any other code means data.result holds a body to
                // parse.
                if (data.code != -1) {
                    // Parsed as BaseResult<String>; if parsing yields null the callback returns
                    // with no message shown.
                    BaseResult result = (BaseResult) JSON.parseObject(data.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (result == null) {
                        return;
                    }
                    // Success requires a non-empty code equal to "0"; a null, empty or other code
                    // shows the server's message in a long toast.
                    if (StringUtil.isNotEmpty(result.getCode()) && result.getCode().equals("0")) {

                    } else {
                        Toast.makeText(HistoryRecordActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(HistoryRecordActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same handling as the yesterday request, against the today endpoint.
     */
    public void getTodayHistoryRecordData(){
        HttpTask httpTask = new HttpTask(this);
        String path = "https://app.example/api/operateLog/today/1/10";
        String method = "GET";
        httpTask.execute(path, method, new HttpTaskCallBack() {

            @Override
            public void callBack(HttpResult data) {
                if (data.code != -1) {
                    BaseResult result = (BaseResult) JSON.parseObject(data.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (result == null) {
                        return;
                    }
                    if (StringUtil.isNotEmpty(result.getCode()) && result.getCode().equals("0")) {

                    } else {
                        Toast.makeText(HistoryRecordActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(HistoryRecordActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same handling as the yesterday request, against the preweeklogs endpoint.
     */
    public void getOneWeekHistoryRecordData(){
        HttpTask httpTask = new HttpTask(this);
        String path = "https://app.example/api/operateLog/preweeklogs/1/10";
        String method = "GET";
        httpTask.execute(path, method, new HttpTaskCallBack() {

            @Override
            public void callBack(HttpResult data) {
                if (data.code != -1) {
                    BaseResult result = (BaseResult) JSON.parseObject(data.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (result == null) {
                        return;
                    }
                    if (StringUtil.isNotEmpty(result.getCode()) && result.getCode().equals("0")) {

                    } else {
                        Toast.makeText(HistoryRecordActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(HistoryRecordActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same handling as the yesterday request, against the morelogs endpoint.
     */
    public void getEarlyRecordData(){
        HttpTask httpTask = new HttpTask(this);
        String path = "https://app.example/api/operateLog/morelogs/1/10";
        String method = "GET";
        httpTask.execute(path, method, new HttpTaskCallBack() {

            @Override
            public void callBack(HttpResult data) {
                if (data.code != -1) {
                    BaseResult result = (BaseResult) JSON.parseObject(data.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (result == null) {
                        return;
                    }
                    if (StringUtil.isNotEmpty(result.getCode()) && result.getCode().equals("0")) {

                    } else {
                        Toast.makeText(HistoryRecordActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(HistoryRecordActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected int getTintColor() {
        // Parses to opaque white, 0xFFFFFFFF.
        return Color.parseColor("#ffffff");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_historyrecord;

    }

    /**
     * Fragment adapter over the shared fragment list; FragmentPagerAdapter calls getItem only when
     * the fragment for a position is not already in the FragmentManager.
     */
    class HistoryPagerAdapter extends FragmentPagerAdapter {
        private final String[] titles = {"今天", "昨天", "七天内", "更早"};
        private ArrayList<HistoryRecordFragment> fragments;

        public HistoryPagerAdapter(FragmentManager fm, ArrayList<HistoryRecordFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Only four titles exist, so the fragment list must not hold more than four entries or
            // this index goes out of bounds.
            return titles[position];
        }

        @Override
        public int getCount() {
            // Count comes from the fragment list, not the titles array.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
