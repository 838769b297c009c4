/*
 * Fetches the latest version info from the main API and, when the response marks an update with
 * complete details, shows the upgrade dialog. Confirming starts UpgradeService with the version
 * name as the file name and the download URL. The request's Subscription is added to the caller's
 * RxManager so it is released with the caller's lifecycle. downLoadAPK starts the same service
 * directly, skipping the check and the dialog.
 */
package com.velvenia.neets.views.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.base.rx.RxHelper;
import com.velvenia.neets.activity.base.rx.RxManager;
import com.velvenia.neets.activity.base.rx.RxSchedulers;
import com.velvenia.neets.model.UpdateBean;

import rx.Subscription;

/**
 * @Description 处理版本升级请求
 */

public class VersionCheckUtil {

    /**
     * Hosts the dialog and is the context that starts UpgradeService.
     */
    private Activity activity;
    public VersionCheckUtil(Activity activity) {
        this.activity = activity;
    }



    /**
     * 请求升级数据.
     *
     */
    public void checkUpdate(RxManager mRxManager, final Context context){
        Subscription subscribe = Api.getInstance(HostType.MAIN)
                .getServiceMainNew()
                .getUpdate()
                .compose(RxHelper.<UpdateBean>handleResult())
                .compose(RxSchedulers.<UpdateBean>io_main())
                .subscribe(new RxSubscriber<UpdateBean>(context) {
                    @Override
                    protected void _onNext(UpdateBean s) {
                        dispatchUpdate(s);
                    }

                    // 有新版本且信息完整时弹出升级对话框
                    protected void dispatchUpdate(UpdateBean bean) {
                        // A null bean, an update flag of false or a missing latest entry shows
                        // nothing.
                        if (bean != null && bean.isUpdateFlag() && bean.getLatest() != null) {
                            showUpdateDialog(bean);
                        }
                    }

                    // Errors are ignored: no dialog and no message.
                    @Override
                    protected void _onError(String message) {

                    }
                });

        // Registered so the request can be unsubscribed along with the caller.
        mRxManager.add(subscribe);
    }

    @Deprecated
    public void checkVersion(String version) {
    }

    private void showUpdateDialog(final UpdateBean bean) {
        UpgradeDialogMgr.showDialog(activity, bean, new UpgradeDialogMgr.DialogListener() {
            @Override
            public void onSure() {
                Intent intent = new Intent(activity, UpgradeService.class);
                // The version name becomes the APK file name, e.g. "2.1.0" downloads to
                // neets/2.1.0.apk.
                intent.putExtra("file_name", bean.getLatest().getVersionName());
                intent.putExtra("downurl", bean.getLatest().getUrl());
                activity.startService(intent);

                // Dismissing here is the only way a forced-update dialog closes, since it has no
                // close control and can't be cancelled.
                if (activity != null && !activity.isFinishing()) {
                    UpgradeDialogMgr.hideDialog();
                }
            }

            @Override
            public void onCancle() {
                if (activity != null && !activity.isFinishing()) {
                    UpgradeDialogMgr.hideDialog();
                }
            }
        });

    }
    /**
     * fileName is passed without ".apk", because the service adds that extension itself.
     */
    public  void downLoadAPK(String fileName,String downUrl) {
    Intent intent = new Intent(activity, UpgradeService.class);
    intent.putExtra("file_name", fileName);
    intent.putExtra("downurl", downUrl);
    activity.startService(intent);
}
}
