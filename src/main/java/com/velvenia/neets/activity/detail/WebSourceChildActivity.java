/*
 * Shows the episodes of one theme from a whole-web search, with a header showing the video name,
 * source, tag chips and the result count. onCreate finds the views first, then fills the header
 * from the intent, then fetches page 1, because the header texts need the views and the request
 * path needs themeId. Load-more raises pageNo and appends each page to seriesList, and getData
 * rolls pageNo back when a request fails. Tapping a row saves a footprint record and opens the
 * player through IntentJump. showTipDialog offers a five-second countdown dialog that calls
 * gotoPlayer when it ends or when "next" is pressed.
 */
package com.velvenia.neets.activity.detail;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.detail.model.WebSourceBean;
import com.velvenia.neets.activity.my.MarkFootPrintMethod;
import com.velvenia.neets.adapter.NewWebSourceChildAdapter;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.WebSeriesBean;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.views.CustomView.WordWrapView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 *         类说明：记录全网搜索子页面的显示列表详情页面
 */

public class WebSourceChildActivity extends AppCompatActivity {

    private TextView titleView;
    private TextView nameView;
    private WordWrapView tagView;
    private String videoName;
    private String sourceName;
    private String tags;
    private LRecyclerView recyclerView;
    /**
     * Starts at 1, rises on each load-more, and drops back after a failed response, but never
     * below 1.
     */
    private int pageNo = 1;
    private int pageSize = 30;
    /**
     * Holds every page loaded so far. The adapter holds this same list, so appending and notifying
     * updates the rows.
     */
    private ArrayList<WebSourceBean.ListBean.ThemesBean.SeriesBean> seriesList = new ArrayList<>();
    private NewWebSourceChildAdapter sourceAdapter;
    private LRecyclerViewAdapter recyclerAdapter;
    /**
     * Filled from the "VideoId" extra and passed on to the footprint, IntentJump and the player.
     */
    private String videoIdValue;
    /**
     * Used as the last segment of the request path, so it must be set before getData runs.
     */
    private String themeId;
    private TextView domainView;
    private TextView deliverView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_source_child);
        // initViews must run first because initIntentData writes into the header views it finds.
        initViews();
        initIntentData();
        getData();
    }

    private void initIntentData() {
        if (getIntent().hasExtra("VideoName")) {
            videoName = getIntent().getStringExtra("VideoName");
        }
        if (getIntent().hasExtra("Source")) {
            sourceName = getIntent().getStringExtra("Source");
        }
        if (getIntent().hasExtra("Tag")) {
            tags = getIntent().getStringExtra("Tag");
        }
        if (getIntent().hasExtra("ThemeId")) {
            themeId = getIntent().getStringExtra("ThemeId");
        }
        if (getIntent().hasExtra("VideoId")) {
            videoIdValue = getIntent().getStringExtra("VideoId");
        }
        if (getIntent().hasExtra("ThemeCount")) {
        }
        titleView.setText("全网搜索");
        nameView.setText(videoName);
        // When the intent has no source, getData later fills this view from the response's domain
        // name.
        if (StringUtil.isNotEmpty(sourceName)) {
            domainView.setText(sourceName);
        }
        if (StringUtil.isNotEmpty(tags)) {
            // Tags are split on single spaces, and the check below skips empty pieces. For
            // example, "a  b" splits into "a", "" and "b" and adds two chips.
            String[] split = tags.split(" ");
            for (int i = 0; i < split.length; i++) {
                if (StringUtil.isNotEmpty(split[i].toString())) {
                    TextView textView = new TextView(this);
                    textView.setText(split[i].toString());
                    textView.setTextSize(10);
                    textView.setTextColor(getResources().getColor(R.color.theme_textcolor));
                    textView.setBackground(getResources().getDrawable(R.drawable.video_targ_shap_corner));
                    tagView.addView(textView);
                }
            }
        }


    }

    private void initViews() {
        recyclerView = (LRecyclerView) findViewById(R.id.web_source_list);
        // The header is inflated without a parent and its views are found through headerView. The
        // title view is part of the activity layout.
        View headerView = getLayoutInflater().inflate(R.layout.web_source_header, null, false);
        domainView = headerView.findViewById(R.id.web_source_child_domaname);
        titleView = (TextView) findViewById(R.id.detail_title);
        nameView = headerView.findViewById(R.id.web_source_child_name);
        tagView = (WordWrapView) headerView.findViewById(R.id.web_source_wordwrapview);
        deliverView = headerView.findViewById(R.id.web_source_deviler);

        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Overrides the default child params so each row fills the width and wraps its height.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        sourceAdapter = new NewWebSourceChildAdapter(this, seriesList);
        recyclerAdapter = new LRecyclerViewAdapter(sourceAdapter);
        // The header is added to the wrapper adapter, so it scrolls as the first item of the list.
        recyclerAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(recyclerAdapter);
        // Only load-more is enabled here; pull-to-refresh is turned off.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the fetch; getData lowers it again if the page fails, so the same
                // page is requested on the next load-more.
                pageNo++;
                getData();
            }
        });
        recyclerView.setFooterViewColor(R.color.category_select_color, R.color.category_select_color, R.color.umeng_white);
        recyclerView.setFooterViewHint("正在为您加载中...", "对不起，没有更多了...", "对不起，网络不给力...");
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                WebSourceBean.ListBean.ThemesBean.SeriesBean seriesBean = seriesList.get(position);
                // The footprint is saved before leaving for the player.
                saveFootPrint(seriesBean);
                IntentJump.goVideoPlayActtivity(WebSourceChildActivity.this, videoIdValue, videoName, seriesBean);
            }
        });
    }


    /**
     * Fetches one page of this theme with pageNo, pageSize and direction 0. For example, pageNo 2
     * and pageSize 30 append up to 30 rows after the first page.
     */
    public void getData() {
        HttpTask httpTask = new HttpTask(this);
        httpTask.addParam("pageNo", pageNo);
        httpTask.addParam("pageSize", pageSize);
        httpTask.addParam("direction", 0);
        httpTask.execute("https://video-app.example/api/full-text/grab-themes/" + themeId, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {
                    BaseResult baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (baseResult == null) {
                        // An unparseable body rolls the page back so the next load-more asks for
                        // it again.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        return;
                    }

                    // Code "0" with data appends the page. Any other code marks the list as having
                    // no more pages.
                    if (StringUtil.isNotEmpty(baseResult.getCode()) && baseResult.getCode().equals("0")) {
                        // The data field is a JSON string that is parsed a second time into
                        // WebSeriesBean.
                        String dataStr = (String) baseResult.getData();
                        if (!TextUtils.isEmpty(dataStr)) {
                            WebSeriesBean seriesBean = JSON.parseObject(dataStr, new TypeReference<WebSeriesBean>() {
                            });

                            // The response's domain name is used only when the intent gave no
                            // source name.
                            if (StringUtil.isEmpty(sourceName)) {
                                domainView.setText(seriesBean.getDomainName());
                            }
                            deliverView.setText(seriesBean.getSeriesCount() + "条结果");
                            List<WebSourceBean.ListBean.ThemesBean.SeriesBean> data = seriesBean.getSeries();
                            if (data != null && data.size() > 0) {
                                seriesList.addAll(data);
                                sourceAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        recyclerView.setNoMore(true);
                    }
                } else {
                    // A network failure (code -1) rolls back the page and shows a toast. For
                    // example, a failed page 3 leaves pageNo at 2.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    Toast.makeText(WebSourceChildActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
                // Ends the list's loading state after the outcome has been handled.
                recyclerView.refreshComplete(pageSize);
            }
        });
    }

    /**
     * Builds three footprint records in a fixed order: entry (urlFlag "0", id videoId), theme
     * (urlFlag "4", id themeId) and resource (urlFlag "2"). The first two carry their extra object
     * as a JSON string. If any put throws, the exception is only printed and the array is still
     * sent with the records added so far.
     */
    private void saveFootPrint(WebSourceBean.ListBean.ThemesBean.SeriesBean seriesBean) {
        JSONArray times = new JSONArray();
        try {
            JSONObject extra1 = new JSONObject();//资源一
            extra1.put("videoId", videoIdValue);//videoId
            extra1.put("id", videoIdValue);//videoId
            extra1.put("photos", "");//图片url

            JSONObject extra3 = new JSONObject();//资源3
            extra3.put("videoId", videoIdValue);//videoId
            extra3.put("zhuTi", themeId);//专题
            extra3.put("photos", "");//图片url

            JSONObject resource1 = new JSONObject();//条目
            resource1.put("title", seriesBean.getVideoName());//条目名称
            resource1.put("subTitle", "第" + seriesBean.getSeriesNum() + "话");//第一年那一季什么的东西
            resource1.put("url", seriesBean.getVideoUrl());//URL
            resource1.put("id", videoIdValue);//回传videoId就行了  <<<条目资源
            resource1.put("urlFlag", "0");//条目写0
            resource1.put("extra", extra1.toString());//额外的东西我们就这样传


            JSONObject resource3 = new JSONObject();//专题
            resource3.put("title", seriesBean.getVideoName());//条目名称
            resource3.put("subTitle", seriesBean.getSeriesName());//分集名称
            resource3.put("url", seriesBean.getVideoUrl());//URL
            resource3.put("id", themeId);//回传专题id <<<全网搜索-影视资源
            resource3.put("urlFlag", "4");//专题写4
            resource3.put("extra", extra3.toString());//额外的东西我们就这样传


            JSONObject resource2 = new JSONObject();//资源2
            resource2.put("title", seriesBean.getSeriesName());//资源名称
            resource2.put("url", seriesBean.getVideoUrl());//资源URL
            resource2.put("urlFlag", "2");//全网写2 新的标志

            times.put(resource1);
            times.put(resource3);
            times.put(resource2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These fixed values are passed with the video name and the records to build the footprint
        // payload.
        String s = "0";
        String type = "2";
        MarkFootPrintMethod.markFootPrint(this,
                MarkFootPrintMethod.getjson(s, type, seriesBean.getVideoName(), times));
    }

    /**
     * Shared with the dialog's button and timer callbacks, which read them after showTipDialog
     * returns.
     */
    private Dialog tipDialog;
    private CountDownTimer countDownTimer;

    public void showTipDialog(final WebSourceBean.ListBean.ThemesBean.SeriesBean seriesBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.player_befor_dialog, null);
        builder.setView(dialogView);
        TextView tv_domain_name = dialogView.findViewById(R.id.tv_domain_name);
        TextView tv_series_name = dialogView.findViewById(R.id.tv_series_name);
        TextView tv_video_url = dialogView.findViewById(R.id.tv_video_url);
        final TextView timeView = dialogView.findViewById(R.id.tv_time);
        Button nextView = dialogView.findViewById(R.id.next);
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoPlayer(seriesBean);
                // The timer is cancelled before dismissing so that onFinish cannot open the player
                // a second time.
                countDownTimer.cancel();
                tipDialog.dismiss();
            }
        });
        String domainName = seriesBean.getDomainName();
        if (!TextUtils.isEmpty(domainName)) {
            int length = domainName.length();
            SpannableString ss = new SpannableString("正在用浏览器为你打开" + domainName + "网站");
            // The prefix text is 10 characters long, so the span covers exactly the domain name.
            // For example, a 5-character name is colored from index 10 to 15.
            ss.setSpan(new ForegroundColorSpan(0xFFFF0000), 10, length + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_domain_name.setText(ss);
        }
        tv_series_name.setText(seriesBean.getSeriesName());

        tv_video_url.setText(seriesBean.getSeriesUrl());

        // Counts down 5000 ms with a tick every 1000 ms. A tick at 4300 ms left shows "4".
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tipDialog.isShowing()) {
                    long sec = millisUntilFinished / 1000;
                    String time = String.valueOf((int) sec);
                    timeView.setText(time);
                } else {
                    // If the dialog has already closed, the timer stops, so the player is not
                    // opened automatically.
                    countDownTimer.cancel();
                }
            }

            @Override
            public void onFinish() {
                // The player opens on finish only if the dialog is still showing.
                if (tipDialog.isShowing()) {
                    gotoPlayer(seriesBean);
                    tipDialog.dismiss();
                }
            }
        };
        countDownTimer.start();

        // The dialog is stored in the field that the button and timer callbacks read.
        tipDialog = builder.create();
        tipDialog.show();
    }

    /**
     * Opens VideoPlayActivity with the episode URL and details. The title joins the episode number
     * and auxiliary info; for example, number 3 and "HD" give "第3集  HD".
     */
    public void gotoPlayer(WebSourceBean.ListBean.ThemesBean.SeriesBean seriesBean) {

        Intent intent = new Intent();
        intent.setClass(this, VideoPlayActivity.class);
        intent.putExtra("URL", seriesBean.getSeriesUrl());
        intent.putExtra("videoId", videoIdValue);
        intent.putExtra("videoName", videoName);
        intent.putExtra("videoSeriesName", seriesBean.getSeriesName());
        intent.putExtra("urlType", "0");
        intent.putExtra("resourceId", seriesBean.getId());
        intent.putExtra("Type", 2);
        intent.putExtra("Title", "第" + seriesBean.getSeriesNum() + "集" + "  " + seriesBean.getAuxiliaryInfo());
        intent.putExtra("seriesNum", seriesBean.getSeriesName());
        intent.putExtra("DomainName", seriesBean.getDomainName());
        startActivity(intent);
    }
}
