/*
 * Shows the themes found for one source domain. It reads the search key, source name and video id
 * from the launching intent, requests one page of themes with their series from the grab-themes
 * endpoint, and builds the screen from the reply. Each theme becomes an inflated block with one
 * row per series and a button that opens WebSourceChildActivity for that theme. Tapping a series
 * row records a footprint and then opens playback through IntentJump. showTipDialog and gotoPlayer
 * form a separate path: a five-second countdown dialog that opens VideoPlayActivity when the
 * countdown ends or its button is pressed.
 */
package com.velvenia.neets.activity.detail;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.detail.model.WebSourceBean;
import com.velvenia.neets.activity.my.MarkFootPrintMethod;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.ThemeBean;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.views.CustomView.WordWrapView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebSourceMoreActivity extends AppCompatActivity {
    /**
     * Taken from the "Key" extra. It is sent as the search key, handed to IntentJump, and passed
     * to the player as its video name. It stays null when the extra is absent.
     */
    private String key;
    private String sourceName;
    private TextView sourceNameView;
    private WordWrapView labelWrapView;
    private TextView describeView;
    private LinearLayout contentLayout;
    private Dialog tipDialog;
    private CountDownTimer countDownTimer;
    /**
     * Taken from the "VideoId" extra and forwarded unchanged to the child screen, every footprint
     * entry and every player intent.
     */
    private String videoId;
    /**
     * Only the first page of five themes is requested, because nothing in this class changes
     * pageNo or pageSize.
     */
    private int pageNo = 1;
    private int pageSize = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_source_more);

        //初始化view
        initViews();

        // Runs after initViews because the request parameters and the views the callback fills are
        // both set there.
        loadThemes();
    }

    /**
     * Each extra is read only when present, so a missing "SourceName" leaves sourceName null and
     * the header shows no text.
     */
    private void initViews() {
        if (getIntent().hasExtra("Key")) {
            key = getIntent().getStringExtra("Key");
        }

        if (getIntent().hasExtra("SourceName")) {
            sourceName = getIntent().getStringExtra("SourceName");
        }

        if(getIntent().hasExtra("VideoId")){
            videoId = getIntent().getStringExtra("VideoId");
        }

        sourceNameView = (TextView) findViewById(R.id.tv_web_source_name);
        sourceNameView.setText(sourceName);
        labelWrapView = (WordWrapView) findViewById(R.id.tv_web_source_wrapview);
        describeView = (TextView) findViewById(R.id.tv_web_source_video_describe);
        contentLayout = (LinearLayout) findViewById(R.id.linear_webitem_contenter);
        TextView title = findViewById(R.id.detail_title);
        title.setText("全网搜索");

        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sends a GET with the paging values, seriesSize 5, the key and the source name as domainName.
     * All UI building happens inside the callback.
     */
    private void loadThemes() {
        HttpTask httpTask = new HttpTask(this);
        httpTask.addParam("pageNo", pageNo);
        httpTask.addParam("pageSize", pageSize);
        httpTask.addParam("seriesSize", 5);
        httpTask.addParam("key", key);
        httpTask.addParam("domainName", sourceName);
        String url = "https://api.example/api/full-text/grab-themes";

        httpTask.execute(url, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                // A result code of -1 skips parsing and shows the generic interface-error toast.
                // Any other code parses result.result as a BaseResult whose data field is itself a
                // JSON string.
                if (result.code != -1) {
                    BaseResult<String> data = JSON.parseObject(result.result,
                            new TypeReference<BaseResult<String>>() {
                            });
                    // A body that parses to null ends the callback without any message to the
                    // user.
                    if (data == null) {
                        return;
                    }
                    // Only a business code of exactly "0" renders themes. An empty or different
                    // code falls to the else branch, which toasts the server's message.
                    if (StringUtil.isNotEmpty(data.getCode()) && data.getCode().equals("0")) {
                        String dataStr = data.getData();
                        // An empty data string leaves the screen as it was and shows no message.
                        if (!TextUtils.isEmpty(dataStr)) {
                            final ThemeBean themeBean = JSON.parseObject(dataStr, new TypeReference<ThemeBean>() {
                            });
                            List<ThemeBean.ThemesBean> themes = themeBean.getThemes();
                            // For example, 3 themes from source "abc" give "3个abc主题".
                            describeView.setText(themes.size() + "个" + sourceName + "主题");

                            String label = themeBean.getLabel();
                            if (StringUtil.isNotEmpty(label)) {
                                // The label is split on single spaces, so repeated spaces yield
                                // empty pieces that the check below skips. For example, "a  b"
                                // splits into ["a", "", "b"] and adds two tags.
                                String lable[] = label.split(" ");

                                for (int i = 0; i < lable.length; i++) {
                                    if (StringUtil.isNotEmpty(lable[i].toString())) {
                                        //创建布局参数并设置控件的大小
                                        LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT);
                                        // 创建文本控件，并添加到父控件中
                                        TextView textView = new TextView(WebSourceMoreActivity.this);
                                        textView.setText(lable[i].toString());
                                        textView.setTextSize(11);
                                        textView.setLayoutParams(layoutParams0);
                                        textView.setTextColor(getResources().getColor(R.color.theme_textcolor));
                                        labelWrapView.addView(textView);
                                    }
                                }
                            }

                            // Clearing first means the theme blocks are replaced rather than
                            // appended on top of older ones.
                            contentLayout.removeAllViews();
                            for (final ThemeBean.ThemesBean theme : themes) {
                                // The block is inflated without a parent, so its layout params are
                                // set explicitly further down, including a 36-pixel top margin.
                                final View view = LayoutInflater.from(WebSourceMoreActivity.this).inflate(R.layout.web_source_more_child_item, null);
                                TextView textView = (TextView) view.findViewById(R.id.web_source_more_title);
                                LinearLayout linearLayout_content = (LinearLayout) view.findViewById(R.id.linearLayout_content);
                                Button button = (Button) view.findViewById(R.id.check_all_website);
                                textView.setText(theme.getThemeName() + "  " + theme.getAuxiliaryInfo());

                                List<WebSourceBean.ListBean.ThemesBean.SeriesBean> series = theme.getSeries();
                                linearLayout_content.removeAllViews();
                                // Each series row hides the watched icon and label. Its click
                                // saves the footprint before starting playback, so the record
                                // exists even if the next screen fails.
                                for (final WebSourceBean.ListBean.ThemesBean.SeriesBean seriesBean : series) {
                                    final View view1 = LayoutInflater.from(WebSourceMoreActivity.this).inflate(R.layout.video_series_list_item, null);
                                    TextView tv_video_series_name = (TextView) view1.findViewById(R.id.tv_video_series_name);
                                    ImageView image_is_watch = view1.findViewById(R.id.image_is_watch);
                                    TextView tv_is_watch = view1.findViewById(R.id.tv_is_watch);
                                    tv_video_series_name.setText(seriesBean.getSeriesName() + seriesBean.getAuxiliaryInfo());
                                    image_is_watch.setVisibility(View.GONE);
                                    tv_is_watch.setVisibility(View.GONE);
                                    linearLayout_content.addView(view1);
                                    view1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            saveFootPrint(seriesBean, theme.getThemeId());
                                            IntentJump.goVideoPlayActtivity(WebSourceMoreActivity.this, videoId,key, seriesBean);
                                        }
                                    });
                                }

                                // The caption uses the server's seriesCount, not the number of
                                // series rows listed above it.
                                button.setText("查看" + theme.getSeriesCount() + "条数据");

                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(0, 36, 0, 0);
                                view.setLayoutParams(layoutParams);
                                contentLayout.addView(view);

                                // The button passes the theme's name, domain, id and seriesCount,
                                // the shared videoId, and the whole unsplit label string to
                                // WebSourceChildActivity.
                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent();
                                        intent.setClass(WebSourceMoreActivity.this, WebSourceChildActivity.class);
                                        intent.putExtra("VideoName", theme.getThemeName());
                                        intent.putExtra("VideoId", videoId);
                                        intent.putExtra("Source", theme.getDomainName());
                                        intent.putExtra("Tag", label);
                                        intent.putExtra("ThemeId", theme.getThemeId());
                                        intent.putExtra("ThemeCount", theme.getSeriesCount());
                                        startActivity(intent);
                                    }
                                });

                            }
                        }
                    } else {
                        Toast.makeText(WebSourceMoreActivity.this, data.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(WebSourceMoreActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds a JSONArray of three entries for MarkFootPrintMethod. The first is an episode entry
     * with urlFlag "0" and an id of videoId. The second is a theme entry with urlFlag "4" and an
     * id of themeId. The third is a play entry with urlFlag "2". The first two each carry a nested
     * object serialized to a string under "extra".
     */
    private void saveFootPrint(WebSourceBean.ListBean.ThemesBean.SeriesBean seriesBean,String themeId) {
        JSONArray extra = new JSONArray();
        try {
            JSONObject json = new JSONObject();
            json.put("videoId", videoId);
            json.put("id", videoId);
            json.put("photos", "");

            JSONObject json2 = new JSONObject();
            json2.put("title", seriesBean.getVideoName());
            // A seriesNum of 12 gives the subtitle "第12话".
            json2.put("subTitle", "第" + seriesBean.getSeriesNum() + "话");
            json2.put("url", seriesBean.getVideoUrl());
            json2.put("id", videoId);
            json2.put("urlFlag", "0");
            json2.put("extra",json.toString());

            JSONObject json3 = new JSONObject();
            json3.put("videoId", videoId);
            json3.put("zhuTi", themeId);
            json3.put("photos", "");

            JSONObject json_zhuti = new JSONObject();
            json_zhuti.put("title", seriesBean.getVideoName());
            json_zhuti.put("subTitle", seriesBean.getSeriesName());
            json_zhuti.put("url", seriesBean.getVideoUrl());
            json_zhuti.put("id", themeId);
            json_zhuti.put("urlFlag", "4");
            json_zhuti.put("extra",json3.toString());
            extra.put(json2);
            extra.put(json_zhuti);

            JSONObject json_play = new JSONObject();
            json_play.put("title", seriesBean.getSeriesName());
            json_play.put("url", seriesBean.getVideoUrl());
            json_play.put("urlFlag", "2");
            extra.put(json_play);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String mark = MarkFootPrintMethod.getjson("0", "2", seriesBean.getVideoName(), extra);
        MarkFootPrintMethod.markFootPrint(this, mark);
    }

    /**
     * Shows the domain, series name and series URL with a countdown. The timer runs for 5000 ms
     * with a tick every 1000 ms. While the dialog is up, each tick shows whole seconds left, and a
     * tick after the dialog is gone cancels the timer. When the timer finishes it opens the player
     * only if the dialog is still showing.
     */
    public void showTipDialog(WebSourceBean.ListBean.ThemesBean.SeriesBean seriesBean) {
        final WebSourceBean.ListBean.ThemesBean.SeriesBean seriesBean1 = seriesBean;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.player_befor_dialog, null);
        builder.setView(layout);
        //获取到layout里面的相关view
        TextView domainName = (TextView) layout.findViewById(R.id.tv_domain_name);
        TextView seriesName = (TextView) layout.findViewById(R.id.tv_series_name);
        TextView videoUrl = (TextView) layout.findViewById(R.id.tv_video_url);
        final TextView timeTv = (TextView) layout.findViewById(R.id.tv_time);
        Button cancel = (Button) layout.findViewById(R.id.next);
        // Pressing the button opens the player at once, then cancels the timer and dismisses the
        // dialog, so onFinish cannot open the player a second time.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoPlayer(seriesBean1);//调用播放方法
                countDownTimer.cancel();
                tipDialog.dismiss();
            }
        });

        //设置显示对象
        String domainNameStr = seriesBean.getDomainName();
        int len = domainNameStr.length();
        // The fixed prefix is 10 characters long, so the span from 10 to 10 + len colors only the
        // domain red. For example, a 6-character domain covers characters 10 to 16.
        Spannable spannable = new SpannableString("正在用浏览器为你打开" + domainNameStr + "网站");
        spannable.setSpan(new ForegroundColorSpan(Color.RED), 10, len + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        domainName.setText(spannable);
        seriesName.setText(seriesBean.getSeriesName());
        videoUrl.setText(seriesBean.getSeriesUrl());

        //倒计时
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tipDialog.isShowing()) {
                    // Integer division truncates, so 3400 ms remaining displays "3".
                    String time = String.valueOf((int) (millisUntilFinished / 1000));
                    timeTv.setText(time);
                } else {
                    countDownTimer.cancel();
                }
            }

            @Override
            public void onFinish() {
                if (tipDialog.isShowing()) {
                    gotoPlayer(seriesBean1);//调用跳转方法
                    tipDialog.dismiss();
                }
            }
        };
        countDownTimer.start();
        tipDialog = builder.create();
        tipDialog.show();
    }

    /**
     * Starts VideoPlayActivity with the series video URL, videoId, key as videoName, urlType "0"
     * and Type 2. The "seriesNum" extra receives the series name, and "Title" is the series name
     * joined with its auxiliary info.
     */
    public void gotoPlayer(WebSourceBean.ListBean.ThemesBean.SeriesBean seriesBean) {
        Intent intent = new Intent();
        intent.setClass(this, VideoPlayActivity.class);
        intent.putExtra("URL", seriesBean.getVideoUrl());
        intent.putExtra("videoId", videoId);
        intent.putExtra("videoName", key);
        intent.putExtra("videoSeriesName", seriesBean.getSeriesName());
        intent.putExtra("urlType", "0");
        intent.putExtra("resourceId", seriesBean.getId());
        intent.putExtra("Type", 2);
        intent.putExtra("Title", seriesBean.getSeriesName() + seriesBean.getAuxiliaryInfo());
        intent.putExtra("seriesNum", seriesBean.getSeriesName());
        intent.putExtra("DomainName", seriesBean.getDomainName());

        startActivity(intent);
    }
}
