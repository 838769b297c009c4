/*
 * Shows the details of one video, found by the id passed in the starting intent, and lets a
 * logged-in user toggle two states: subscribed and finished watching. onCreate binds the views and
 * then requests the detail. Its callback fills the header, rating, series and episode labels and
 * sets both toggle buttons from the video's opState. The text shown in subscribeText and overText
 * doubles as the toggle state: each click handler reads it to choose which request to send, and
 * that request's callback rewrites it. Toggles that succeed post SubscribeEvent and
 * MarkWatchedEvent on the default EventBus so other screens can follow.
 */
package com.velvenia.neets.activity.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.my.ShareVideoActivity;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.Photo;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.Video;
import com.velvenia.neets.model.event.MarkWatchedEvent;
import com.velvenia.neets.model.event.SubscribeEvent;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import org.greenrobot.eventbus.EventBus;

public class UnauditStateActivity extends AppCompatActivity {

    private LinearLayout backLayout,shareLayout;
    private ImageView bgImage;
    private RoundedImageView itemImage;
    private TextView detailText,ratingText,seriesText,typeText,stateText;
    private LinearLayout describeLayout,watchedLayout;
    private ImageView subscribeImage,overImage;
    private TextView subscribeText,overText;
    private TextView actorText;
    private ExpandableTextView summaryView;

    /**
     * Taken from the "VideoId" extra and used in every request URL and in each SubscribeEvent
     * posted here.
     */
    private String videoId;
    private String videoName;

    /**
     * imageUrl, videoTitle, heatText and detailId are all set in the detail callback and only read
     * by the share button, so they hold values only once the detail response has arrived.
     */
    private String imageUrl;
    private String videoTitle;
    private String heatText;
    /**
     * Shared by the watched and subscribe buttons, so an accepted click on either one blocks both
     * buttons for the next second.
     */
    private long lastClickTime = 0;
    private String detailId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unaudit_state_layout);
        // Views must be bound before loadDetail runs, because its callback writes straight into
        // them.
        initViews();
        loadDetail();
    }

    private void initViews(){
        this.videoId = getIntent().getStringExtra("VideoId");
        this.videoName = getIntent().getStringExtra("VideoName");

        backLayout = (LinearLayout) findViewById(R.id.ic_back_btn);
        // All clickable views share one listener that dispatches on the view id.
        backLayout.setOnClickListener(clickListener);
        shareLayout = (LinearLayout) findViewById(R.id.btn_right);
        shareLayout.setOnClickListener(clickListener);

        bgImage = (ImageView) findViewById(R.id.image_bg);
        itemImage = (RoundedImageView) findViewById(R.id.image_item);
        detailText = (TextView) findViewById(R.id.tv_item_detail);
        ratingText = (TextView) findViewById(R.id.tv_rat);
        seriesText = (TextView) findViewById(R.id.tv_series);
        typeText = (TextView) findViewById(R.id.tv_video_type);
        stateText = (TextView) findViewById(R.id.tv_video_state);

        describeLayout = (LinearLayout) findViewById(R.id.btn_describe);
        describeLayout.setOnClickListener(clickListener);
        watchedLayout = (LinearLayout) findViewById(R.id.btn_watched);
        watchedLayout.setOnClickListener(clickListener);
        subscribeImage = (ImageView) findViewById(R.id.image_subscribe);
        subscribeText = (TextView) findViewById(R.id.tv_subscribe);

        overImage = (ImageView) findViewById(R.id.image_over);
        overText = (TextView) findViewById(R.id.tv_over);
        actorText = (TextView) findViewById(R.id.video_actor);
        summaryView = (ExpandableTextView) findViewById(R.id.expand_text_view);
    }

    private void loadDetail(){
        String url = "https://video-app.example/api/video/detail/" + videoId;
        HttpTask taskRequest = new HttpTask(this);
        taskRequest.execute(url, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                // A result code of -1 shows the generic interface-error toast; any other code goes
                // on to parse the body.
                if (result.code != -1) {
                    // The envelope's data is itself a JSON string, so it is parsed a second time
                    // as Video below; its photos field is a third, nested JSON string parsed into
                    // Photo.
                    BaseResult baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (baseResult == null) return;

                    if (StringUtil.isNotEmpty(baseResult.getCode()) && baseResult.getCode().equals("0")) {
                        Video video = JSON.parseObject((String) baseResult.getData(), new TypeReference<Video>() {
                        });
                        Photo photo = JSON.parseObject(video.getPhotos(),new TypeReference<Photo>(){});
                        // Only the large photo is used: sharp in the rounded thumbnail and blurred
                        // as the page background; with no large photo, neither image is loaded.
                        if(photo != null && !TextUtils.isEmpty(photo.getLarge())){
                            imageUrl = photo.getLarge();
                            GlideCacheUtil.getInstance().loadimage(UnauditStateActivity.this, imageUrl,itemImage);
                            GlideCacheUtil.getInstance().loadBlurTransformation(UnauditStateActivity.this, imageUrl, bgImage);
                        }

                        String subscribeState = video.getOpState();
                        videoTitle = video.getTitle();
                        detailId = video.getId();
                        heatText = video.getHot();
                        // opState "0" means subscribed but not finished, and "1" means finished
                        // but not subscribed; the UI shows these two states as mutually exclusive.
                        // Any other value leaves both buttons as the layout defines them.
                        if(StringUtil.isNotEmpty(subscribeState) && subscribeState.equals("0")){
                            subscribeImage.setBackgroundResource(R.mipmap.common_subcriber_selected);
                            subscribeText.setText("已追");
                            subscribeText.setTextColor(getResources().getColor(R.color.category_select_color));

                            overImage.setBackgroundResource(R.mipmap.ic_is_over);
                            overText.setText("未看完");
                            overText.setTextColor(getResources().getColor(R.color.umeng_black));
                        }else if(StringUtil.isNotEmpty(subscribeState) && subscribeState.equals("1")){
                            overImage.setBackgroundResource(R.mipmap.icon_video_watched_active);
                            overText.setText("已看完");
                            overText.setTextColor(getResources().getColor(R.color.category_select_color));

                            subscribeImage.setBackgroundResource(R.mipmap.ic_subscribe);
                            subscribeText.setText("追剧");
                            subscribeText.setTextColor(getResources().getColor(R.color.umeng_black));
                        }

                        detailText.setText(video.getTitle());
                        // Example: hot "120" and rating "8.5" gives 追剧120/8.5分; a rating of "0.0"
                        // or "0" counts as no rating and gives 追剧120; rating "8.5" with no hot
                        // gives 8.5分; with neither, the label is cleared.
                        if(StringUtil.isNotEmpty(video.getHot()) && StringUtil.isNotEmpty(video.getRating())){
                            if(video.getRating().equals("0.0") || video.getRating().equals("0")){
                                ratingText.setText("追剧"+video.getHot());
                            }else{
                                ratingText.setText("追剧"+video.getHot() + "/" + video.getRating()+"分");
                            }
                        }else if(StringUtil.isEmpty(video.getRating()) && StringUtil.isNotEmpty(video.getHot())){
                            ratingText.setText("追剧"+video.getHot());
                        }else if(StringUtil.isNotEmpty(video.getRating()) && StringUtil.isEmpty(video.getHot())){
                            ratingText.setText(video.getRating()+"分");
                        }else{
                            ratingText.setText("");
                        }

                        // The parts are joined with "/", and genres is appended only when it is
                        // non-empty.
                        if(StringUtil.isNotEmpty(video.getGenres())){
                            seriesText.setText(video.getMainlandPubdate() + "/" + video.getSubTypeTxt() + "/" + video.getCountries() + "/" + video.getGenres());
                        }else{
                            seriesText.setText(video.getMainlandPubdate() + "/" + video.getSubTypeTxt() + "/" + video.getCountries());
                        }
                        // A movie always shows 共1集. A tv or animation video shows 更新至N集/共M集, but
                        // only when both counts are present. Every other subtype shows 共M集 when
                        // the episode count is present.
                        if(video.getSubtype().equals("movie")){
                            typeText.setText("共1集");
                        }else if(video.getSubtype().equals("tv") || video.getSubtype().equals("animation")){
                            if(StringUtil.isNotEmpty(video.getCurrentSeries()) && StringUtil.isNotEmpty(video.getEpisodesCount())){
                                // The counts arrive as decimal strings, so each one is parsed as a
                                // double and truncated by intValue: "12.0" becomes 12.
                                typeText.setText("更新至" + new Double(Double.parseDouble(video.getCurrentSeries())).intValue() + "集" + "/" + "共" + new Double(Double.parseDouble(video.getEpisodesCount())).intValue() + "集");
                            }
                        }else{
                            if(StringUtil.isNotEmpty(video.getEpisodesCount())){
                                typeText.setText("共" + new Double(Double.parseDouble(video.getEpisodesCount())).intValue() + "集");
                            }
                        }

                        // The refresh description is shown with 更新 appended.
                        stateText.setText(video.getRefreshDesc() + "更新");
                        actorText.setText(video.getCasts());
                        String summaryText = video.getSummary();
                        // Every space character is removed from the summary before it is shown in
                        // the expandable view.
                        summaryText = summaryText.replace(" ","");
                        summaryView.setText(summaryText);
                    } else {
                        // A parsed envelope whose business code is not "0" surfaces the server's
                        // message and leaves the views unchanged.
                        Toast.makeText(UnauditStateActivity.this, baseResult.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(UnauditStateActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void subscribe(){
        String url = "https://video-app.example/api/subscriber/" + videoId;
        HttpTask httpTask = new HttpTask(this);
        httpTask.execute(url, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if(result.code != -1){
                    BaseResult baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (baseResult == null) return;

                    // Success is decided by an exact match on the message text, not by the
                    // business code. Any other message changes nothing and shows no toast.
                    if(baseResult.getMessage().equals("订阅成功")){
                        // Mirrors the opState "0" layout: the subscribe button is marked active
                        // and the finished button is reset.
                        subscribeImage.setBackgroundResource(R.mipmap.common_subcriber_selected);
                        subscribeText.setText("已追");
                        subscribeText.setTextColor(getResources().getColor(R.color.category_select_color));

                        overImage.setBackgroundResource(R.mipmap.ic_is_over);
                        overText.setText("未看完");
                        overText.setTextColor(getResources().getColor(R.color.umeng_black));

                        // Posts state "0", the same value opState uses for subscribed, so
                        // listeners can treat both sources alike.
                        EventBus.getDefault().post(new SubscribeEvent(videoId,"0"));
                        Toast.makeText(UnauditStateActivity.this, baseResult.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(UnauditStateActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void unsubscribe(){
        String url = "https://video-app.example/api/subscriber/cancle/" + videoId;
        HttpTask httpTask = new HttpTask(this);
        httpTask.execute(url, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if(result.code != -1){
                    BaseResult baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>(){});
                    if(baseResult == null) return;
                    // As in subscribe, only this exact message text counts as success; other
                    // messages are ignored silently.
                    if(baseResult.getMessage().equals("取消订阅成功")){
                        // Only the subscribe button is reset here; the finished button keeps its
                        // current text.
                        subscribeImage.setBackgroundResource(R.mipmap.ic_subscribe);
                        subscribeText.setText("追剧");
                        subscribeText.setTextColor(getResources().getColor(R.color.umeng_black));

                        // Posts an empty state string, which is distinct from the single space
                        // posted by cancelWatched.
                        EventBus.getDefault().post(new SubscribeEvent(videoId,""));
                        Toast.makeText(UnauditStateActivity.this, baseResult.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(UnauditStateActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Marks the video as finished, sending reachAllSeries=0. The labels update only when the body
     * parses with business code "0"; any other code shows the server's message.
     */
    private void markWatched(){
        String url = "https://video-app.example/api/subscriber/reach/" + videoId;
        HttpTask task = new HttpTask(this);
        // The reachAllSeries parameter has to be added before execute so that it goes out with the
        // request.
        task.addParam("reachAllSeries",0);
        task.execute(url, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if(result.code != -1){
                    BaseResult baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (baseResult == null) return;
                    if (!"0".equals(baseResult.getCode())) {
                        Toast.makeText(UnauditStateActivity.this, baseResult.getMessage(), Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Mirrors the opState "1" layout: finished is shown as active and subscribe
                    // falls back to 追剧, so the next subscribe click sends subscribe().
                    overImage.setBackgroundResource(R.mipmap.icon_video_watched_active);
                    overText.setText("已看完");
                    overText.setTextColor(getResources().getColor(R.color.category_select_color));

                    subscribeImage.setBackgroundResource(R.mipmap.ic_subscribe);
                    subscribeText.setText("追剧");
                    subscribeText.setTextColor(getResources().getColor(R.color.umeng_black));

                    EventBus.getDefault().post(new MarkWatchedEvent(true));
                    // Posts state "1", matching the opState value for finished.
                    EventBus.getDefault().post(new SubscribeEvent(videoId,"1"));

                    Toast.makeText(UnauditStateActivity.this, baseResult.getMessage(), Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(UnauditStateActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Cancelling finished only resets the watched label. The subscribe label keeps whatever it
     * showed. As in markWatched, the UI updates only on business code "0".
     */
    private void cancelWatched(){
        String url = "https://video-app.example/api/video/reach/cancle/" + videoId;
        HttpTask taskRequest = new HttpTask(this);
        taskRequest.execute(url, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if(result.code != -1){
                    BaseResult baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>(){});
                    if(baseResult == null) return;
                    if (!"0".equals(baseResult.getCode())) {
                        Toast.makeText(UnauditStateActivity.this, baseResult.getMessage(), Toast.LENGTH_LONG).show();
                        return;
                    }

                    overImage.setBackgroundResource(R.mipmap.ic_is_over);
                    overText.setText("未看完");
                    overText.setTextColor(getResources().getColor(R.color.umeng_black));

                    // Posts the same MarkWatchedEvent(true) as markWatched, so listeners learn
                    // that the watched state changed but not its direction.
                    EventBus.getDefault().post(new MarkWatchedEvent(true));
                    // The state string here is a single space, unlike the "" that unsubscribe
                    // posts.
                    EventBus.getDefault().post(new SubscribeEvent(videoId," "));

                    Toast.makeText(UnauditStateActivity.this, baseResult.getMessage(), Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(UnauditStateActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * One listener handles back, share, watched and subscribe; any other id falls through and does
     * nothing.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ic_back_btn:
                    finish();
                    break;

                case R.id.btn_right:
                    // The share link is built from detailId in the detail response, not from the
                    // videoId extra.
                    String shareUrl = "http://video-app.example/detail/" + detailId;
                    Intent shareIntent = new Intent();
                    shareIntent.setClass(UnauditStateActivity.this, ShareVideoActivity.class);
                    Bundle bundle1 = new Bundle();
                    // These extra keys must match, character for character, the keys
                    // ShareVideoActivity reads, so keep their spelling exactly as it is.
                    bundle1.putString("VideoIamge", imageUrl);
                    bundle1.putString("VideoName", videoTitle);
                    bundle1.putString("VideoHot", heatText);
                    bundle1.putString("VideoUrl", shareUrl);
                    shareIntent.putExtras(bundle1);
                    startActivity(shareIntent);
                    break;

                case R.id.btn_watched:
                    // Throttle: with the last accepted click at t=5000 ms, a click at 5800 gives
                    // 800, which is not above 1000, so it is rejected with a toast. The comparison
                    // is strict, so a click at exactly 6000 is also rejected. lastClickTime is
                    // updated only for accepted clicks.
                    if (System.currentTimeMillis() - lastClickTime > 1000) {
                        lastClickTime = System.currentTimeMillis();
                        // The login check comes after the throttle, so a rejected rapid click
                        // never reaches it. A missing user, or one not logged in, opens the login
                        // screen instead.
                        UserBean userBean = SPUtils.getUserBean(UnauditStateActivity.this);
                        if (userBean != null){
                            if (Boolean.valueOf(userBean.isLogin())){
                                // The current label picks the request: 未看完 sends markWatched and
                                // 已看完 sends cancelWatched. Any other text, such as the layout
                                // default before the detail loads, sends nothing.
                                if(overText.getText().toString().equals("未看完")){
                                    markWatched();
                                }else if(overText.getText().toString().equals("已看完")){
                                    cancelWatched();
                                }
                            } else {
                                IntentJump.goLoginActivity(UnauditStateActivity.this);
                            }
                        } else {
                            IntentJump.goLoginActivity(UnauditStateActivity.this);
                        }
                    } else {
                        Toast.makeText(UnauditStateActivity.this, "点击不能太频繁哦", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.btn_describe:
                    if (System.currentTimeMillis() - lastClickTime > 1000) {
                        lastClickTime = System.currentTimeMillis();
                        UserBean userBean = SPUtils.getUserBean(UnauditStateActivity.this);
                        if (userBean != null){
                            if (Boolean.valueOf(userBean.isLogin())){
                                // Same rule as the watched button: 追剧 sends subscribe and 已追 sends
                                // unsubscribe, so the label must always hold one of these exact
                                // strings for the toggle to work.
                                if (subscribeText.getText().toString().equals("追剧")){
                                    subscribe();
                                } else if (subscribeText.getText().toString().equals("已追")) {
                                    unsubscribe();
                                }
                            } else {
                                IntentJump.goLoginActivity(UnauditStateActivity.this);
                            }
                        } else {
                            IntentJump.goLoginActivity(UnauditStateActivity.this);
                        }
                    } else {
                        Toast.makeText(UnauditStateActivity.this, "点击不能太频繁哦", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
}
