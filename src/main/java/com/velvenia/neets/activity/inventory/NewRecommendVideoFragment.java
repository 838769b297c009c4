/*
 * Shows a three-column grid built from two titled sections: up to nine hot items fetched once, and
 * a recommended list that grows as the user scrolls to the bottom. onCreateView resets the section
 * list and page counter, then fires both requests at once. Each callback tags its items with a
 * section title and adds a RecommendDramBean to recommendSections, or extends the one already
 * there. updateData rebuilds the adapter only once both sections exist, so nothing shows until
 * both requests have returned non-empty lists. Scroll paging works through pageNo and
 * isLoadingMore, and the recommend callback clears isLoadingMore.
 */
package com.velvenia.neets.activity.inventory;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.R;
import com.velvenia.neets.adapter.TreeRecyclerAdapter;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.RecommendDramBean;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HotListBean;
import com.velvenia.neets.model.result.HotListResut;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.util.AppContextUtils;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.views.recyclerview.ItemHelperFactory;
import com.velvenia.neets.views.recyclerview.TreeItem;
import com.velvenia.neets.views.recyclerview.TreeRecyclerType;

import java.util.ArrayList;
import java.util.List;

public class NewRecommendVideoFragment extends Fragment {

    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the arguments bundle in onCreate; they stay null when the fragment was built
     * without arguments.
     */
    private String firstParam;
    private String secondParam;

    /**
     * 1-based page sent with both requests. onCreateView resets it to 1, and each bottom-of-list
     * scroll raises it by one.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    /**
     * Set just before a scroll-triggered page request and cleared at the start of the recommend
     * callback, so only one scroll-triggered request is pending at a time.
     */
    private boolean isLoadingMore = false;

    private RecyclerView recyclerView;
    private TreeRecyclerAdapter adapter;

    /**
     * Section list shared by both callbacks; updateData renders it only when it holds exactly two
     * entries.
     */
    private ArrayList<RecommendDramBean> recommendSections = new ArrayList<RecommendDramBean>();

    public NewRecommendVideoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment NewRecommendVideoFragment.
     */
    public static NewRecommendVideoFragment newInstance(String param1, String param2) {
        NewRecommendVideoFragment fragment = new NewRecommendVideoFragment();
        // Arguments travel in a Bundle because a recreated fragment is rebuilt through the empty
        // constructor and gets only its saved arguments back.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstParam = getArguments().getString(ARG_PARAM1);
            secondParam = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_recommend_video, container, false);
        AppContextUtils.getinstance().initContext(getActivity());
        recyclerView = (RecyclerView) view.findViewById(R.id.new_recommend_lrecycler);
        setupRecyclerView();
        // The fragment instance and these fields can outlive its view, so sections and paging are
        // reset here; otherwise a new view would append to sections left over from an earlier one.
        recommendSections.clear();
        pageNo = 1;
        // The two requests run together and their callbacks can arrive in either order, so neither
        // one renders directly and both go through updateData.
        loadHotList();
        loadRecommendList();
        return view;
    }

    private void setupRecyclerView() {
        // Three spans per row. Ordinary items take one span each, and the decoration below relies
        // on that.
        GridLayoutManager layoutGridManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutGridManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Insets go only to single-span cells in the outer columns, span index 0 and span
                // index 2. Items that span more than one column get no inset.
                if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
                    GridLayoutManager.LayoutParams layoutParam = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                    int position = layoutParam.getSpanIndex();
                    int span = layoutParam.getSpanSize();
                    if (position == 0 && span == 1) {
                        //第一列left设为18px
                        outRect.left = 18;
                    }
                    if (position == 2 && span == 1) {
                        //第三列right设为18px
                        outRect.right = 18;
                    }
                }


            }
        });
        adapter = new TreeRecyclerAdapter();
        adapter.setContext(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll callback that finds the list at the bottom, while no page is
                // loading, adds one to pageNo and starts another request.
                if (!isLoadingMore && NewRecommendVideoFragment.isSlideToBottom(recyclerView)) {
                    // The flag is set before the request starts, so later scroll events that
                    // arrive while it is pending skip this branch.
                    isLoadingMore = true;
                    pageNo = pageNo + 1;
                    loadRecommendList();
                }
            }
        });

    }


    private void loadHotList() {
        HttpTask httpRequestSerie = new HttpTask(getActivity());
        // Sends the current pageNo, which onCreateView has just reset to 1.
        httpRequestSerie.addParam("pageNo", pageNo);
        httpRequestSerie.addParam("pageSize", pageSize);
        httpRequestSerie.execute("https://videohub.example/api/col-videos-recommend/list-qualities", "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                // The callback can run after the fragment has detached; with no activity there is
                // nothing to show the result in, so it is dropped.
                if (getActivity() == null) {
                    return;
                }
                // A code of -1 is treated as a failed request: the generic error toast is shown
                // and no section is added.
                if (result.code == -1) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                    return;
                }
                BaseResult<String> baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                });
                if (null == baseResult) {
                    return;
                }
                // A server code of exactly "0" means success, and any other code shows the
                // server's message. The payload is a JSON string inside the envelope's data field,
                // so it is parsed a second time into HotListResut.
                if (StringUtil.isNotEmpty(baseResult.getCode()) && baseResult.getCode().equals("0")) {
                    String s = baseResult.getData();
                    if (!TextUtils.isEmpty(s)) {
                        HotListResut hotListResut = JSON.parseObject(s, new TypeReference<HotListResut>() {
                        });
                        List<HotListBean> hotList = hotListResut.getList();
                        if (null != hotList && hotList.size() > 0) {
                            ArrayList<HotListBean> needList = new ArrayList<HotListBean>();
                            // Keeps at most the first nine items, which fill three rows of the
                            // grid: a list of 4 yields 4, and a list of 12 yields 9.
                            for (int i = 0; i < 9; i++) {
                                if (i < hotList.size()) {
                                    HotListBean item = hotList.get(i);
                                    // Each item is tagged with the same title given to its section
                                    // below.
                                    item.setBlongto("热门HOT");
                                    needList.add(item);
                                }
                            }
                            RecommendDramBean bean = new RecommendDramBean();
                            bean.setTitle("热门HOT");
                            bean.setList(needList);
                            recommendSections.add(bean);
                            // Renders only if the recommend section has already arrived; otherwise
                            // the recommend callback triggers the render later.
                            updateData();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), baseResult.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void loadRecommendList() {
        HttpTask httpRequestSerie = new HttpTask(getActivity());
        httpRequestSerie.addParam("pageNo", pageNo);
        httpRequestSerie.addParam("pageSize", pageSize);
        httpRequestSerie.execute("https://videohub.example/api/col-videos-recommend/list", "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                // Cleared before the detach check and the error returns, so a failed or dropped
                // page does not block later scroll loading.
                isLoadingMore = false;
                if (getActivity() == null) {
                    return;
                }
                if (result.code == -1) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                    return;
                }
                BaseResult<String> baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                });
                if (null == baseResult) {
                    return;
                }
                if (StringUtil.isNotEmpty(baseResult.getCode()) && baseResult.getCode().equals("0")) {
                    String s = baseResult.getData();
                    if (!TextUtils.isEmpty(s)) {
                        HotListResut hotListResut = JSON.parseObject(s, new TypeReference<HotListResut>() {
                        });
                        List<HotListBean> recommandList = hotListResut.getList();
                        if (null != recommandList && recommandList.size() > 0) {
                            // Every item in the page is tagged with the recommend section title
                            // before it is merged.
                            for (HotListBean bean : recommandList){
                                bean.setBlongto("大家都在看");
                            }
                            // After the first page, each page is added to the list of the section
                            // that already has this title, and the section is set back at its
                            // index. For example, page 1 with 10 items creates the section, and
                            // page 2 adds 10 more for 20.
                            boolean found = false;
                            for (int i =0; i<recommendSections.size(); i++){
                                RecommendDramBean bean =recommendSections.get(i);
                                if (bean.getTitle().equals("大家都在看")){
                                    bean.getList().addAll(recommandList);
                                    recommendSections.set(i,bean);
                                    found = true;
                                }
                            }
                            // A new section is created only when no section with this title
                            // exists yet.
                            if (!found) {
                                RecommendDramBean bean = new RecommendDramBean();
                                bean.setTitle("大家都在看");
                                bean.setList(recommandList);
                                recommendSections.add(bean);
                            }
                            // Runs after every successful page, so the whole tree is rebuilt from
                            // all items gathered so far.
                            updateData();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), baseResult.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Rebuilds the adapter's entire item tree from recommendSections, using DramaTitleItem as the
     * section item type, and does nothing while fewer than two sections exist. Sections appear in
     * list order, which is the order their first responses arrived.
     */
    public void updateData() {
        if (null != recommendSections && recommendSections.size() == 2) {
            List<TreeItem> treeItemList = ItemHelperFactory.createContextTreeItemList(getActivity(),recommendSections, DramaTitleItem.class, null);
            adapter.setType(TreeRecyclerType.SHOW_ALL);
            adapter.setDatas(treeItemList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns true once the visible extent plus the scroll offset reaches the total scroll range.
     * For example, extent 800 plus offset 1200 reaches a range of 2000. A null view gives false.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

}
