/*
 * Lists every place one episode can be watched, grouped into user-added links, collection links
 * and links gathered from web sites, and opens the player for the row tapped. onCreate reads the
 * extras, then a GET of the related links for videoSeriesId returns one bean. showRelateLinks
 * turns its three lists into rows, hides each empty group, and shows a tip image when all three
 * are empty. A tap on any row first stores a footprint through MarkFootPrintMethod, then posts a
 * recently-watched entry, then starts VideoPlayActivity and sets result code 2.
 */
package com.velvenia.neets.activity.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.my.MarkFootPrintMethod;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.VideoSeriesChildBean;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.util.DimenUtil;
import com.velvenia.neets.util.StringUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoSeriesChildActivity extends AppCompatActivity {
    /**
     * Read from the intent in initViews and reused by every request and click handler later on;
     * each stays null if its extra is missing.
     */
    private String videoSeriesId,videoName;
    private String videoId;
    /**
     * These three containers receive the rows. The next line holds the section wrappers, which are
     * hidden when their group is empty, and the tip shown when all groups are empty.
     */
    private LinearLayout userLinksLayout,colLinksLayout,grabLinksLayout;
    private LinearLayout tipImageLayout,userAddListLayout,fromAllListLayout,fromWebSearchLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_series_child);
        initViews();
        loadRelateLinks();
    }


    /**
     * Must run before loadRelateLinks, since the request path uses videoSeriesId and the callback
     * writes into the layouts found here.
     */
    private void initViews() {
        if (getIntent().hasExtra("videoSeriesId")){
            videoSeriesId = getIntent().getStringExtra("videoSeriesId");
        }
        if (getIntent().hasExtra("videoName")){
            videoName = getIntent().getStringExtra("videoName");
        }
        if (getIntent().hasExtra("videoId")){
            videoId = getIntent().getStringExtra("videoId");
        }

        colLinksLayout = findViewById(R.id.linearLayout_series_child);
        grabLinksLayout = findViewById(R.id.linearLayout_all_webseach_list);
        userLinksLayout = findViewById(R.id.linearLayout_user_add);
        userAddListLayout = findViewById(R.id.linearLayout_uer_add_list);
        fromWebSearchLayout = findViewById(R.id.linearLayout_come_from_web_search);
        fromAllListLayout = findViewById(R.id.linearLayout_come_from_all_list);
        tipImageLayout =findViewById(R.id.tip_image);
        ((TextView)findViewById(R.id.detail_title)).setText(videoName);
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sends adapteType 1 as a request parameter. A transport failure shows the generic error
     * toast, while a body that parses to null is dropped silently.
     */
    private void loadRelateLinks() {
        HttpTask task = new HttpTask(this);
        task.addParam("adapteType",1);
        task.execute("https://app.videosite.example/item-series/relate-links/"+videoSeriesId, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code == -1) {
                    Toast.makeText(VideoSeriesChildActivity.this,getString(R.string.common_interface_exception),Toast.LENGTH_SHORT).show();
                    return;
                }
                String strResult = result.result;
                // Unlike the recently-watched request, this body is parsed straight into the bean,
                // with no code or data wrapper check.
                VideoSeriesChildBean childBean = JSON.parseObject(strResult, new TypeReference<VideoSeriesChildBean>() {
                });
                if (childBean ==null) return;
                showRelateLinks(childBean);
            }
        });
    }

    /**
     * Builds the groups in turn: user links, collection links, then site links. A filled list
     * clears its container and appends one inflated row per item, while an empty or null one hides
     * its whole section. Rows are inflated with a null parent, so their layout params are set in
     * code.
     */
    private void showRelateLinks(VideoSeriesChildBean childBean) {

        List<VideoSeriesChildBean.UserLinksBean> userAddList = childBean.getUserLinks();
        if (userAddList!=null && userAddList.size() >0){
            // Clears whatever the container held before, so rows are not doubled.
            userLinksLayout.removeAllViews();
            for (int i = 0; i < userAddList.size(); i++){
                final VideoSeriesChildBean.UserLinksBean userLinksBean = userAddList.get(i);
                View seriesUserAddItemView = LayoutInflater.from(this).inflate(R.layout.series_by_user_add_item,null);
                TextView bigTitleView = seriesUserAddItemView.findViewById(R.id.tv_big_title);
                TextView  nameAndUser= seriesUserAddItemView.findViewById(R.id.tv_name_and_user);
                LinearLayout tagWrapView = seriesUserAddItemView.findViewById(R.id.video_tag_wrapview);
                if (StringUtil.isNotEmpty(userLinksBean.getLinkName())){
                    // The first character of the link name serves as badge text; the name is known
                    // to be non-empty here.
                    bigTitleView.setText(userLinksBean.getLinkName().substring(0,1));
                    nameAndUser.setText(userLinksBean.getLinkName());
                    String url = userLinksBean.getLabel();
                    // The label is a comma-separated list of tags, read only when the link name is
                    // non-empty. Empty pieces are skipped, so "HD,,dub" gives two tags, HD and
                    // dub.
                    String[] str = url.split(",");
                    for (int j = 0; j < str.length; j++) {
                        if (StringUtil.isNotEmpty(str[j].toString())) {
                            TextView text = new TextView(this);
                            text.setText(str[j].toString());
                            text.setTextSize(10);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // dip2px converts 8dp to pixels, giving a density-scaled right gap
                            // between tags.
                            params.setMargins(0, 0, DimenUtil.dip2px(this, 8), 0);
                            text.setLayoutParams(params);
                            text.setTextColor(getResources().getColor(R.color.category_select_color));
                            text.setBackground(getResources().getDrawable(R.drawable.video_targ_shap));
                            tagWrapView.addView(text);
                        }
                    }
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels, so this 36 bottom gap is not scaled by density.
                params.setMargins(0, 0, 0, 36);
                seriesUserAddItemView.setLayoutParams(params);
                // Each handler captures its own final bean, so a tap acts on the row it belongs
                // to.
                seriesUserAddItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //保存详情页足迹
                        recordUserLinkFootprint(userLinksBean);
                        //添加最近观看历史并跳转
                        recordRecentWatch(userLinksBean.getUrl());
                        // The footprint and recently-watched calls run first. The POST is not
                        // awaited, so the player opens at once and the reply may arrive after this
                        // screen is covered. urlType 1 marks a user link; collection rows send 2
                        // and site rows send 0.
                        Intent intent = new Intent();
                        intent.setClass(VideoSeriesChildActivity.this, VideoPlayActivity.class);
                        intent.putExtra("URL", userLinksBean.getUrl());
                        intent.putExtra("videoId",videoId);
                        intent.putExtra("videoName",videoName);
                        intent.putExtra("videoSeriesName",userLinksBean.getSeriesName());
                        intent.putExtra("urlType","1");
                        intent.putExtra("resourceId",userLinksBean.getId());
                        intent.putExtra("Type",2);
                        intent.putExtra("Title",userLinksBean.getSeriesName());
                        intent.putExtra("seriesNum",userLinksBean.getSeriesName());
                        startActivity(intent);
                        // Code 2 reaches the caller only when this activity later finishes; it
                        // does not finish here.
                        setResult(2);

                    }
                });
                userLinksLayout.addView(seriesUserAddItemView);
            }
        }else {
            userAddListLayout.setVisibility(View.GONE);
        }

        List<VideoSeriesChildBean.ColLinksBean> colAddList = childBean.getColLinks();
        if (colAddList !=null && colAddList.size() >0){
            colLinksLayout.removeAllViews();
            for (int i= 0;i<colAddList.size();i++){
                final VideoSeriesChildBean.ColLinksBean colLinksBean = colAddList.get(i);
                View colLinksItemView = LayoutInflater.from(this).inflate(R.layout.video_series_child_item,null);
                TextView textTitle = colLinksItemView.findViewById(R.id.tv_title);
                TextView textDescribe = colLinksItemView.findViewById(R.id.tvdescribe);
                textTitle.setText(colLinksBean.getLinkName());
                // Both title and subtitle show the link name, the subtitle prefixed with
                // from-collection text.
                textDescribe.setText("来自合集:"+colLinksBean.getLinkName());
                colLinksLayout.addView(colLinksItemView);
                colLinksItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //保存合集足迹
                        recordColLinkFootprint(colLinksBean);
                        //添加浏览历史
                        recordRecentWatch(colLinksBean.getUrl());
                        //跳转详情
                        Intent intent = new Intent();
                        intent.setClass(VideoSeriesChildActivity.this, VideoPlayActivity.class);
                        intent.putExtra("URL", colLinksBean.getUrl());
                        intent.putExtra("videoId",videoId);
                        intent.putExtra("videoName",videoName);
                        intent.putExtra("videoSeriesName",colLinksBean.getSeriesName());
                        intent.putExtra("urlType","2");
                        intent.putExtra("resourceId",colLinksBean.getId());
                        intent.putExtra("Type",2);
                        intent.putExtra("Title",colLinksBean.getSeriesName());
                        intent.putExtra("seriesNum",colLinksBean.getSeriesName());
                        startActivity(intent);
                        setResult(2);
                    }
                });
            }
        }else {
            // An empty collection list hides the whole from-collection section, not only its
            // container.
            fromAllListLayout.setVisibility(View.GONE);

        }



        List<VideoSeriesChildBean.GrabLinksBean> grabLinkList = childBean.getGrabLinks();
        if (grabLinkList!=null&& grabLinkList.size() >0) {
            grabLinksLayout.removeAllViews();
            for (int i= 0; i < grabLinkList.size(); i++){
                final VideoSeriesChildBean.GrabLinksBean grabLinksBean = grabLinkList.get(i);
                View allVideoGrabView = LayoutInflater.from(this).inflate(R.layout.all_video_website_item,null);
                TextView siteNameView = allVideoGrabView.findViewById(R.id.website_name);
                final LinearLayout videoTypeLayout = allVideoGrabView.findViewById(R.id.video_play_type);
                // The view with id btn_more holds the per-site result count text.
                TextView siteResultCountView = allVideoGrabView.findViewById(R.id.btn_more);
                final LinearLayout seriesWrapLayout  = allVideoGrabView.findViewById(R.id.linearView);

                // This one list drives both the "N results" count and the episode rows, so the
                // count shown equals the number of rows added.
                final List<VideoSeriesChildBean.GrabLinksBean.SeriesBean> seriesBeanList = grabLinksBean.getSeries();
                siteNameView.setText(grabLinksBean.getName());
                String url = grabLinksBean.getLabel();
                siteResultCountView.setText(seriesBeanList.size()+"条结果");
                String[] str = url.split(",");
                // Tags go into the row's own tag layout, here with 8dp left margins and 12sp text,
                // unlike the user-link tags.
                videoTypeLayout.removeAllViews();
                for (String s :str) {
                    if (StringUtil.isNotEmpty(s)) {
                        TextView text = new TextView(this);
                        text.setText(s);
                        text.setTextSize(12);
                        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        textParams.setMargins(DimenUtil.dip2px(this, 8), 0, 0, 0);
                        text.setLayoutParams(textParams);
                        text.setTextColor(getResources().getColor(R.color.category_select_color));
                        text.setBackground(getResources().getDrawable(R.drawable.video_targ_shap));
                        videoTypeLayout.addView(text);
                    }
                }
                // Each episode row is followed by a divider except the last; for example, three
                // episodes give row, line, row, line, row. A divider is inflated on every pass but
                // added only when j + 1 < size.
                for (int j = 0; j < seriesBeanList.size(); j++){
                    View seriesItemView = LayoutInflater.from(this).inflate(R.layout.theme_child_item,null);
                    View lineView = LayoutInflater.from(this).inflate(R.layout.diviler_height,null);
                    TextView seriesName =seriesItemView.findViewById(R.id.tv_website_name);
                    TextView textAuxiliaryInfo = seriesItemView.findViewById(R.id.tv_auxiliaryInfo);
                    final VideoSeriesChildBean.GrabLinksBean.SeriesBean seriesBean = seriesBeanList.get(j);
                    //视频名称
                    seriesName.setText("   "+seriesBean.getVideoName());
                    // Auxiliary info is revealed only when present; otherwise the view keeps the
                    // visibility set in its layout.
                    if (StringUtil.isNotEmpty(seriesBean.getAuxiliaryInfo())){
                        //辅助信息
                        textAuxiliaryInfo.setVisibility(View.VISIBLE);
                        textAuxiliaryInfo.setText("    "+seriesBean.getAuxiliaryInfo());
                    }
                    seriesWrapLayout.addView(seriesItemView);
                    //最后一项后面不加分割线
                    if (j + 1 < seriesBeanList.size()){
                        seriesWrapLayout.addView(lineView);
                    }
                    seriesItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //保存页面足迹
                            recordSeriesFootprint(seriesBean);
                            //添加浏览历史
                            recordRecentWatch(seriesBean.getSeriesUrl());
                            //跳转视频播放页
                            Intent toPlayIntent = new Intent();
                            toPlayIntent.setClass(VideoSeriesChildActivity.this, VideoPlayActivity.class);
                            // Site rows play the series URL, while their footprint records the
                            // video URL. videoName here comes from the episode, not from the
                            // screen's extra.
                            toPlayIntent.putExtra("URL", seriesBean.getSeriesUrl());
                            toPlayIntent.putExtra("videoId",videoId);
                            toPlayIntent.putExtra("videoName",seriesBean.getVideoName());
                            toPlayIntent.putExtra("videoSeriesName",seriesBean.getSeriesName());
                            toPlayIntent.putExtra("urlType","0");
                            toPlayIntent.putExtra("resourceId",seriesBean.getId());
                            toPlayIntent.putExtra("Type",2);
                            toPlayIntent.putExtra("Title",seriesBean.getSeriesName());
                            toPlayIntent.putExtra("seriesNum",seriesBean.getSeriesName());
                            startActivity(toPlayIntent);
                            setResult(2);
                        }
                    });
                }
                grabLinksLayout.addView(allVideoGrabView);
            }

        }else {
            fromWebSearchLayout.setVisibility(View.GONE);
        }

        // The tip appears only when all three groups are null or empty; the sections themselves
        // were already hidden one by one above.
        if ((userAddList ==null || userAddList.size() ==0) && (colAddList==null || colAddList.size()==0) &&(grabLinkList ==null ||grabLinkList.size()==0)){
            tipImageLayout.setVisibility(View.VISIBLE);
        }
    }

    //保存用户上传合集页面足迹
    private void recordUserLinkFootprint(VideoSeriesChildBean.UserLinksBean useraddlinkbean) {
        // Builds a two-entry array: a main-video entry with urlFlag 0 carrying an extra JSON
        // string, then a page entry with urlFlag 2 titled with the episode number. Both entries
        // are put into the array at the end of the try, so if any earlier put fails, an empty
        // array is still passed on.
        JSONArray jsonArray = new JSONArray();
        try{
            JSONObject extra = new JSONObject();
            extra.put("videoId",videoId);
            // The extra object holds videoId under both videoId and id, and is stored in the video
            // entry as a string, not as a nested object.
            extra.put("id",videoId);
            extra.put("photos","");
            //插入主视频
            JSONObject video = new JSONObject();
            video.put("title",videoName);
            video.put("subTitle","合集");
            video.put("url",useraddlinkbean.getUrl());
            video.put("id",videoId);
            video.put("urlFlag","0");
            video.put("extra",extra.toString());
            //插入页面
            JSONObject jPage = new JSONObject();
            jPage.put("title","第"+useraddlinkbean.getSeriesNum()+"集");
            jPage.put("url",useraddlinkbean.getUrl());
            jPage.put("urlFlag","2");
            jsonArray.put(video);
            jsonArray.put(jPage);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The link name and the fixed codes 1 and 2 go to getjson together with the array, and its
        // result is handed to markFootPrint.
        MarkFootPrintMethod.markFootPrint(VideoSeriesChildActivity.this,MarkFootPrintMethod.getjson("1","2",useraddlinkbean.getLinkName(),jsonArray));
    }
    //保存合集的页面足迹
    private void recordColLinkFootprint(VideoSeriesChildBean.ColLinksBean colLinksBean) {
        // Same shape as the user-link footprint, but the page entry is titled with the collection
        // link name instead of an episode number.
        JSONArray jsonArray = new JSONArray();
        try{
            JSONObject extra = new JSONObject();
            extra.put("videoId",videoId);
            extra.put("id",videoId);
            extra.put("photos","");
            //插入主视频
            JSONObject video = new JSONObject();
            video.put("title",videoName);
            video.put("subTitle","合集");
            video.put("url",colLinksBean.getUrl());
            video.put("id",videoId);
            video.put("urlFlag","0");
            video.put("extra",extra.toString());
            //插入页面
            JSONObject jPage = new JSONObject();
            jPage.put("title",colLinksBean.getLinkName());
            jPage.put("url",colLinksBean.getUrl());
            jPage.put("urlFlag","2");

            jsonArray.put(video);
            jsonArray.put(jPage);
        }catch (Exception e){
            e.printStackTrace();
        }
        MarkFootPrintMethod.markFootPrint(VideoSeriesChildActivity.this,MarkFootPrintMethod.getjson("1","2",colLinksBean.getLinkName(),jsonArray));
    }
    //保存来自全网的页面足迹
    private void recordSeriesFootprint(VideoSeriesChildBean.GrabLinksBean.SeriesBean seriesBean) {
        // Here both entries use the episode's video URL and video name. The main entry's subtitle
        // is the episode number instead of the collection label.
        JSONArray jsonArray = new JSONArray();
        try{
            JSONObject extra = new JSONObject();
            extra.put("videoId",videoId);
            extra.put("id",videoId);
            extra.put("photos","");
            //插入主视频
            JSONObject video = new JSONObject();
            video.put("title",seriesBean.getVideoName());
            video.put("subTitle","第"+seriesBean.getSeriesNum()+"集");
            video.put("url",seriesBean.getVideoUrl());
            video.put("id",videoId);
            video.put("urlFlag","0");
            video.put("extra",extra.toString());
            //插入页面
            JSONObject jPage = new JSONObject();
            jPage.put("title",seriesBean.getVideoName());
            jPage.put("url",seriesBean.getVideoUrl());
            jPage.put("urlFlag","2");

            jsonArray.put(video);
            jsonArray.put(jPage);
        }catch (Exception e){
            e.printStackTrace();
        }
        MarkFootPrintMethod.markFootPrint(VideoSeriesChildActivity.this,MarkFootPrintMethod.getjson("1","2",seriesBean.getVideoName(),jsonArray));
    }
    //添加到最近观看历史
    private void recordRecentWatch(String Url) {
        // Posts a JSON body of videoSeriesId, the tapped URL as encodeUrl, and platform 2. A
        // JSONException while filling it is only logged, and the body is sent with the fields
        // added so far.
        HttpTask task = new HttpTask(this);
        JSONObject obj = new JSONObject();
        try {
            obj.put("videoSeriesId",videoSeriesId);
            obj.put("encodeUrl",Url);
            obj.put("platform","2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        task.setBodyStr(obj.toString());
        // Nothing waits for this reply before the player starts; the callback only reports errors.
        task.execute("https://videosite.example/api/videoSeries/recently-watch", "POST", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code ==-1) {
                    Toast.makeText(VideoSeriesChildActivity.this,getString(R.string.common_interface_exception),Toast.LENGTH_SHORT).show();
                    return;
                }
                String str_result = result.result;
                TypeReference<BaseResult<String>> typeReference = new TypeReference<BaseResult<String>>() {
                };
                BaseResult<String> baseResult = JSON.parseObject(str_result,typeReference);
                if (baseResult ==null) return;
                // Any code other than exactly "0", including a missing one, shows the server's
                // message; success shows nothing.
                if (!StringUtil.isNotEmpty(baseResult.getCode()) || !baseResult.getCode().equals("0")){
                    Toast.makeText(VideoSeriesChildActivity.this,baseResult.getMessage(),Toast.LENGTH_LONG).show();
                }
            }
        });
    }

}
