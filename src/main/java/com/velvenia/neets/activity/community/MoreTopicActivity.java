/*
 * Shows a paged, pull-to-refresh list of topics that match a search key taken from the launching
 * intent, with the data fetched through the presenter. initView sets up the list, the adapter
 * wrapper and the listeners, then requests page 1. Refresh resets currentPage to 1 and load-more
 * advances it, and each then calls loadTopics to ask the presenter again. Results come back
 * through returnSearchTopic, which replaces the list on page 1 and appends on later pages, or
 * through returnFail, which steps the page back. currentPage is the state that links a request to
 * its result, so it is set before each load.
 */
package com.velvenia.neets.activity.community;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.BaseRvHolder;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.base.mvp.BaseMvpActivity;
import com.velvenia.neets.activity.community.contract.MoreTopicContract;
import com.velvenia.neets.activity.community.model.MoreTopicModel;
import com.velvenia.neets.activity.community.presenter.MoreTopicPresenter;
import com.velvenia.neets.model.communitybean.SearchTopicBean;
import com.velvenia.neets.util.StatusBarUtil2;
import com.velvenia.neets.util.ToastUitl;

import java.util.List;
import java.util.Random;

public class MoreTopicActivity extends BaseMvpActivity<MoreTopicPresenter, MoreTopicModel> implements MoreTopicContract.View {
    @BindView(R.id.lrecyclerview)
    LRecyclerView lrecyclerview;
    private LRecyclerViewAdapter wrapAdapter;
    private BaseRvAdapter<BaseRvHolder, SearchTopicBean.ListBean> topicAdapter;
    /**
     * Fallback images for when a topic's image URL fails to load. Each item picks one by its
     * imageRes, which returnSearchTopic sets to a random index from 0 to 7, one for each of these
     * eight entries.
     */
    private int[] placeholderImages = new int[]{
            R.mipmap.one,
            R.mipmap.two,
            R.mipmap.three,
            R.mipmap.four,
            R.mipmap.five,
            R.mipmap.six,
            R.mipmap.seven,
            R.mipmap.nice
    };
    /**
     * 1-based page to request next. Refresh, load-more and a failed load each change it.
     */
    private int currentPage = 1;
    /**
     * Items per page, sent with every request and passed to refreshComplete on every response.
     */
    private int pageSize = 10;
    /**
     * Read from the intent extra "key" in initView, and null if that extra is absent.
     */
    private String searchKey;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initComponent() {
        StatusBarUtil2.myStatusBar(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_more_topic;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this, VirtualLayoutManager.VERTICAL,false);
        lrecyclerview.setLayoutManager(layoutManager);
        lrecyclerview.setFooterViewColor(R.color.userinfo_edit_tip_normal, R.color.userinfo_edit_tip_normal, android.R.color.white);
        lrecyclerview.setFooterViewHint("拼命加载中", "到底了,没有更多数据了", "网络不给力啊，点击再试一次吧");
        // Anonymous adapter that routes holder creation and binding to createItemHolder and
        // bindItemHolder, which read the items from the adapter's mList.
        topicAdapter = new BaseRvAdapter<BaseRvHolder, SearchTopicBean.ListBean>(this) {
            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                bindItemHolder((BaseRvHolder) holder, position);
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return createItemHolder(parent, viewType);
            }

            @NonNull
            public BaseRvHolder createItemHolder(@NonNull ViewGroup parent, int position) {
                return new BaseRvHolder(mInflater.inflate(R.layout.search_item, parent, false));
            }

            public void bindItemHolder(@NonNull BaseRvHolder holder, int position) {
                SearchTopicBean.ListBean item = mList.get(position);
                ImageView imageViewById = holder.getImageViewById(R.id.rd_img);
                String imageUrl = item.getImageUrl();
                // If the remote image fails, Glide shows the placeholder at the item's imageRes.
                // That index must lie in 0..7, or the array lookup throws.
                Glide.with(mContext).load(imageUrl).apply(RequestOptions.errorOf(placeholderImages[item.getImageRes()])).into(imageViewById);
                String joinCount = item.getJoinCount();
                // id 0 marks an entry for creating a new topic
                TextView tv=  holder.getTextViewById(R.id.tv_content);
                // A count from the server wins, so "12" is shown as 12 followed by the join
                // suffix. With no count, a nonzero id shows zero and id 0 shows the create-topic
                // text.
                if(joinCount!=null){
                    tv.setText(joinCount + "人参与");

                }else if (item.getId() != 0) {
                    tv.setText("0人参与");
                }else{
                    tv.setText("创建新话题");
                }
                holder.setText(R.id.tv_title, item.getTopicName());
                // Every row, including the id-0 entry, opens the topic details screen with that
                // row's id.
                holder.getViewById(R.id.rl_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            IntentJump.goTopicDetailsActivity(MoreTopicActivity.this, item.getId());

                    }
                });
            }

        };
        // The inner adapter is wrapped so that LRecyclerView can place its refresh header and
        // load-more footer around the items.
        wrapAdapter = new LRecyclerViewAdapter(topicAdapter);
        lrecyclerview.setAdapter(wrapAdapter);
        lrecyclerview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes returnSearchTopic replace the list rather than append
                // to it.
                currentPage = 1;
                loadTopics();
            }
        });
        lrecyclerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request. returnFail undoes this if the request
                // fails.
                currentPage++;
                loadTopics();
            }
        });
        searchKey = getIntent().getStringExtra("key");
        // The first load uses page 1 from the field's initial value.
        loadTopics();
    }

    private void loadTopics() {
        mPresenter.searchTopic(searchKey, currentPage, pageSize);
    }

    @Override
    public void returnSearchTopic(SearchTopicBean searchTopic) {
        // The refresh and load indicator is stopped first, whatever the response holds.
        lrecyclerview.refreshComplete(pageSize);
        List<SearchTopicBean.ListBean> list = searchTopic != null ? searchTopic.getList() : null;
        // A null response, a null list or an empty list turns paging off in the else branch and
        // leaves the current items as they are.
        if (searchTopic != null && searchTopic.getList() != null && searchTopic.getList().size() != 0) {
            for (SearchTopicBean.ListBean listBean : list) {
                listBean.setImageRes(new Random().nextInt(8));
            }
            // Page 1 replaces the items and later pages append to them.
            if (currentPage == 1) {
                topicAdapter.refresh(list);
            } else {
                topicAdapter.add(list);
            }
            // Paging stays on while fewer items are loaded than the server total. For example, 20
            // loaded of 25 keeps it on, and 30 of 25 turns it off.
            lrecyclerview.setNoMore(topicAdapter.getList().size() < searchTopic.getTotal() ?false: true);
        } else {
            lrecyclerview.setNoMore(true);
        }
    }

    @Override
    public void returnFail(String errMsg) {
        lrecyclerview.refreshComplete(pageSize);
        // A failed later page is stepped back so that the next load-more asks for the same page
        // again. Page 1 stays at 1.
        if (currentPage > 1) {
            currentPage--;
        }
        ToastUitl.showShort(errMsg);
    }

    @OnClick({R.id.img_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        }
    }
}
