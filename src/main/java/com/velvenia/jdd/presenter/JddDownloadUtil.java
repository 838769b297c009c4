/*
 * Lazily created singleton wrapping the download-quota requests on the MAIN host. Every method
 * registers its subscription in the caller's RxManager and delivers through the caller's
 * RxSubscriber after RxHelper.handleResult and RxSchedulers.io_main. getDownloadCount and
 * getDownloadList adjust the server response using getDownloadFilesCount, the number of entries in
 * the local save directory. Fewer than two local entries adds extra free slots.
 */
package com.velvenia.jdd.presenter;

import com.velvenia.jdd.bean.DownloadCountBean;
import com.velvenia.jdd.bean.DownloadPositionListBean;
import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.base.rx.RxHelper;
import com.velvenia.neets.activity.base.rx.RxManager;
import com.velvenia.neets.activity.base.rx.RxSchedulers;
import com.velvenia.neets.http.m3u8.M3U8DownloaderConfig;
import com.velvenia.neets.model.BaseMsgBean;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class JddDownloadUtil {

    private volatile static JddDownloadUtil instance;

    private JddDownloadUtil() {
    }

    public static JddDownloadUtil getInstance() {
        if (instance == null) {
            synchronized (JddDownloadUtil.class) {
                if (instance == null) {
                    instance = new JddDownloadUtil();
                }
            }
        }
        return instance;
    }


    /**
     * 开通下载功能
     */
    public void openDownload(RxManager rxManager, RxSubscriber<BaseMsgBean> subscriber) {
        // Takes no arguments; the caller's subscriber receives the unwrapped BaseMsgBean.
        rxManager.add(Api.getInstance(HostType.MAIN).getServiceMainNew()
                .openDownload()
                .compose(RxHelper.<BaseMsgBean>handleResult())
                .compose(RxSchedulers.<BaseMsgBean>io_main())
                .subscribe(subscriber));
    }


    /**
     * 获取下载次数
     */
    public void getDownloadCount(RxManager rxManager, RxSubscriber<DownloadCountBean> subscriber) {
        Observable<DownloadCountBean> downloadCountBeanObservable = Api.getInstance(HostType.MAIN).getServiceMainNew()
                .getDownloadCount()
                .compose(RxHelper.<DownloadCountBean>handleResult())
                .map(new Func1<DownloadCountBean, DownloadCountBean>() {
                    @Override
                    public DownloadCountBean call(DownloadCountBean downloadCountBean) {
                        // Each call lists the save directory again.
                        int downloadFilesCount = getDownloadFilesCount();
                        if (downloadFilesCount < 2) {
                            // Adds 2 minus the local count to the server's available count. With a
                            // server value of 3: 0 local entries gives 5, 1 entry gives 4, and 2
                            // or more leave 3 unchanged.
                            downloadCountBean.setAvailableCnt(downloadCountBean.getAvailableCnt() + 2 - downloadFilesCount);
                        }
                        return downloadCountBean;
                    }
                });
        // The adjusting map is applied before io_main, so subscribers see only the adjusted bean.
        rxManager.add(downloadCountBeanObservable
                .compose(RxSchedulers.<DownloadCountBean>io_main())
                .subscribe(subscriber));
    }

    /**
     * 获取下载列表
     */
    public void getDownloadList(RxManager rxManager, RxSubscriber<List<DownloadPositionListBean>> subscriber) {
        Observable<List<DownloadPositionListBean>> listObservable = Api.getInstance(HostType.MAIN).getServiceMainNew()
                .getDownloadList()
                .compose(RxHelper.<List<DownloadPositionListBean>>handleResult())
                .map(new Func1<List<DownloadPositionListBean>, List<DownloadPositionListBean>>() {//添加模拟项
                    @Override
                    public List<DownloadPositionListBean> call(List<DownloadPositionListBean> positionListBeans) {
                        int downloadFilesCount = getDownloadFilesCount();
                        if (downloadFilesCount < 2) {
                            // Inserts one placeholder per missing local entry, each at index 0.
                            // With 1 local entry and a server list of [a, b], the result is
                            // [placeholder, a, b]; with 0 entries, two placeholders lead the list.
                            // The server's list object is changed in place.
                            for (int i = 0; i < 2 - downloadFilesCount; i++) {
                                positionListBeans.add(0, new DownloadPositionListBean(true));
                            }
                        }

                        return positionListBeans;
                    }
                });
        rxManager.add(listObservable
                .compose(RxSchedulers.<List<DownloadPositionListBean>>io_main())
                .subscribe(subscriber));
    }

    /**
     * 占用下载位置
     */
    public void useDownloadPosition(RxManager rxManager, String positionId, RxSubscriber<BaseMsgBean> subscriber) {
        // positionId is passed through unchanged. The result follows the same unwrap and scheduler
        // steps as openDownload.
        rxManager.add(Api.getInstance(HostType.MAIN).getServiceMainNew()
                .useDownloadPosition(positionId)
                .compose(RxHelper.<BaseMsgBean>handleResult())
                .compose(RxSchedulers.<BaseMsgBean>io_main())
                .subscribe(subscriber));
    }



    /**
     * Counts every direct entry in the save directory, files and folders alike, without recursing.
     * It returns 0 when the directory does not exist or cannot be listed.
     */
    public int getDownloadFilesCount(){
        File saveDir = new File(M3U8DownloaderConfig.getSaveDir());
        if (saveDir.exists()) {
            String[] list = saveDir.list();
            if (list == null) return 0;
            return list.length;
        }
        return 0;
    }

}
