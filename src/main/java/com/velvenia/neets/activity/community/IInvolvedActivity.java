/*
 * Shows one screen listing the notes returned by the topic-participation endpoint. onCreate sets
 * the layout, keeps the soft keyboard hidden and builds the list in initViews before it starts the
 * single load. The load posts its result back to the UI thread. There, the reply is read as a JSON
 * array, each element is turned into an IInvolvedBean with Gson, and the collected beans go to the
 * adapter. Pull-to-refresh is off and nothing requests more pages. The back image finishes the
 * activity.
 */
package com.velvenia.neets.activity.community;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.velvenia.neets.R;
import com.velvenia.neets.adapter.IInvolvedAdapter;
import com.velvenia.neets.http.NetClient;
import com.velvenia.neets.model.communitybean.IInvolvedBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IInvolvedActivity extends AppCompatActivity implements View.OnClickListener {
    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter wrapperAdapter;
    private IInvolvedAdapter adapter;
    private String TAG = "ht-------------";
    /**
     * Beans accumulate here across replies, and showBeans hands over the whole list each time.
     */
    private ArrayList<IInvolvedBean> beans = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.llnovolved__activity);
        //关闭系统键盘
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // initViews must run before the load, because showBeans writes into the adapter created
        // there.
        initViews();
        loadInvolvedNotes();
    }

    private void loadInvolvedNotes() {
        String url = "http://app.example/api/community/topic/particpate/note";
        Log.i(TAG, "initData: url===" + url);
        NetClient.getNetClient().CallFormBody(url, null, NetClient.Mode.GET, new NetClient.MyCallBack() {
            @Override
            public void onResponse(final String response) {
                Log.i(TAG, "onResponse: ." + response);
                // Parsing and the adapter update run on the UI thread, so beans is only touched
                // from that thread.
                IInvolvedActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        try {
                            IInvolvedBean iInvolvedBean;
                            // The reply must be a top-level JSON array. A bad element throws out
                            // of the loop, so beans parsed before it stay in the list, but
                            // showBeans is skipped and nothing new is shown.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json = jsonArray.getJSONObject(i);
                                // Each element is turned back into a string and parsed by Gson
                                // into one IInvolvedBean.
                                iInvolvedBean = gson.fromJson(json.toString(), IInvolvedBean.class);
                                beans.add(iInvolvedBean);
                            }
                            showBeans();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code) {

            }
        });
    }

    private void showBeans() {
        adapter.addData(beans);
    }

    private void initViews() {
        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        recyclerView = (LRecyclerView) findViewById(R.id.mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setFooterViewHint("拼命加载中", "我是有底线的", "网络不给力啊，点击再试一次吧");
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setRefreshProgressStyle(23);
        // The divider takes its height and colour from resources and draws between list items.
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.delive_height)
                .setColorResource(R.color.line)
                .build();
        // With pull-to-refresh off, the single load in onCreate is the only thing that fills the
        // list.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.addItemDecoration(divider);
        adapter = new IInvolvedAdapter(this);
        // The wrapper adds the list's header and footer around the inner adapter, and the recycler
        // view is given the wrapper.
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }
}
