/*
 * Shows the notes posted for one topic as a paged list under a header, with an empty-state view
 * when there are none. Requests go through the ItemDetailPresenter singleton, which answers on
 * videoTopicPresenter; that callback appends each page to notes, updates hasMore for the load-more
 * footer and passes the reply's total to the host through itemCommentResult. page, hasMore and
 * notes are shared paging state that onCreateView, the host's add-topic callback and certain
 * activity results each reset to page 1 before requesting again. The host must both implement
 * itemCommentResult and be a NewVideoDetailActivity.
 */
package com.velvenia.neets.activity.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.community.NoteActivity;
import com.velvenia.neets.activity.community.TopicDetailsActivity;
import com.velvenia.neets.activity.detail.adapter.ItemTopicAdapter;
import com.velvenia.neets.activity.detail.model.ItemTopicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link ItemSourceCommentFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ItemSourceCommentFragment extends Fragment implements ItemDetailPresenter.TopicPresenter, ItemTopicAdapter.itemClickListener {
    /**
     * Keys under which newInstance stores its two values and onCreate reads them back.
     */
    private static final String ARG_VIDEO_ID = "param1";
    /**
     * The second argument is read back as topicName and sent with every topic request (the detail
     * page passes the video name).
     */
    private static final String ARG_TOPIC_NAME = "param2";

    private String videoId;
    private String topicName;
    @BindView(R.id.recyclerView)
    LRecyclerView recyclerView;
    @BindView(R.id.scrollView_no_resource)
    NestedScrollView nestedScrollView;
    /**
     * Every loaded page is appended here, the list is handed to the adapter after each page, and
     * clickedPosition indexes into it.
     */
    private List<ItemTopicBean.NotesBean> notes = new ArrayList<>();
    private ItemTopicAdapter topicAdapter;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * page is the last page requested, starting at 1. Example: if pages 1 and 2 each return 10
     * notes, page is 2 and notes holds 20.
     */
    private int page = 1;
    /**
     * Passed only to refreshComplete; the topic request itself carries no page size.
     */
    private int pageSize = 10;
    private boolean hasMore = false;
    /**
     * Set on each item click so onActivityResult knows which note to update.
     */
    private int clickedPosition=0;
    Unbinder unbinder;

    public ItemSourceCommentFragment() {
        // Required empty public constructor
    }

    /**
     * Host activity, set in onAttach and cleared in onDetach; every use checks it for null first.
     */
    private itemCommentResult listener;

    public interface itemCommentResult{
        /**
         * Receives the reply's total (0 when a reply has no notes) and whether the reply answers
         * the first load from onCreateView.
         */
        void itemComment(int total,boolean isShow);
    }
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param videoId the video id (stored, not read).
     * @param topicName the topic name the notes are fetched for.
     * @return A new instance of fragment ItemSourceCommentFragment.
     */
    public static ItemSourceCommentFragment newInstance(String videoId, String topicName) {
        ItemSourceCommentFragment fragment = new ItemSourceCommentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_VIDEO_ID, videoId);
        args.putString(ARG_TOPIC_NAME, topicName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            videoId = getArguments().getString(ARG_VIDEO_ID);
            topicName = getArguments().getString(ARG_TOPIC_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_item_source_comment, container, false);
        unbinder = ButterKnife.bind(this, view);
        initRecyclerView();
        // The fragment instance, and so notes, can outlive its view; resetting here keeps a
        // recreated view from showing the old notes twice.
        notes.clear();
        page = 1;
        hasMore = false;
        // Only this request passes true for first load; load-more and every reload pass false.
        ItemDetailPresenter.getInstance().settPresenter(this).getItemTopic(getActivity(), topicName, page,true);
        return view;
    }

    private void initRecyclerView() {
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.all_series_list_title, null, false);
        TextView titleName = headerView.findViewById(R.id.tv_title);
        titleName.setText(String.valueOf("全部评论"));
        // Items default to full width and their own height instead of this manager's usual
        // wrap-content in both directions.
        final LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        verticalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(verticalLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerDecoration divider = new DividerDecoration.Builder(getActivity())
                .setHeight(R.dimen.dp_12)
                .setColorResource(R.color.dividercolor)
                .build();
        recyclerView.addItemDecoration(divider);
        topicAdapter = new ItemTopicAdapter(getActivity());
        topicAdapter.setItemCLickListener(this);
        // The header lives in the wrapping adapter, so topicAdapter's data list holds only notes.
        wrapperAdapter = new LRecyclerViewAdapter(topicAdapter);
        wrapperAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(wrapperAdapter);
        //禁用下拉刷新功能
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setFooterViewColor(R.color.category_select_color, R.color.category_select_color, android.R.color.white);
        recyclerView.setFooterViewHint("正在为您加载中...", "对不起，没有更多了...", "对不起，网络不给力...");
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Each scroll to the end asks for the next page only while the last non-empty
                // reply said more exist; otherwise the footer's loading state is ended at once.
                if (hasMore) {
                    page++;
                    ItemDetailPresenter.getInstance().getItemTopic(getActivity(), topicName, page,false);
                } else {
                    recyclerView.refreshComplete(pageSize);
                }
            }
        });
        ((NewVideoDetailActivity)getActivity()).setAddTopicListener(new NewVideoDetailActivity.addTopicListener() {
            @Override
            public void addTopic() {
                notes.clear();
                page = 1;
                hasMore = false;
                topicAdapter.notifyDataSetChanged();
                ItemDetailPresenter.getInstance().getItemTopic(getActivity(), topicName, 1,false);
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener =null;
    }

    @Override
    public void videoTopicPresenter(final ItemTopicBean bean,final boolean isFirstLoad) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The reply can arrive after onDestroyView has unbound the views, leaving
                    // recyclerView null.
                    if (recyclerView == null) {
                        return;
                    }
                    // Ends the footer's loading state whatever the reply holds.
                    recyclerView.refreshComplete(pageSize);
                    if (bean!=null&&bean.getNotes() != null && bean.getNotes().size() > 0) {
                        // Switches from the empty-state view back to the list the first time notes
                        // arrive after an empty first page.
                        if (nestedScrollView.getVisibility()==View.VISIBLE){
                            recyclerView.setVisibility(View.VISIBLE);
                            nestedScrollView.setVisibility(View.GONE);
                        }
                        // hasMore changes only on a reply that has notes.
                        hasMore = bean.isMore();
                        notes.addAll(bean.getNotes());
                        topicAdapter.setDataList(notes);
                        if (listener!=null){
                            listener.itemComment(bean.getTotal(),isFirstLoad);
                        }
                    }else {
                        // An empty first page shows the empty-state view; an empty later page
                        // leaves the notes already shown in place.
                        if (page==1){
                            recyclerView.setVisibility(View.GONE);
                            nestedScrollView.setVisibility(View.VISIBLE);
                        }
                        if (listener!=null){
                            listener.itemComment(0,isFirstLoad);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void itemClick(ItemTopicBean.NotesBean bean,int position) {
        // The result for request code 5 is applied to this index in notes.
        clickedPosition=position;
        Intent intent = new Intent(getActivity(), NoteActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("noteId", String.valueOf(bean.getId()));
        intent.putExtras(bundle);
        startActivityForResult(intent,5);
        ItemDetailPresenter.getInstance().topicEvemt(bean.getTopicName(),bean.getTopicId(),3,position+1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 666 sets the clicked note's liked flag to 1 and redraws only that row; results
        // 103 and 30 both discard all notes and reload page 1, as the add-topic listener does.
        if(requestCode==5&&resultCode==666){
            notes.get(clickedPosition).setLiked(1);
            topicAdapter.notifyItemChanged(clickedPosition);
        }else if(requestCode==5&&resultCode==103){
            notes.clear();
            page = 1;
            hasMore = false;
            topicAdapter.notifyDataSetChanged();
            ItemDetailPresenter.getInstance().getItemTopic(getActivity(), topicName, 1,false);
        }else if(requestCode==5&&resultCode==30){
            notes.clear();
            page = 1;
            hasMore = false;
            topicAdapter.notifyDataSetChanged();
            ItemDetailPresenter.getInstance().getItemTopic(getActivity(), topicName, 1,false);
        }

    }

    @Override
    public void topicClick(int id) {
        Intent intent = new Intent(getActivity(), TopicDetailsActivity.class);
        intent.putExtra("TopicId", id);
        startActivity(intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host cannot receive the comment totals, so listener is non-null from
        // attach until onDetach.
        if (context instanceof itemCommentResult) {
            listener = (itemCommentResult) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement itemCommentResult");
        }
    }
}
