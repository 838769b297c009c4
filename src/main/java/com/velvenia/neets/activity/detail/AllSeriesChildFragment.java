/*
 * Shows one page of a video source's episode list in a ListView, using values passed through the
 * argument bundle. The type argument picks where rows come from. "0" fetches page 1 with a
 * direction parameter, "1" parses the JSON handed in, and any other value is read as a page number
 * and fetched without that parameter. Tapping a row records a footprint trail and opens a
 * countdown dialog. The dialog launches VideoPlayActivity when the user presses next, or when five
 * seconds pass while it is still showing.
 */
package com.velvenia.neets.activity.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.my.MarkFootPrintMethod;
import com.velvenia.neets.adapter.AllSeriesChildListAdapter;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.SeriesListBean;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.model.result.SeriesBean;
import com.velvenia.neets.util.ListViewUtls;
import com.velvenia.neets.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllSeriesChildFragment extends Fragment{
    /**
     * Bundle keys for the six values that newInstance stores and onCreate reads back.
     */
    private static final String ARG_TYPE = "param1";
    private static final String ARG_JSON_DATA = "param2";
    private static final String ARG_VIDEO_SOURCE_ID = "param3";
    private static final String ARG_PHOTOS = "param4";
    private static final String ARG_SERIES_ID = "param5";
    private static final String ARG_DOMAIN_NAME = "param6";

    /**
     * Either "0", "1" or a numeric page string. It is dereferenced in loadInitialData, so it must
     * be non-null by onCreateView.
     */
    private String type;
    private String jsonData;
    private String videoSourceId;
    private String photos;
    private ListView listView;
    private AllSeriesChildListAdapter adapter;
    /**
     * Passed to the adapter at creation and never reassigned; its contents are cleared and
     * refilled in place.
     */
    private ArrayList<SeriesListBean> seriesList = new ArrayList<>();
    /**
     * Page placed in the request URL. It is set to 1 for type "0" or to the parsed type otherwise,
     * and stays 0 for type "1", where no request is made.
     */
    private int page;
    private int pageSize = 10;
    private String seriesId;
    /**
     * The domain from the arguments, sent to the player by gotoPlayer. The dialog text uses the
     * tapped item's own domain instead.
     */
    private String domainName;
    /**
     * Null until the first row tap. Each tap replaces both this and tipDialog.
     */
    private CountDownTimer countDownTimer;
    private Dialog tipDialog;

    public AllSeriesChildFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */
    public static AllSeriesChildFragment newInstance(String type, String jsonData,String videoSourceId,
                                                     String photos,String seriesId, String domainName) {
        // Values go into the argument bundle so the system can restore them when it recreates the
        // fragment, and onCreate reads them back.
        AllSeriesChildFragment fragment = new AllSeriesChildFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        args.putString(ARG_JSON_DATA, jsonData);
        args.putString(ARG_VIDEO_SOURCE_ID, videoSourceId);
        args.putString(ARG_PHOTOS, photos);
        args.putString(ARG_SERIES_ID, seriesId);
        args.putString(ARG_DOMAIN_NAME, domainName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every string field stays null.
        if (getArguments() != null) {
            type = getArguments().getString(ARG_TYPE);
            jsonData = getArguments().getString(ARG_JSON_DATA);
            videoSourceId = getArguments().getString(ARG_VIDEO_SOURCE_ID);
            photos = getArguments().getString(ARG_PHOTOS);
            seriesId = getArguments().getString(ARG_SERIES_ID);
            domainName = getArguments().getString(ARG_DOMAIN_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_all_series_child, container, false);
        listView = view.findViewById(R.id.all_series_child_list);
        adapter = new AllSeriesChildListAdapter(getActivity(),seriesList);
        listView.setAdapter(adapter);
        // Called on the still-empty list here and again after each refill, so the height follows
        // the current row count.
        ListViewUtls.setListViewHeight(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes seriesList directly because the adapter was built on that list.
                SeriesListBean bean = seriesList.get(position);
                // The footprint is recorded before the dialog appears, so it is logged even if the
                // player is never opened.
                recordFootPrint(bean);
                showTipDialog(bean);
            }
        });
        loadInitialData();
        return view;
    }
    /**
     * Builds a three-entry trail: the video (urlFlag "0"), the series (urlFlag "1") and the
     * episode (urlFlag "2"). It passes the trail to MarkFootPrintMethod with the item's video
     * source. Each extra is stored as a JSON string, not as a nested object.
     */
    private void recordFootPrint(SeriesListBean bean) {
        JSONArray jsonArray = new JSONArray();
        try {
            //视频
            JSONObject ob0 = new JSONObject();
            JSONObject obExtra0 = new JSONObject();
            obExtra0.put("videoId",bean.getVideoId());
            // At the video level both videoId and id are the video id. The series level below uses
            // the item id and the fragment's seriesId instead.
            obExtra0.put("id",bean.getVideoId());
            obExtra0.put("photos",photos);
            ob0.put("title",bean.getVideoName());
            ob0.put("subTitle","合集");
            ob0.put("url",bean.getUrl());
            ob0.put("id",bean.getVideoId());
            ob0.put("urlFlag","0");
            ob0.put("extra",obExtra0.toString());
            //合集
            JSONObject ob1 = new JSONObject();
            JSONObject obExtra1 = new JSONObject();
            obExtra1.put("videoId",bean.getVideoId());
            obExtra1.put("id",bean.getId());
            obExtra1.put("photos",photos);
            ob1.put("title",bean.getVideoName());
            ob1.put("subTitle",bean.getVideoSeriesName());
            ob1.put("url",bean.getUrl());
            ob1.put("id",seriesId);
            ob1.put("urlFlag","1");
            ob1.put("extra",obExtra1.toString());
            //集数
            JSONObject ob2 = new JSONObject();
            // The episode title wraps the number, so number 3 gives "第3集".
            ob2.put("title","第" + bean.getNum() + "集");
            ob2.put("url",bean.getUrl());
            ob2.put("urlFlag","2");
            jsonArray.put(ob0);
            jsonArray.put(ob1);
            jsonArray.put(ob2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String json = MarkFootPrintMethod.getjson("0", "2",bean.getVideoSource(),jsonArray);
        MarkFootPrintMethod.markFootPrint(getActivity(),json);
    }

    /**
     * Example: type "3" sets page 3 and fetches without direction. A non-numeric type other than
     * "0" or "1" makes Integer.valueOf throw NumberFormatException.
     */
    private void loadInitialData() {
        if (type.equals("0")) {
            page = 1;
            initHttpRequest(1);
        } else if (type.equals("1")) {
            //直接加载第一页数据
            SeriesBean seriesBean = JSON.parseObject(jsonData, new TypeReference<SeriesBean>() {
            });
            List<SeriesListBean> list = seriesBean.getList();
            // A missing or empty list leaves any existing rows in place.
            if (list != null && list.size() > 0) {
                seriesList.clear();
                seriesList.addAll(list);
                adapter.notifyDataSetChanged();
                ListViewUtls.setListViewHeight(listView);
            }
        } else {
            page = Integer.valueOf(type);
            initHttpRequest(0);
        }
    }

    /**
     * flag 1 adds direction=1 and is used only for the type "0" first-page load. The last three
     * path segments are videoSourceId, page and pageSize, so source 7 on page 1 gives 7/1/10.
     */
    private void initHttpRequest(int flag) {
        HttpTask task = new HttpTask(getActivity());
        if (flag == 1) {
            task.addParam("direction",1);
        }
        String url = "https://video-api.example/api/videoSource/vsCol/" + videoSourceId + "/" + page + "/" + pageSize;
        task.execute(url, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                // A result code of -1 is dropped with no message to the user.
                if (result.code != -1) {
                    // The wrapper's data field is itself a JSON string, hence the second parse
                    // below.
                    BaseResult<String> response = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    // An unparseable body ends the callback silently.
                    if (response == null) {
                        return;
                    }
                    String code = response.getCode();
                    // Only code "0" counts as success. Any other code, or none, shows the generic
                    // interface error. Toasts are shown only while the fragment is attached, as the
                    // reply can arrive after the user has left the screen.
                    if (StringUtil.isNotEmpty(code) && code.equals("0")) {
                        String data = response.getData();
                        // On success with empty data, the server's own message is shown instead of
                        // the generic error.
                        if (!TextUtils.isEmpty(data)) {
                            SeriesBean seriesBean = JSON.parseObject(data, new TypeReference<SeriesBean>() {

                            });
                            List<SeriesListBean> list = seriesBean.getList();
                            if (list != null && list.size() > 0) {
                                // The page replaces the current rows only when it has items.
                                // Otherwise the old rows remain.
                                seriesList.clear();
                                adapter.notifyDataSetChanged();
                                seriesList.addAll(list);
                                adapter.notifyDataSetChanged();
                                ListViewUtls.setListViewHeight(listView);
                            }
                        } else if (isAdded() && getActivity() != null) {
                            Toast.makeText(getActivity(),response.getMessage(),Toast.LENGTH_LONG).show();
                        }
                    } else if (isAdded() && getActivity() != null) {
                        Toast.makeText(getActivity(), getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
        /**
         * The dialog and the timer are stored in fields so the button, the timer callbacks and
         * onDetach can cancel and dismiss them.
         */
        public void showTipDialog(SeriesListBean bean) {
                // Runs from a row tap, so the fragment is attached and getActivity is non-null
                // here.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = getLayoutInflater();
                View createIns = inflater.inflate(R.layout.player_befor_dialog, null);
                builder.setView(createIns);
                TextView tvDomaninName = (TextView) createIns.findViewById(R.id.tv_domain_name);
                TextView tvSeries = (TextView) createIns.findViewById((R.id.tv_series_name));
                TextView tvPath = (TextView) createIns.findViewById(R.id.tv_video_url);
                Button btnNext = (Button) createIns.findViewById(R.id.next);
                final TextView tvTime = (TextView) createIns.findViewById(R.id.tv_time);
                btnNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoPlayer(bean);
                        // Cancelling the timer before dismissing stops any later tick or finish
                        // from touching this dialog.
                        countDownTimer.cancel();
                        tipDialog.dismiss();
                    }
                });
                // This local shadows the domainName field, so only the dialog text uses the item's
                // domain.
                String domainName = bean.getDomainName();
                if (!TextUtils.isEmpty(domainName)) {
                    int length = domainName.length();
                    String tipText = "正在用浏览器为你打开" + domainName + "网站";
                    SpannableString ss1 = new SpannableString(tipText);
                    // The fixed prefix is 10 characters, so the span starts at index 10. For
                    // example, a 7-character domain is coloured from index 10 to 17.
                    ss1.setSpan(new ForegroundColorSpan(Color.RED),10,10 + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置域名文字的颜色
                    tvDomaninName.setText(ss1);
                }
                tvSeries.setText(bean.getVideoSeriesName());
                tvPath.setText(bean.getUrl());
                // Runs for 5000 ms with a tick each 1000 ms. The callbacks read tipDialog, which
                // is assigned just after start.
                countDownTimer = new CountDownTimer(5000,1000) {
                    @Override
                    public void onTick(long l) {
                        if (tipDialog.isShowing()) {
                            Long al = l + 0;
                            // Remaining milliseconds are divided by 1000 and truncated, so 3980 ms
                            // shows "3".
                            String time = (int) (al/1000) + "";
                            tvTime.setText(time);
                        } else {
                            // If the dialog was closed another way, the timer stops itself on its
                            // next tick.
                            countDownTimer.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Auto-launch happens only if the dialog is still showing, so an earlier
                        // dismissal suppresses it.
                        if (tipDialog.isShowing()) {
                            gotoPlayer(bean);
                            tipDialog.dismiss();

                        }
                    }
                };
                countDownTimer.start();
                tipDialog = builder.create();
                tipDialog.show();

        }

    public void gotoPlayer(SeriesListBean bean) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), VideoPlayActivity.class);
        intent.putExtra("URL", bean.getUrl());
        intent.putExtra("videoId",bean.getVideoId());
        intent.putExtra("videoName",bean.getVideoName());
        intent.putExtra("videoSeriesName",bean.getVideoSeriesName());
        intent.putExtra("urlType","2");
        intent.putExtra("resourceId" , bean.getId());
        // Title joins name and episode, so "X" with number 2 gives "X第2集".
        intent.putExtra("Title", bean.getVideoName() + "第" + bean.getNum() + "集");
        // "Type" is the int 2, while "urlType" above is the string "2". The two extras have
        // different types.
        intent.putExtra("Type", 2);
        intent.putExtra("seriesNum", bean.getVideoSeriesName());
        // Uses the fragment's domainName field, not the tapped item's domain.
        intent.putExtra("DomainName", domainName);
        startActivity(intent);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A countdown left running when the screen goes away would open the player from a
        // detached fragment, so it is cancelled here and its dialog closed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // tipDialog is set in the same call that creates the timer, so it is non-null whenever
            // countDownTimer is.
            tipDialog.dismiss();
        }
    }
}
