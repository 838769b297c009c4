/*
 * Shows every episode of one source as tabbed pages. The intent extras fill the header, then one
 * GET for page 1 (ten items per page) returns the total, and that total decides how many tabs and
 * fragments are built. initViews must run before loadSeriesList, because the callback writes into
 * the views and reads sourceId, seriesNum, imageUrl and domainName, which initViews sets. The
 * page-1 JSON just fetched is handed to the fragment of the first numbered tab. The fragments list
 * is shared state: the callback fills it and the pager adapter then reads it.
 */
package com.velvenia.neets.activity.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.R;
import com.velvenia.neets.adapter.ViewPagerAdapter;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.SeriesListBean;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.model.result.SeriesBean;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.views.CustomView.CustomViewPager;
import com.velvenia.neets.views.CustomView.NavitationFollowScrollLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class VideoAllSeriesChildActivity extends AppCompatActivity {
    /**
     * Each stays null when its extra is absent; a null sourceId is concatenated into the request
     * path as the text "null".
     */
    private String sourceId,videoName,imageUrl,seriesNum,sourceName;
    private String domainName;
    private TextView detailTitleView;
    private TextView resultCountView;
    private RoundedImageView videoImage;
    private TextView videoTitleView;
    private NavitationFollowScrollLayout navigationLayout;
    private CustomViewPager seriesViewPager;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Filled by a successful load with one fragment per tab, in tab order; index 0 is the latest
     * tab.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_all_series_child);
        initViews();
        loadSeriesList();
    }

    private void initViews() {
        if (getIntent().hasExtra("SourceId")){
            sourceId = getIntent().getStringExtra("SourceId");
        }
        if (getIntent().hasExtra("VideoName")){
            videoName = getIntent().getStringExtra("VideoName");
        }
        if (getIntent().hasExtra("Image")){
            imageUrl = getIntent().getStringExtra("Image");
        }
        if (getIntent().hasExtra("SeriesNum")){
            seriesNum = getIntent().getStringExtra("SeriesNum");
        }
        if (getIntent().hasExtra("SourceName")){
            sourceName = getIntent().getStringExtra("SourceName");
        }
        if (getIntent().hasExtra("DomainName")){
            domainName = getIntent().getStringExtra("DomainName");
        }

        videoImage = findViewById(R.id.video_imageview);
        videoTitleView = findViewById(R.id.tv_video_title);
        resultCountView = findViewById(R.id.text_deliver);
        navigationLayout = findViewById(R.id.all_series_navitationlayout);
        seriesViewPager = findViewById(R.id.all_series_viewpager);
        //详情页的标题
        detailTitleView = findViewById(R.id.detail_title);
        detailTitleView.setText(videoName);

        // Guards the image load against an activity that is already destroyed.
        if (!isDestroyed()){
            GlideCacheUtil.getInstance().loadImage(VideoAllSeriesChildActivity.this,imageUrl,videoImage);
        }
        // When seriesNum is empty, this count is set from the server total once the list loads.
        if (StringUtil.isNotEmpty(seriesNum)){
            resultCountView.setText(seriesNum+"条结果");
        }
        // The source name is used as the heading when one was passed; otherwise the video name is
        // shown.
        if (StringUtil.isEmpty(sourceName)){
            videoTitleView.setText(videoName);
        }else {
            videoTitleView.setText(sourceName);
        }

        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadSeriesList() {
        HttpTask task = new HttpTask(VideoAllSeriesChildActivity.this);
        // The path ends in page 1 and page size 10, and the tab math below assumes the same size
        // of 10.
        String url = "https://videosite.example/api/videoSource/vsCol/" + sourceId +"/1/10";
        task.execute(url, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                // A transport failure (code -1) ends quietly, with no toast and an empty pager.
                if (result.code == -1) return;
                String str_result = result.result;
                TypeReference<BaseResult<String>> typeReference = new TypeReference<BaseResult<String>>() {
                };
                BaseResult<String> baseResult = JSON.parseObject(str_result,typeReference);
                if (baseResult ==null) return;
                // Only a code of exactly "0" counts as success. Any other code shows the generic
                // interface-error toast, while success with empty data shows the server's message.
                if (StringUtil.isNotEmpty(baseResult.getCode()) && baseResult.getCode().equals("0")){
                    String str_reuslt_data = baseResult.getData();
                    if (!TextUtils.isEmpty(str_reuslt_data)){
                        SeriesBean dataBean = JSON.parseObject(str_reuslt_data, new TypeReference<SeriesBean>() {
                        });
                        int total = dataBean.getTotal();
                        //判断设置条目栏的数字
                        if (StringUtil.isEmpty(seriesNum)){
                            // The server total is shown as the "N results" label only when no
                            // count came in through the intent.
                            resultCountView.setText(total+"条结果");
                        }
                        int countRussult = Integer.valueOf(total);
                        // A total of 0 builds no tabs and leaves the pager without an adapter.
                        if (countRussult !=0){
                            // countRussult/10 is already integer division, so floor changes
                            // nothing; adding one for a remainder gives the ceiling. For example,
                            // total 23 gives 23/10 = 2 with remainder 3, so 3 numbered pages,
                            // while total 30 gives exactly 3.
                            double pageCountDouble = Math.floor(countRussult/10);
                            if(countRussult%10 !=0){
                                pageCountDouble +=1;
                            }
                            int numCount = new Double(pageCountDouble).intValue();
                            List<String> tabStrs = new ArrayList<>();
                            // The loop is inclusive, so it makes numCount + 1 tabs: index 0 is the
                            // latest tab and indexes 1..numCount are ranges of ten. For total 23
                            // the titles are 最新, 1-10, 11-20, 21-23, because the last range ends
                            // at the total rather than at i*10.
                            for (int i = 0; i <=numCount; i++){
                                // Only the page-1 fragment gets the JSON just fetched as its
                                // initial data; every other fragment gets an empty string.
                                if (i==1){
                                    fragments.add(AllSeriesChildFragment.newInstance(String.valueOf(i),str_reuslt_data,sourceId,imageUrl,sourceId,domainName));
                                }else {
                                    fragments.add(AllSeriesChildFragment.newInstance(String.valueOf(i),"",sourceId,imageUrl,sourceId,domainName));
                                }
                                if (i==0){
                                    tabStrs.add("最新");
                                }else {
                                    if (i == numCount){
                                        tabStrs.add(String.valueOf(i*10 -9)+"-" + total);
                                    }else {
                                        tabStrs.add(String.valueOf(i*10 -9) + "-" + String.valueOf(i*10));
                                    }
                                }
                            }
                            // setViewPager takes an array, so the titles are copied out in the
                            // same order as the fragments.
                            String[] titles = new String[tabStrs.size()];
                            for (int i = 0; i < tabStrs.size(); i++) {
                                titles[i] = tabStrs.get(i);
                            }
                            List<SeriesListBean> listBeans = dataBean.getList();
                            // When page 1 holds no items the adapter is never attached, so no tabs
                            // are shown, and the fragments built above stay in the list.
                            if (listBeans==null || listBeans.size() ==0) return;
                            pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
                            seriesViewPager.setAdapter(pagerAdapter);
                            // The colour, size and spacing arguments are positional, and the
                            // titles must line up one-to-one with the adapter's fragments.
                            navigationLayout.setViewPager(VideoAllSeriesChildActivity.this, titles, seriesViewPager, R.color.userinfo_edit_tip_normal, R.color.umeng_black, 14, 14, 23, true, R.color.category_select_color, 0f, 15f, 15f, 60);
                            navigationLayout.setBgLine(VideoAllSeriesChildActivity.this, 2, R.color.umeng_white);
                            navigationLayout.setNavLine(VideoAllSeriesChildActivity.this, 2, R.color.theme_textcolor);
                        }
                    }else {
                        Toast.makeText(VideoAllSeriesChildActivity.this,baseResult.getMessage(),Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(VideoAllSeriesChildActivity.this,getString(R.string.common_interface_exception),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
