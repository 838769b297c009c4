/*
 * Shows a paged list of drama sheets, either created by the user or collected, chosen by the "FLG"
 * extra. Pages are requested with pageNo and pageSize, and each reply is appended to dramaList.
 * The server's total, kept in totalCount, decides whether load-more asks for another page.
 * Returning from the create screen or a sheet's detail screen, or deleting an item, clears the
 * list, resets to page 1 and reloads. Both loaders follow the same reply path: check the status,
 * parse the page, append it or mark the end, then call refreshComplete.
 */
package com.velvenia.neets.activity.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.velvenia.neets.R;
import com.velvenia.neets.adapter.AllDramaSheetAdapter;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HotListBean;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.model.result.VideoSriesResult;
import com.velvenia.neets.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AllDramaSheetActivity extends AppCompatActivity implements AllDramaSheetAdapter.ItemClickListener {

    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter wrapperAdapter;
    private AllDramaSheetAdapter adapter;
    /**
     * Filled by the load callbacks and cleared on every reset. Changes are shown through
     * wrapperAdapter notifications.
     */
    private ArrayList<HotListBean> dramaList = new ArrayList<>();
    private TextView totalView;

    /**
     * Starts at 1 and goes up by one on each load-more, and the reset paths set it back to 1.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    /**
     * Read from the "FLG" extra. "Create" selects the created list, and any other value loads the
     * collected list.
     */
    private String mode = null;
    /**
     * Kept as the server sent it and parsed with Integer.valueOf. It stays null until a reply
     * carries data.
     */
    private String totalCount = null;
    private TextView mCreatBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_drama_sheet);

        mode =getIntent().getStringExtra("FLG");

        initViews();

        // The first page is loaded with the starting pageNo of 1.
        if (mode.equals("Create")){
            loadCreatedDramas();
        }else {
            getCollectionDrama();
        }
    }
    //事件监听
    private View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.public_heder_left:
                    finish();
                    setResult(RESULT_CANCELED);
                    break;
                case R.id.tv_create_sheet:
                    Intent intent=new Intent();
                    intent.setClass(AllDramaSheetActivity.this,CreateNewDramaActivity.class);
                    // Request code 0 pairs with the branch in onActivityResult that waits for
                    // result code 1.
                    startActivityForResult(intent,0);
                    break;

            }
        }
    };
    private void initViews() {
        //监听单条删除
        AllDramaSheetAdapter.setItemCLickListener(this);

        // 顶部标题布局
        View topBack=findViewById(R.id.public_heder_left);
        topBack.setOnClickListener(clickListener);
        TextView mTitle= (TextView)findViewById(R.id.public_header_title);
        findViewById(R.id.public_header_right).setVisibility(View.GONE);
        totalView = (TextView) findViewById(R.id.item_total);
        mCreatBtn = (TextView) findViewById(R.id.tv_create_sheet);
        mCreatBtn.setOnClickListener(clickListener);
        // Only "Collect" hides the create button and gets the collection title. Every other mode
        // keeps both the button and the second title.
        if (mode.equals("Collect")){
            mCreatBtn.setVisibility(View.GONE);
            mTitle.setText("收藏清单");
        }else {
            mTitle.setText("我的清单");
        }
        recyclerView = (LRecyclerView) findViewById(R.id.list_drama_sheet_view);
        adapter = new AllDramaSheetAdapter(this,dramaList,mode);

        // Items added without layout params fill the width and wrap their height.
        LinearLayoutManager layoutManager= new LinearLayoutManager(this){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                return lp;
            }


        };

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        wrapperAdapter=new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        // Pull-to-refresh is off, so new pages arrive only through load-more and the reset paths.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // For example, with a total of "25" and 20 items loaded, pageNo goes from 2 to 3
                // and the next page loads. With 25 loaded, 25 > 25 is false, so the list is marked
                // as having no more.
                pageNo+=1;

                if (totalCount == null) {
                    // With no total known yet, the first page is requested again instead of the
                    // next one.
                    pageNo = 1;
                }
                if (totalCount == null || Integer.valueOf(totalCount)>dramaList.size()){
                    if (mode.equals("Create")){
                        loadCreatedDramas();
                    }else {
                        getCollectionDrama();
                    }
                }else {
                    recyclerView.setNoMore(true);
                }
            }
        });

        recyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                // Retries with the current pageNo, which load-more has already moved forward.
                if (mode.equals("Create")){
                    loadCreatedDramas();
                }else {
                    getCollectionDrama();
                }
            }
        });

        recyclerView.setFooterViewColor(R.color.category_select_color,R.color.category_select_color, android.R.color.white);
        recyclerView.setFooterViewHint("正在为您加载中...","对不起，没有更多了...","对不起，网络不给力...");
        recyclerView.setLoadingMoreProgressStyle(22);



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new sheet was created, so the list restarts from page 1 in the created list whatever
        // the mode.
        if (requestCode == 0 && resultCode == 1) {
            dramaList.clear();
            adapter.notifyDataSetChanged();
            wrapperAdapter.notifyDataSetChanged();
            pageNo = 1;
            recyclerView.setNoMore(false);

            loadCreatedDramas();
        }else if (requestCode == 1){
            if (mode.equals("Create")){
                dramaList.clear();
                wrapperAdapter.notifyDataSetChanged();
                pageNo = 1;
                recyclerView.setNoMore(false);
                loadCreatedDramas();
            }else if (mode.equals("Collect")){
                dramaList.clear();
                wrapperAdapter.notifyDataSetChanged();
                pageNo = 1;
                recyclerView.setNoMore(false);
                getCollectionDrama();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    private void loadCreatedDramas() {
        HttpTask task = new HttpTask(this);
        // The paging values are sent as query parameters.
        task.addParam("pageNo", pageNo);
        task.addParam("pageSize", pageSize);
        task.execute("https://drama.example/api/col-videos/list", "GET",new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {
                    BaseResult<String> base= JSON.parseObject(result.result, new TypeReference<BaseResult<String>>(){} );
                    if (base==null) {
                        recyclerView.refreshComplete(pageSize);
                        return;
                    }
                    // Only the code "0" counts as success. Any other code shows the server's
                    // message, and nothing is appended.
                    if (StringUtil.isNotEmpty(base.getCode())&&base.getCode().equals("0")) {
                        String data = base.getData();
                        if(!TextUtils.isEmpty(data)) {
                            VideoSriesResult<HotListBean> colVideos = JSON.parseObject(data, new TypeReference<VideoSriesResult<HotListBean>>() {});
                            // The total is displayed and stored before the list is checked, so an
                            // empty page still updates totalCount.
                            totalView.setText(colVideos.getTotal()+"条清单");
                            totalCount = colVideos.getTotal();
                            List<HotListBean> list = colVideos.getList();
                            if (list!=null&&list.size()>0){
                                dramaList.addAll(list);
                            }else {
                                // An empty page marks the end, even when totalCount suggests more
                                // items.
                                recyclerView.setNoMore(true);
                            }
                            wrapperAdapter.notifyDataSetChanged();
                        }
                    }else {
                        Toast.makeText(AllDramaSheetActivity.this,base.getMessage(),Toast.LENGTH_LONG).show();
                    }

                }else {
                    Toast.makeText(AllDramaSheetActivity.this,getString(R.string.common_interface_exception),Toast.LENGTH_SHORT).show();
                }
                // Runs after every response; a body that parses to null completes before it
                // returns early.
                recyclerView.refreshComplete(pageSize);

            }
        });
    }


    /**
     * 获取收藏的清单
     */
    public void getCollectionDrama() {
        HttpTask task = new HttpTask(this);
        task.addParam("pageNo", pageNo);
        task.addParam("pageSize", pageSize);
        task.execute("https://drama.example/api/col-videos/favorite-list", "GET",new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {
                    BaseResult<String> base= JSON.parseObject(result.result, new TypeReference<BaseResult<String>>(){} );
                    if (base==null) {
                        recyclerView.refreshComplete(pageSize);
                        return;
                    }
                    if (StringUtil.isNotEmpty(base.getCode())&&base.getCode().equals("0")) {
                        String data = base.getData();
                        if(!TextUtils.isEmpty(data)) {
                            VideoSriesResult<HotListBean> colVideos = JSON.parseObject(data, new TypeReference<VideoSriesResult<HotListBean>>() {});
                            totalView.setText(colVideos.getTotal()+"条清单");
                            totalCount = colVideos.getTotal();
                            List<HotListBean> list = colVideos.getList();
                            if (list!=null&&list.size()>0){
                                dramaList.addAll(list);
                            }else {
                                recyclerView.setNoMore(true);
                            }
                            wrapperAdapter.notifyDataSetChanged();
                        }
                    }else {
                        Toast.makeText(AllDramaSheetActivity.this,base.getMessage(),Toast.LENGTH_LONG).show();
                    }

                }else {
                    Toast.makeText(AllDramaSheetActivity.this,getString(R.string.common_interface_exception),Toast.LENGTH_SHORT).show();
                }
                // Called on every path, even after a failure toast, so the footer's loading state
                // always ends.
                recyclerView.refreshComplete(pageSize);

            }
        });
    }

    //点击单个Item跳转
    @Override
    public void itemClickListener(String id) {
        Intent intent=new Intent();
        // The detail screen gets the sheet id and a FLG of "0" for created or "1" for collected.
        // Other modes send no FLG.
        intent.putExtra("ID",id);
        if (mode.equals("Create")){
            intent.putExtra("FLG",String.valueOf(0));
        }else if (mode.equals("Collect")){
            intent.putExtra("FLG",String.valueOf(1));
        }
        intent.setClass(this,DramaSheetActivity.class);
        // Request code 1 makes onActivityResult reload the list when the user returns.
        startActivityForResult(intent,1);

    }

    @Override
    public void itemDeleteListener() {
        // A deletion is not removed from the list in place. The list is cleared and reloaded from
        // page 1, so it matches the server.
        pageNo = 1;
        recyclerView.setNoMore(false);

        dramaList.clear();
        wrapperAdapter.notifyDataSetChanged();

        if (mode.equals("Create")){
            loadCreatedDramas();
        }else {
            getCollectionDrama();
        }
    }
}
