/*
 * Searches community notes and topics for one keyword and shows both in a single pull-to-refresh
 * list: topics sit in a two-column grid inside a header view, and notes follow as paged rows. A
 * new search (intent extra, keyboard search action, pull refresh) resets page to 1 and asks the
 * presenter for both notes and topics, while load-more fetches only the next note page. The
 * presenter answers through the return* callbacks, which share topicListEmpty and noteListEmpty so
 * the no-result panel appears only once both flags are set. Like taps remember the row so the
 * reply can update it, and EventBus events patch deleted or re-liked rows and refresh after login.
 */
package com.velvenia.neets.activity.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.velvenia.neets.Interface.MyTextWatcher;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.base.mvp.BaseMvpActivity;
import com.velvenia.neets.activity.search.contract.SearchCommunityResultContract;
import com.velvenia.neets.activity.search.model.SearchCommunityResultModel;
import com.velvenia.neets.activity.search.presenter.SearchCommunityResultPresenter;
import com.velvenia.neets.adapter.SearchNoteAdapter;
import com.velvenia.neets.adapter.SearchNoteHeadAdapter;
import com.velvenia.neets.model.BaseMsgBean;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.communitybean.Like;
import com.velvenia.neets.model.communitybean.MyDeteleNote;
import com.velvenia.neets.model.communitybean.SearchNoteBean;
import com.velvenia.neets.model.communitybean.SearchTopicBean;
import com.velvenia.neets.model.event.LoginSuccessEvent;
import com.velvenia.neets.util.DisplayUtils;
import com.velvenia.neets.util.HistoricalSearchInfoUtil;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StatusBarUtil2;
import com.velvenia.neets.util.ToastUitl;
import com.velvenia.neets.views.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 社区模块的搜索页面
 */
public class SearchCommunityResultActivity extends BaseMvpActivity<SearchCommunityResultPresenter, SearchCommunityResultModel>
		implements SearchCommunityResultContract.View {

	@BindView(R.id.public_searchEditText)
	EditText         searchEditText;
	@BindView(R.id.public_image_delete)
	ImageButton      imageDelete;
	@BindView(R.id.mRecyclerView)
	LRecyclerView    mLRecyclerView;
	@BindView(R.id.new_note)
	TextView         newNote;
	@BindView(R.id.no_result)
	LinearLayout     noResult;

	/**
	 * 1-based page of notes; reset to 1 for every new search or refresh, incremented on load-more,
	 * and stepped back in returnFail when a later page fails.
	 */
	private int page     = 1;
	/**
	 * Sent with every request and also the end-of-paging threshold: a note page with fewer than 10
	 * rows turns load-more off.
	 */
	private int pageSize = 10;

	private SearchNoteAdapter        searchNoteAdapter;
	private SearchNoteHeadAdapter    searchNoteHeadAdapter;
	private LRecyclerViewAdapter     lRecyclerViewAdapter;
	private int                      totalCount;
	private String                   keyword;
	/**
	 * Row index of the most recent like tap by a logged-in user; the like and cancel-like replies
	 * update the row stored here.
	 */
	private int                      likePosition;
	/**
	 * True from the moment a note request is sent until its reply or a failure arrives; returnFail
	 * uses it to decide whether to roll back page and stop the list's loading state.
	 */
	private boolean                  loadingNotes;

	/**
	 * 话题列表
	 */
	private RecyclerView topicRecyclerView;
	private View         noTopicView;
	private View         topicLayout;
	/**
	 * These two flags record whether the latest topic and note results were empty; each reply
	 * handler checks the other flag before showing the no-result panel.
	 */
	private boolean topicListEmpty;
	private boolean noteListEmpty;
	@Override
	protected int getContentView() {
		return R.layout.activity_search_community_result;
	}

	@Override
	public void initPresenter() {
		mPresenter.setVM(this, mModel);
	}

	@Override
	protected void initComponent() {
		// EventBus throws if the same subscriber registers twice, so registration is guarded.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		// 设置状态栏
		StatusBarUtil2.myStatusBar(this);

		// The delete button shows only while there is text, and a toast fires when the length
		// reaches exactly 30.
		searchEditText.addTextChangedListener(new MyTextWatcher() {
			@Override
			public void afterTextChanged(Editable editable){
				if(TextUtils.isEmpty(editable.toString())){
					imageDelete.setVisibility(View.GONE);
				}else{
					imageDelete.setVisibility(View.VISIBLE);
				}
				if (editable.length() == 30){
					ToastUitl.showShort("亲最多输入30个字哦");
				}
			}
		});
		//点击搜索的时候触发actionId==3
		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView  v, int actionId, KeyEvent  keyEvent){
				// Only the search action runs a query; trimmed blank input shows a toast and
				// returns false, leaving the event unhandled. The keyword is replaced and page
				// reset before both loads, so notes start again from the first page.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					//对键入值进行处理,重新搜索
					String content = v.getText().toString().trim();
					if (TextUtils.isEmpty(content)) {
						ToastUitl.showShort("搜索关键字不能为空");
						return false;
					}
					keyword = content;
					page = 1;
					loadNotes();
					loadTopics();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		// The outer list holds the topic header plus the note rows, with a divider and custom
		// footer texts for loading, end and network error.
		VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this, VirtualLayoutManager.VERTICAL, false);
		mLRecyclerView.setLayoutManager(virtualLayoutManager);
		//创建分割线
		DividerDecoration divider = new DividerDecoration.Builder(this)
				.setHeight(R.dimen.delive_height)
				.setColorResource(R.color.line)
				.build();
		//添加分割线
		mLRecyclerView.addItemDecoration(divider);
		//设置底部加载颜色
		mLRecyclerView.setFooterViewColor(R.color.userinfo_edit_tip_normal, R.color.userinfo_edit_tip_normal, android.R.color.white);
		//设置底部加载文字提示
		mLRecyclerView.setFooterViewHint("拼命加载中", "到底了,没有更多数据了", "网络不给力啊，点击再试一次吧");

		// The note adapter is wrapped by LRecyclerViewAdapter, which is what accepts the topic
		// header view further down.
		searchNoteAdapter = new SearchNoteAdapter(this);
		lRecyclerViewAdapter = new LRecyclerViewAdapter(searchNoteAdapter);
		searchNoteAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(Object  item, int  pos){
				SearchNoteBean.ListBean listBean = (SearchNoteBean.ListBean) item;
				// Type 2 notes open the video screen only when they carry a non-empty video URL;
				// every other note, including a type 2 note without a video, opens the normal note
				// screen. pos travels along, and the delete and like events later carry a position
				// back.
				if (listBean.getNoteType() == 2 && listBean.getNoteVideo() != null&&!TextUtils.isEmpty(listBean.getNoteVideo().getVideoUrl())) {
					IntentJump.goVideoNoteActivity(SearchCommunityResultActivity.this,listBean.getId(),pos);
				} else {
					IntentJump.goNoteActivity(SearchCommunityResultActivity.this,listBean.getId(),pos);
				}
			}
		});

		searchNoteAdapter.setClickLikeListener(new SearchNoteAdapter.ClickLikeListener() {
			@Override
			public void clickLike(boolean islike, Object item, int position){
				// 点赞/取消点赞
				SearchNoteBean.ListBean listBean = (SearchNoteBean.ListBean) item;

				// Without a stored user, a login flag or an alias id, the tap opens login and
				// sends no request, so likePosition keeps its earlier value.
				UserBean userBean = SPUtils.getUserBean(mContext);
				if (userBean == null || !userBean.isLogin() || userBean.getAliasId() == null) {
					IntentJump.goLoginActivity(SearchCommunityResultActivity.this);
					return;
				}

				String noteId = listBean.getId() + "";
				if (islike) {
					likeNote(noteId);
				} else {
					cancelLikeNote(noteId);
				}
				likePosition = position;
			}
		});

		// The header is inflated with the content view as parent only for layout params, not
		// attached, and is added to the list as a header further down.
		View view = getLayoutInflater().inflate(R.layout.layout_search_topic, (ViewGroup) findViewById(android.R.id.content), false);

		/**
		 * 话题区域
		 */
		topicRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_topic);
		noTopicView = view.findViewById(R.id.no_topic);
		topicLayout = view.findViewById(R.id.topic_layout);
		// This new_note button lives in the header, not in the activity layout that the view
		// binding searched, so it needs its own listener.
		view.findViewById(R.id.new_note).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				goAddTopic(keyword);
			}
		});

		// Topics use a two-column grid inside the header.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
		topicRecyclerView.setLayoutManager(gridLayoutManager);
		GridItemDecoration decoration = new GridItemDecoration(DisplayUtils.dp2px(this, 0.5f), ContextCompat.getColor(this, R.color.line_home),
				DisplayUtils.dp2px(this, 30.0f), DisplayUtils.dp2px(this, 15.0f));
		topicRecyclerView.addItemDecoration(decoration);
		searchNoteHeadAdapter = new SearchNoteHeadAdapter(this);
		topicRecyclerView.setAdapter(searchNoteHeadAdapter);

		searchNoteHeadAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(Object  item, int  pos){
				SearchTopicBean.ListBean listBean = (SearchTopicBean.ListBean) item;

				// Index 5 is the "more topics" slot that returnSearchTopic creates by nulling the
				// sixth item; listBean is null there, so this branch must not read it.
				if (pos == 5) {// 查看更多话题
					IntentJump.goMoreTopicActivity(SearchCommunityResultActivity.this, keyword);
				} else {
					IntentJump.goTopicDetailsActivity(SearchCommunityResultActivity.this,listBean.getId());//topicId
				}
			}
		});
		lRecyclerViewAdapter.addHeaderView(view);
		mLRecyclerView.setAdapter(lRecyclerViewAdapter);

		// Pull refresh repeats both searches from page 1; because loadTopics only runs right after
		// page is set to 1, topics are always requested as page 1.
		mLRecyclerView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(){
				page = 1;
				loadNotes();
				loadTopics();
			}
		});
		// Load-more advances only the note page; topics are not paged.
		mLRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(){
				page ++;
				loadNotes();
			}
		});

		// The first search uses the "key" extra and runs here without any keyboard action.
		keyword = getIntent().getStringExtra("key");
		searchEditText.setText(keyword);
		loadNotes();
		loadTopics();
		// The no-result panel is stretched to the full parent height.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) noResult.getLayoutParams();
		layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		noResult.setLayoutParams(layoutParams);
	}

	/**
	 * Besides sending the request, this hides the soft keyboard.
	 */
	private void loadTopics(){
		mPresenter.searchTopic(keyword, page, pageSize);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}
	}

	/**
	 * On every note page, including load-more, the keyword is saved to search history and
	 * "refresh_search_topic_history" is posted so history views can reload; the keyboard is also
	 * hidden.
	 */
	private void loadNotes(){
		mPresenter.searchNote(keyword,page,pageSize);
		loadingNotes = true;
		HistoricalSearchInfoUtil.saveTopicHistory(this,keyword);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}
		mRxManager.post("refresh_search_topic_history", "");
	}

	private void likeNote(String noteId){
		mPresenter.likeNote(noteId);
	}

	private void cancelLikeNote(String noteId){
		mPresenter.cancelLikeNote(noteId);
	}

	private void goAddTopic(String keyword){
		IntentJump.goAddTopicActivity(this, keyword);
	}


	/**
	 * Clearing the text also hides the delete button through the text watcher.
	 */
	@OnClick({R.id.new_note,R.id.public_cancelBtn,R.id.public_image_delete})
	public void onViewClicked(View view){
		switch (view.getId()) {
			case R.id.public_image_delete:
				searchEditText.setText("");
				break;
			case R.id.public_cancelBtn:
				finish();
				break;
			case R.id.new_note:
				goAddTopic(keyword);
				break;
		}
	}

	@Override
	public void returnSearchNote(SearchNoteBean searchResultBean){
		//请求笔记列表数据结束
		loadingNotes = false;
		// The refresh or load-more state is ended first, whatever the reply holds.
		mLRecyclerView.refreshComplete(pageSize);

		// An empty or missing list on page 1 marks notes empty, clears the rows and ends paging;
		// on a later page it only ends paging, keeping the rows already shown.
		if (searchResultBean == null || searchResultBean.getList() == null || searchResultBean.getList().size() == 0) {
			if (page == 1) {
				noteListEmpty = true;
				if (topicListEmpty) {
					noResult.setVisibility(View.VISIBLE);
				}
				searchNoteAdapter.refresh(new ArrayList<SearchNoteBean.ListBean>());
				mLRecyclerView.setNoMore(true, true);
			}else{
				mLRecyclerView.setNoMore(true);
			}
			return;
		}
		noteListEmpty = false;
		noResult.setVisibility(View.GONE);
		mLRecyclerView.setVisibility(View.VISIBLE);
		totalCount = searchResultBean.getTotal();
		List<SearchNoteBean.ListBean> list = searchResultBean.getList();
		// Page 1 replaces the rows and later pages append them. With pageSize 10, a reply of 7
		// rows turns load-more off; exactly 10 leaves it on, and if the next page then comes back
		// empty, the empty branch ends paging.
		if (page == 1) {
			searchNoteAdapter.refresh(list);
		}else{
			searchNoteAdapter.add(list);
		}
		//判断是否可以加载更多
		mLRecyclerView.setNoMore(list.size() < pageSize);

	}

	@Override
	public void returnSearchTopic(SearchTopicBean searchTopicBean){
		// A missing or empty topic list shows the no-topic view inside the header and hides the
		// topic grid.
		if (searchTopicBean == null || searchTopicBean.getList() == null || searchTopicBean.getList().size() == 0) {
			noTopicView.setVisibility(View.VISIBLE);
			topicLayout.setVisibility(View.GONE);
			topicListEmpty = true;
			if (noteListEmpty) {
				noResult.setVisibility(View.VISIBLE);
			}
			return;
		}
		List<SearchTopicBean.ListBean> list = searchTopicBean.getList();
		topicListEmpty = false;
		noResult.setVisibility(View.GONE);
		noTopicView.setVisibility(View.GONE);
		topicLayout.setVisibility(View.VISIBLE);
		//超过5个话题时，第6项改为查看更多话题
		if (list.size() >= 6) {
			// The reply's list is changed in place; the null at index 5 is the slot the header
			// click handler treats as "more topics".
			list.set(5, null);
		}
		searchNoteHeadAdapter.refresh(list);
		// The outer adapter is notified as well, because the header it hosts changed content.
		lRecyclerViewAdapter.notifyDataSetChanged();
	}

	@Override
	public void returnLikeNote(BaseMsgBean baseMsgBean){
		// The reply message is shown, and then the stored row is toggled locally without reloading
		// the list.
		ToastUitl.showShort(baseMsgBean.getMessage());
		searchNoteAdapter.clickLike(likePosition);
	}

	@Override
	public void returnCancelLikeNote(BaseMsgBean baseMsgBean){
		ToastUitl.showShort(baseMsgBean.getMessage());
		searchNoteAdapter.cancelLike(likePosition);
	}

	@Override
	public void returnFail(String message){
		ToastUitl.showShort(message);
		if (loadingNotes) {
			loadingNotes = false;
			if (page > 1) {
				page--;
			}
			mLRecyclerView.refreshComplete(pageSize);
		}
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// This matches the registration in initComponent.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 删除动态
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMyDeteleNote(MyDeteleNote myDeteleNote){
		// Only events flagged as deletions remove a row, using the position carried by the event.
		if(myDeteleNote!=null){
			if(myDeteleNote.isIsdetele()){
				searchNoteAdapter.getList().remove(myDeteleNote.getPosition());
				searchNoteAdapter.notifyItemRemoved(myDeteleNote.getPosition());
			}
		}
	}
	/**
	 * 点赞
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void getEventBus(Like like){
		// The position is checked against the current row count; liked is stored as 1 or 0, and
		// the like count is replaced with the event's size.
		if(like!=null){
			int position = like.position;
			if(searchNoteAdapter.getList().size()>position){
				SearchNoteBean.ListBean listBean = searchNoteAdapter.getList().get(position);
				listBean.setLiked(like.islike?1:0);
				listBean.setLikeCount(like.getSize());
				searchNoteAdapter.notifyItemChanged(position);
			}
		}
	}
	/**
	 * 重新登录成功后刷新数据
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventLoginSuccess(LoginSuccessEvent loginSuccessEvent){
		// Only a successful login triggers the list refresh.
		if(loginSuccessEvent.isLoginSuccess()){
			mLRecyclerView.refresh();
		}
	}

}
