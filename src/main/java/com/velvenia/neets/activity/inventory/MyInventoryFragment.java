/*
 * Shows the signed-in user's inventory as one RecyclerView with four sections: subscriptions,
 * created lists, collected lists and watched videos. Each section is filled by its own GET
 * request. Each loader parses the JSON response with fastjson and either hands a list and total to
 * MyInventoryAdapter or tells the adapter that its section is empty. Requests are sent when the
 * view is created, on pull-to-refresh, and when other screens post EventBus events that affect a
 * section. Subscriptions are also kept locally in subscribeList so that an unsubscribe can be
 * shown without a request. The adapter reports section clicks back through AllClickListener, which
 * opens the matching activity.
 */
package com.velvenia.neets.activity.inventory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.R;
import com.velvenia.neets.adapter.MyInventoryAdapter;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.event.AddItemSuccessEvent;
import com.velvenia.neets.model.event.CollectionDramaEvent;
import com.velvenia.neets.model.event.CreateDramaEvent;
import com.velvenia.neets.model.event.DeleteEvent;
import com.velvenia.neets.model.event.EditDramaSheetEvent;
import com.velvenia.neets.model.event.MarkWatchedEvent;
import com.velvenia.neets.model.event.SubscribeEvent;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HotListBean;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.model.result.SubscribeBean;
import com.velvenia.neets.model.result.VideoResult;
import com.velvenia.neets.model.result.VideoSriesResult;
import com.velvenia.neets.util.DimenUtil;
import com.velvenia.neets.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyInventoryFragment extends Fragment implements MyInventoryAdapter.AllClickListener {

    private String firstParam;
    private String secondParam;
    private RecyclerView inventoryRecycler;
    private MyInventoryAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * The same list instance is handed to adapter.addVideoList. It is replaced by getMySubscribe
     * and shortened in place by SubscribeEvent.
     */
    private ArrayList<SubscribeBean.ListBean> subscribeList = new ArrayList<>();
    /**
     * Subscription total as a decimal string. It stays null until the first subscription response
     * is parsed, and SubscribeEvent checks for that before adjusting it.
     */
    private String totalCount;
    /**
     * Bound to the looper of the thread that constructs the fragment. It only carries the delayed
     * refresh, and its callbacks are removed in onDestroyView.
     */
    private final Handler refreshHandler = new Handler();

    public MyInventoryFragment() {
    }


    /**
     * Stores both strings in the arguments bundle so they survive fragment recreation;
     * InventoryFragment passes empty strings.
     */
    public static MyInventoryFragment newInstance(String param1, String param2) {
        MyInventoryFragment fragment = new MyInventoryFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the fragment was built with the no-argument constructor
        // instead of newInstance.
        if (getArguments() != null) {
            firstParam = getArguments().getString("param1");
            secondParam = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_inventory, container, false);
        inventoryRecycler = view.findViewById(R.id.my_inventory_recycler);
        refreshLayout = view.findViewById(R.id.inventory_swiprefresh);
        // Must run before the loaders, because their callbacks write into the adapter created
        // there.
        setupRecyclerView();
        // The four loaders are independent of one another, and each one fills only its own section
        // of the adapter.
        getMySubscribe();
        getCreateList();
        getCollectionDrama();
        getWatchedList();
        return view;
    }

    private void setupRecyclerView() {
        // onCreateView can run several times for one instance, while the registration lasts until
        // onDestroy, so a second register call without this check would throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A static setter, so the listener is set on the adapter class rather than on the instance
        // created below.
        MyInventoryAdapter.setAllClickListener(this);

        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary,
                R.color.colorPrimaryDark);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The four requests are sent after a 1200 ms delay. The spinner is stopped as soon
                // as they have been sent, not when their responses arrive.
                refreshLayout.setRefreshing(true);
                refreshHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getMySubscribe();
                        getCreateList();
                        getCollectionDrama();
                        getWatchedList();
                        refreshLayout.setRefreshing(false);
                    }
                }, 1200);
            }
        });


        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getActivity());
        inventoryRecycler.setLayoutManager(virtualLayoutManager);

        final List<LayoutHelper> helpers = new LinkedList<>();
        LinearLayoutHelper mLayoutHelper = new LinearLayoutHelper();
        // One linear helper covers the adapter's four items and puts a 12dp gap between them.
        mLayoutHelper.setItemCount(4);
        mLayoutHelper.setDividerHeight(DimenUtil.dip2px(getActivity(), 12));
        helpers.add(mLayoutHelper);

        adapter = new MyInventoryAdapter(virtualLayoutManager, getActivity());
        adapter.setLayoutHelpers(helpers);
        inventoryRecycler.setAdapter(adapter);
    }

    public void getMySubscribe() {
        HttpTask httpTask = new HttpTask(getActivity());
        httpTask.execute("https://app.media.example/subscribe-logs", "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                // Code -1 marks a failed request. The toast is shown only while the fragment is
                // attached, since getActivity returns null after detach.
                if (result.code != -1) {
                    SubscribeBean resultBeans = JSON.parseObject(result.result, new TypeReference<SubscribeBean>() {
                    });
                    // If parsing yields no object, the method returns and the section keeps what
                    // it showed before.
                    if (resultBeans == null) {
                        return;
                    }
                    List<SubscribeBean.ListBean> beans = resultBeans.getList();
                    // A non-empty list replaces subscribeList, which is kept because
                    // SubscribeEvent removes entries from it locally. An empty list clears it
                    // and totalCount is set on both paths.
                    if (beans != null && beans.size() > 0) {
                        subscribeList.clear();
                        subscribeList.addAll(beans);
                        totalCount = String.valueOf(resultBeans.getTotal());
                        adapter.addVideoList(subscribeList, totalCount);
                    } else {
                        subscribeList.clear();
                        totalCount = String.valueOf(resultBeans.getTotal());
                        adapter.setNoVideoData();
                    }
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The server wraps the payload: a BaseResult whose code is "0" on success and whose data is
     * itself a JSON string, which is parsed a second time into a VideoResult. Any other code shows
     * the server's message. Empty data leaves the section unchanged, and an empty list marks the
     * section as having no data.
     */
    public void getWatchedList() {
        HttpTask httpTask = new HttpTask(getActivity());
        httpTask.execute("https://media.example/api/video/reach/1/10", "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {
                    BaseResult resultBeans = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (resultBeans == null) {
                        return;
                    }
                    if (StringUtil.isNotEmpty(resultBeans.getCode()) && resultBeans.getCode().equals("0")) {
                        String resultbean = (String) resultBeans.getData();
                        if (!TextUtils.isEmpty(resultbean)) {
                            VideoResult videobeans = JSON.parseObject(resultbean, new TypeReference<VideoResult>() {
                            });
                            // A raw list is passed straight to the adapter together with the page
                            // total.
                            ArrayList beans = videobeans.getList();
                            if (beans != null && beans.size() > 0) {
                                adapter.addWatchList(beans, videobeans.getTotal());
                            } else {
                                adapter.setNoWatchedData();
                            }
                        }

                    } else {
                        Toast.makeText(getActivity(), resultBeans.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Loads collected lists using the same two-layer parsing as getWatchedList. The inner data is
     * parsed as a VideoSriesResult of HotListBean, and its list and total go to the collection
     * section.
     */
    public void getCollectionDrama() {
        HttpTask httpTask = new HttpTask(getActivity());
        httpTask.execute("https://media.example/api/col-videos/favorite-list", "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {
                    BaseResult resultBeans = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (resultBeans == null) {
                        return;
                    }
                    if (StringUtil.isNotEmpty(resultBeans.getCode()) && resultBeans.getCode().equals("0")) {
                        String resultBean = (String) resultBeans.getData();
                        if (!TextUtils.isEmpty(resultBean)) {
                            VideoSriesResult videoSriesResults = JSON.parseObject(resultBean, new TypeReference<VideoSriesResult<HotListBean>>() {
                            });
                            ArrayList<HotListBean> beans = videoSriesResults.getList();
                            if (beans != null && beans.size() > 0) {
                                adapter.addCollectionDramaList(beans,videoSriesResults.getTotal());
                            } else {
                                adapter.setNoCollectionData();
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), resultBeans.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Loads the user's created lists using the same envelope and inner type as getCollectionDrama,
     * but feeds the created-lists section. The raw inner JSON is logged before it is parsed.
     */
    public void getCreateList() {
        HttpTask httpTask = new HttpTask(getActivity());
        httpTask.execute("https://media.example/api/col-videos/list", "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {
                    BaseResult resultBeans = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (resultBeans == null) {
                        return;
                    }
                    if (StringUtil.isNotEmpty(resultBeans.getCode()) && resultBeans.getCode().equals("0")) {
                        String resultBean = (String) resultBeans.getData();
                        if (!TextUtils.isEmpty(resultBean)) {
                            Log.i("TAG", "callBack:=== " + resultBean);
                            VideoSriesResult videoSriesResults = JSON.parseObject(resultBean, new TypeReference<VideoSriesResult<HotListBean>>() {
                            });
                            ArrayList<HotListBean> beans = videoSriesResults.getList();
                            if (beans != null && beans.size() > 0) {
                                adapter.addCreateList(beans, videoSriesResults.getTotal());
                            } else {
                                adapter.setNOCreateData();
                            }
                        }

                    } else {
                        Toast.makeText(getActivity(), resultBeans.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * State "0" or an empty state reloads from the server. State "1" removes the first entry whose
     * id matches the event's video id. If one was removed, it lowers the stored total by one and
     * shows it without a request, so totalCount "5" is shown as "4".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SubscribeEvent(SubscribeEvent subscribeEvent) {
        if (StringUtil.isNotEmpty(subscribeEvent.getState())) {
            if (subscribeEvent.getState().equals("0")) {
                getMySubscribe();
            } else if (subscribeEvent.getState().equals("1")) {
                boolean removed = false;
                // Removing inside the for-each loop is followed immediately by break, so the
                // iterator is never advanced after the change and no
                // ConcurrentModificationException occurs. Only the first matching id is removed.
                for (SubscribeBean.ListBean listBean : subscribeList) {
                    if (listBean.getId().equals(subscribeEvent.getVideoid())) {
                        subscribeList.remove(listBean);
                        removed = true;
                        break;
                    }
                }
                // Without a stored total the view is left alone, because no successful
                // subscription load has happened yet.
                if (StringUtil.isNotEmpty(totalCount)) {
                    if (removed) {
                        totalCount = String.valueOf(Integer.valueOf(totalCount) - 1);
                    }
                    // The view is refreshed even when no entry matched, and in that case the total
                    // is unchanged. Any state other than "0" or "1" does nothing.
                    adapter.addVideoList(subscribeList, totalCount);
                }
            }
        } else {
            getMySubscribe();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MarkWatchedEvent(MarkWatchedEvent watchedEvent) {
        // Marking a video as watched can change both the subscription section and the watched
        // section, so both are reloaded.
        if (watchedEvent.isWhatched()) {
            getMySubscribe();
            getWatchedList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CollectionDramaEvent(CollectionDramaEvent collectionDramaEvent) {
        // Every collection event reloads the collected section, whatever the event carries.
        getCollectionDrama();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EditDramaSheetEvent(EditDramaSheetEvent dramaSheetEvent) {
        // Every edit reloads the created section, since names or contents shown there may have
        // changed.
        getCreateList();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DeleteEvent(DeleteEvent deleteEvent) {
        // A deletion can affect both created and collected lists, so both sections are reloaded.
        if (deleteEvent.isDelete()) {
            getCreateList();
            getCollectionDrama();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CreateDramaEvent(CreateDramaEvent createDramaEvent) {
        // Only a successful creation adds a row to the created section, so the other sections are
        // not requested again.
        if (createDramaEvent.isCreate()) {
            getCreateList();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AddItemSuccess(AddItemSuccessEvent addItemSuccessEvent) {
        // Adding an item changes the contents of a created list, so only that section is reloaded.
        if (addItemSuccessEvent.isAddSuccess()) {
            getCreateList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending callback and message, so a pending refresh never
        // reaches refreshLayout after the view is gone.
        refreshHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in setupRecyclerView, which may have run for several
        // views of this one instance.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void AllSubClickListener() {
        Intent it = new Intent();
        it.setClass(getActivity(), AllSubscribeActivity.class);
        startActivityForResult(it, 0);
    }

    @Override
    public void MyDramaClickListener(String lastName) {
        // When the adapter passes the fixed label checked here, the user has no lists yet, so the
        // creation screen opens. Otherwise the full sheet of created lists opens with FLG "Create"
        // and request code 1.
        if (StringUtil.isNotEmpty(lastName) && lastName.equals("(创建清单)")) {
            Intent it = new Intent();
            it.setClass(getActivity(), CreateNewDramaActivity.class);
            startActivity(it);
        } else {
            Intent it = new Intent();
            it.setClass(getActivity(), AllDramaSheetActivity.class);
            it.putExtra("FLG", "Create");
            startActivityForResult(it, 1);
        }
    }

    @Override
    public void MyCollectClickListener() {
        // Uses the same activity as the created lists, told apart only by FLG "Collect".
        Intent it = new Intent();
        it.setClass(getActivity(), AllDramaSheetActivity.class);
        it.putExtra("FLG", "Collect");
        startActivity(it);
    }

    @Override
    public void MyWatchedClickListener() {
        // Opens the full watched history with FLG "Watched".
        Intent it = new Intent();
        it.setClass(getActivity(), AllWatchedActivity.class);
        it.putExtra("FLG", "Watched");
        startActivity(it);
    }


}
