/*
 * Lists m3u8 downloads saved on disk together with a list of download positions. It also shows an
 * optional banner and supports an edit mode for deleting several tasks at once. Each time the
 * fragment resumes or becomes visible, loadDownloadTasks reloads positions and scans the save
 * directory on an io thread, then hands the converted tasks to the adapter on the main thread. Bus
 * events refresh single rows ("refresh_download_state") or reload positions (login, logout,
 * "refresh_download_position"). Deletes go through the presenter, and its callbacks are posted to
 * the UI thread through hostActivity.
 */
package com.velvenia.jdd.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.reflect.TypeToken;
import com.velvenia.jdd.adapter.DownloadPositionAdapter;
import com.velvenia.jdd.adapter.M3u8DownloadAdapter;
import com.velvenia.jdd.bean.DownloadPositionBean;
import com.velvenia.jdd.bean.DownloadPositionListBean;
import com.velvenia.jdd.bean.JddInitBean;
import com.velvenia.jdd.contract.DownloadContract;
import com.velvenia.jdd.customer.BanerImageLoader;
import com.velvenia.jdd.customer.NoSnapItemAnimator;
import com.velvenia.jdd.interfaces.SelectAllListener;
import com.velvenia.jdd.model.DownloadModel;
import com.velvenia.jdd.presenter.DownloadPresenter;
import com.velvenia.jdd.presenter.JddDownloadUtil;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.base.mvp.BaseMvpFragment2;
import com.velvenia.neets.http.m3u8.BeanUtil;
import com.velvenia.neets.http.m3u8.FileWandR;
import com.velvenia.neets.http.m3u8.M3U8Downloader;
import com.velvenia.neets.http.m3u8.M3U8DownloaderConfig;
import com.velvenia.neets.http.m3u8.M3U8Task;
import com.velvenia.neets.http.m3u8.M3u8DownLoadBean;
import com.velvenia.neets.util.CacheManagerUtil;
import com.velvenia.neets.util.ClickUtil;
import com.velvenia.neets.util.GsonUtil;
import com.velvenia.neets.util.ToastUitl;
import com.velvenia.neets.views.upgrade.VersionCheckUtil;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DownLoadFragment extends BaseMvpFragment2<DownloadPresenter, DownloadModel>
        implements DownloadContract.View  {

    @BindView(R.id.recyclerView)
    LRecyclerView recyclerView;
    @BindView(R.id.position_recyclerView)
    RecyclerView positionRecyclerView;
    @BindView(R.id.select_all)
    TextView selectAll;
    @BindView(R.id.delete)
    TextView tvDelete;
    @BindView(R.id.layout_delete)
    LinearLayout layoutDelete;
    @BindView(R.id.banner)
    Banner banner;
    private DownloadPositionAdapter positionAdapter;
    private M3u8DownloadAdapter downloadAdapter;
    /**
     * Set only by getInstance. A fragment created without it keeps null, and then refreshData and
     * the delete callbacks do nothing.
     */
    private Activity hostActivity;
    private boolean dataLoaded;

    public static DownLoadFragment getInstance(Activity activity) {
        DownLoadFragment fragment = new DownLoadFragment();
        fragment.hostActivity = activity;
        return fragment;
    }

    @Override
    protected void initView(Bundle arguments) {

        // Turns off nested scrolling for the task list, as is also done for the position list
        // below.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new NoSnapItemAnimator());
        DividerDecoration dividerDecoration = new DividerDecoration.Builder(getContext())
                .setLeftPadding(R.dimen.dp_78)
                .setRightPadding(R.dimen.delive_height)
                .setHeight(R.dimen.delive_height_home)
                .setColorResource(R.color.line_home)
                .build();
        recyclerView.addItemDecoration(dividerDecoration);

        downloadAdapter = new M3u8DownloadAdapter(getContext());
        // LRecyclerView receives the wrapper adapter, which holds downloadAdapter; pull-to-refresh
        // and load-more are turned off just after.
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(downloadAdapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
        // The listener rewrites the select-all and delete labels as the selection changes in edit
        // mode.
        downloadAdapter.setSelectAllListener(selectAllListener);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);

        positionRecyclerView.setNestedScrollingEnabled(false);
        positionRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        positionAdapter = new DownloadPositionAdapter(getContext());
        positionRecyclerView.setAdapter(positionAdapter);

        // Banners load once, in initView; the task list and positions reload on every resume
        // instead.
        loadBanners();

    }

    private void loadBanners(){
        // The banner list is stored as JSON in shared preferences under "dwnBanners". If parsing
        // yields null or an empty list, the method returns and the banner keeps its layout
        // visibility.
        String bannerStr = SPUtils.getInstance().getString("dwnBanners");
        final List<JddInitBean.DwnBannersBean> banners = (List<JddInitBean.DwnBannersBean>) GsonUtil.getInstance().fromJson(bannerStr,
                new TypeToken<List<JddInitBean.DwnBannersBean>>(){}.getType());
        if (banners == null || banners.size() == 0){
            return;
        }
        banner.setVisibility(View.VISIBLE);
        List<String> imgs = new ArrayList<>();
        for (JddInitBean.DwnBannersBean bannerInfo:banners) {
            imgs.add(bannerInfo.getBannerUrl());
        }
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(7);
        banner.setImageLoader(new BanerImageLoader());
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(4000);
        banner.setBannerAnimation(Transformer.Default);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes banners directly, because imgs was built from banners in the
                // same order.
                JddInitBean.DwnBannersBean bannerInfo = banners.get(position);
                String url = bannerInfo.getAppDwnUrl();
                // Takes the text after the last "/" minus its last four characters; for example,
                // ".../app_2.3.apk" gives "app_2.3", which is passed as the version.
                String version = url.substring(url.lastIndexOf("/")+1,url.length()-4);
                new VersionCheckUtil(getActivity()).downLoadAPK(version,url);
            }
        });
        banner.setImages(imgs);
        banner.start();

    }

    private void loadDownloadTasks() {
        // Positions reload independently of the file scan, so the two lists update at different
        // times.
        refreshPositions();
        // Tasks sit two levels down: each subdirectory of the save directory holds one video, and
        // only files whose names end in "msg" are read from it. toList collects everything into a
        // single emission, so the adapter is refreshed once per scan.
        File downloadDir = new File(M3U8DownloaderConfig.getSaveDir());
        // If a directory cannot be listed, listFiles returns null and the stream errors, so the
        // shown list stays as it was. A file that fails to read or convert is skipped.
        Observable.just(downloadDir)
                .flatMap(rootPath -> Observable.from(rootPath.listFiles()))
                .filter(file -> file.exists() && file.isDirectory())
                .flatMap(videoDir -> Observable.from(videoDir.listFiles()))
                .filter(file -> file.exists() && file.isFile() && file.getName().endsWith("msg"))
                .flatMap(file -> Observable.just(file)
                        .map(FileWandR::readString)
                        .map(BeanUtil::m3Task2M3u8Down)
                        .onErrorResumeNext(Observable.<M3u8DownLoadBean>empty()))
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<M3u8DownLoadBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error that escapes the stream is only logged, and the displayed list
                        // stays as it was.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<M3u8DownLoadBean> m3u8DownLoadBeans) {
                        // This runs on the main thread because of observeOn. A save directory with
                        // no readable tasks still delivers an empty list to the adapter.
                        applyTasks(m3u8DownLoadBeans);
                    }
                });
    }

    private void applyTasks(List<M3u8DownLoadBean> downLoadBeans) {
        downloadAdapter.refresh(downLoadBeans);
        dataLoaded = true;
    }

    /**
     * When logged out, this shows a single placeholder bean built with 1 and makes no request.
     * When logged in, it requests the list, and _onError does nothing, so the previous positions
     * stay visible.
     */
    private void refreshPositions() {
        if (!CacheManagerUtil.getinstance().isLogin(getContext())) {
            List<DownloadPositionBean> positionBeans = new ArrayList<>();
            DownloadPositionBean downloadPositionBean = new DownloadPositionBean(1);
            positionBeans.add(downloadPositionBean);
            positionAdapter.refresh(positionBeans);
            return;
        }
        JddDownloadUtil.getInstance().getDownloadList(mRxManager, new RxSubscriber<List<DownloadPositionListBean>>(getContext()) {
            @Override
            protected void _onNext(List<DownloadPositionListBean> downloadPositionListBeans) {
                showPositions(downloadPositionListBeans);
            }

            @Override
            protected void _onError(String message) {
            }
        });
    }

    /**
     * Wraps each list item in a bean built with 3, keeping server order, and replaces the adapter
     * contents in one call.
     */
    protected void showPositions(List<DownloadPositionListBean> listBeans) {
        List<DownloadPositionBean> positionBeans = new ArrayList<>();
        for (DownloadPositionListBean listBean : listBeans) {
            DownloadPositionBean downloadPositionBean = new DownloadPositionBean(3);
            downloadPositionBean.setListBean(listBean);
            positionBeans.add(downloadPositionBean);
        }
        positionAdapter.refresh(positionBeans);
    }

    /**
     * May be called from a bus event off the main thread. The task is converted on the calling
     * thread, and only the adapter update is posted to the UI thread. It does nothing before
     * initView has created the adapter.
     */
    public void refreshData(M3U8Task task) {
        if (hostActivity == null || downloadAdapter == null)
            return;
        M3u8DownLoadBean m3u8DownLoadBean = BeanUtil.m3Task2M3u8Down(task);
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                downloadAdapter.progressRefresh(m3u8DownLoadBean);
            }
        });
    }

    public boolean isEdit() {
        return downloadAdapter.isEdit();
    }

    public void startEdit() {
        layoutDelete.setVisibility(View.VISIBLE);
        downloadAdapter.startEdit();
        // Entering edit mode pauses every queued download; endEdit does not resume them.
        M3U8Downloader.getInstance().pauseAllQueue();
    }

    /**
     * Restores the default labels and disables delete, matching the state of an empty selection.
     */
    public void endEdit() {
        layoutDelete.setVisibility(View.GONE);
        downloadAdapter.endEdit();
        selectAll.setText("全选");
        tvDelete.setText("删除");
        tvDelete.setEnabled(false);
    }


    @OnClick({R.id.delete, R.id.select_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_all:
                // When ClickUtil.clickEable(500) returns false, a toast is shown and the selection
                // is left unchanged.
                if (!ClickUtil.clickEable(500)){
                    ToastUitl.showShort("操作过快");
                    return;
                }
                // Toggles the selection: if everything is selected it clears all, otherwise it
                // selects all; selectAllListener then updates the labels.
                if(downloadAdapter.isAll()){
                    downloadAdapter.selectAll(false);
                }else{
                    downloadAdapter.selectAll(true);
                }
                break;

            case R.id.delete:
                deleteSelected();
                break;
        }
    }

    private void deleteSelected() {
        // The presenter deletes the selected tasks and reports back through returnDeleteStart,
        // returnDeleteSuccess or returnDeleteFail.
        List<M3u8DownLoadBean> selectedTasks = downloadAdapter.getSelectedTask();
        mPresenter.deleteFiles(selectedTasks);
    }

    /**
     * Created in a field initializer, so it exists before initView passes it to the adapter.
     */
    private SelectAllListener selectAllListener = new SelectAllListener() {
        @Override
        public void isSelectAll(boolean isSelectAll) {
            if (isSelectAll){
                selectAll.setText("取消全选");
            }else{
                selectAll.setText("全选");
            }
        }

        @Override
        public void selectedNum(int num) {
            // A count of 0 shows the plain label and disables delete. A count of 3, for example,
            // shows "删除(3)" and enables it.
            if (num == 0) {
                tvDelete.setText("删除");
                tvDelete.setEnabled(false);
            } else {
                tvDelete.setText("删除(" + num + ")");
                tvDelete.setEnabled(true);
            }
        }
    };

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        // Each bus subscription goes through mRxManager and starts here, after the presenter has
        // been given this view and the model.
        mRxManager.on("login", new Action1<Object>() {
            @Override
            public void call(Object o) {
                refreshPositions();
            }
        });
        mRxManager.on("logout", new Action1<Object>() {
            @Override
            public void call(Object o) {
                refreshPositions();
            }
        });
        mRxManager.on("refresh_download_position", new Action1<Object>() {
            @Override
            public void call(Object o) {
                refreshPositions();
            }
        });
        mRxManager.on("refresh_download_state", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // The payload of "refresh_download_state" must be an M3U8Task; any other object
                // fails this cast.
                refreshData((M3U8Task) o);
            }
        });
    }

    @Override
    public void returnDeleteStart() {
        // Presenter callbacks may arrive off the main thread, so UI work is posted through
        // hostActivity; without a host nothing is shown.
        if (hostActivity != null) {
            hostActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoading(true);
                }
            });
        }
    }

    @Override
    public void returnDeleteSuccess(List<M3u8DownLoadBean> list) {
        // Delays the UI update by 300 ms on the calling thread; an interrupt is only logged and
        // the update still goes ahead.
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (hostActivity != null) {
            hostActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    // Removes the deleted rows, resets both labels and disables delete, then
                    // reloads positions.
                    downloadAdapter.deleteRefresh(list);
                    tvDelete.setText("删除");
                    tvDelete.setEnabled(false);
                    selectAll.setText("全选");
                    refreshPositions();
                }
            });
        }
    }

    @Override
    public void returnDeleteFail() {
        if (hostActivity != null) {
            hostActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            });
        }
    }

    @Override
    public void returnFail(String message) {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_jdd_download;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a visible fragment reports the page and reloads; onHiddenChanged covers the case
        // where it is shown again without a resume.
        if (!isHidden()) {
            SendMessageService.EnterPager(TAG);
            loadDownloadTasks();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            SendMessageService.ExitPager();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        System.out.println("hidden = " + hidden);
        // Leaving and entering the page are reported in pairs, keyed on show and hide, so the page
        // is not reported while hidden.
        if (hidden) {
            SendMessageService.ExitPager();
        } else {
            SendMessageService.EnterPager(TAG);
            loadDownloadTasks();
        }
    }
}
