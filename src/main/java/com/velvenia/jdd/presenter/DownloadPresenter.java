/*
 * Deletes downloaded m3u8 tasks and then removes leftover empty task folders from the download
 * save directory. deleteFiles hands URLs and local ids to M3U8Downloader and retries on failure.
 * On success, or once retries run out, deleteAllWrongFiles sweeps the save directory on a new
 * thread. The view hears about start, success or failure along this chain. deleteTargets,
 * deleteRetryCount and retrying are shared across the recursive retry calls and the asynchronous
 * callbacks.
 */
package com.velvenia.jdd.presenter;

import com.velvenia.jdd.contract.DownloadContract;
import com.velvenia.neets.http.m3u8.M3U8Downloader;
import com.velvenia.neets.http.m3u8.M3U8DownloaderConfig;
import com.velvenia.neets.http.m3u8.M3u8DownLoadBean;
import com.velvenia.neets.http.m3u8.MUtils;
import com.velvenia.neets.http.m3u8.OnDeleteTaskListener;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class DownloadPresenter extends DownloadContract.Presenter {

    /**
     * Holds the list from the latest deleteFiles call; it is the list reported to
     * mView.returnDeleteSuccess after the directory sweep.
     */
    private List<M3u8DownLoadBean> deleteTargets;
    /**
     * Attempt number of the current delete, starting at 1. With limit 3 the flow is: attempt 1
     * fails, the count becomes 2 and it retries; attempt 2 fails, the count becomes 3 and it
     * retries; attempt 3 fails, 3 < 3 is false, so the sweep runs anyway. That makes three
     * attempts at most.
     */
    private int deleteRetryCount = 1;
    /**
     * Set only by the onFail retry path, so that the recursive deleteFiles call keeps the current
     * count instead of resetting it to 1.
     */
    private boolean retrying;

    @Override
    public void deleteFiles(final List<M3u8DownLoadBean> mDatas) {
        deleteTargets = mDatas;
        if (!retrying) {
            deleteRetryCount = 1;
        }
        // Cleared right after it is read, so the next call from outside starts counting at 1
        // again.
        retrying = false;
        ArrayList<String> urls = new ArrayList<>();
        ArrayList<String> ids = new ArrayList<>();
        for (M3u8DownLoadBean bean : mDatas) {
            // urls and ids are filled in the same loop, so position i in both lists belongs to the
            // same bean.
            urls.add(bean.getResourceBean().getResourceUrl());
            ids.add(bean.getLocalID());
        }
        M3U8Downloader.getInstance().cancelAndDelete(urls, ids, new OnDeleteTaskListener() {
            @Override
            public void onStart() {
                mView.returnDeleteStart();
            }

            @Override
            public void onSuccess() {
                deleteAllWrongFiles();
            }

            @Override
            public void onFail() {
                if (deleteRetryCount < 3) {
                    deleteRetryCount++;
                    retrying = true;
                    deleteFiles(mDatas);
                }else {
                    deleteAllWrongFiles();
                }

            }

            @Override
            public void onError(Throwable e) {
                // An error goes straight to the view, with no retry and no directory sweep, unlike
                // onFail.
                mView.returnDeleteFail();
            }
        });
    }

    @Override
    public void deleteAllWrongFiles() {
        // Only onSuccess and onFail report to the view. onStart and onError are empty here, so an
        // error raised by this listener produces no view callback.
        clearWrongFilesAsync(new File(M3U8DownloaderConfig.getSaveDir()), new OnDeleteTaskListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                mView.returnDeleteSuccess(deleteTargets);
            }

            @Override
            public void onFail() {
                mView.returnDeleteFail();
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Runs on a new thread and waits 500 ms first. It then visits each direct subfolder of dir and
     * clears, through MUtils.clearDir, any folder holding no file whose name ends in "msg". The
     * listener is called on that new thread, not on the caller's thread. When dir is missing or
     * not a directory, nothing is cleared and state stays true, so onSuccess fires.
     */
    private void clearWrongFilesAsync(final File dir, final OnDeleteTaskListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                boolean state = true;
                if (dir.exists() && dir.isDirectory()) {
                    File[] folders = dir.listFiles();
                    for (File file : folders) {
                        if (file.exists() && file.isDirectory()) {
                            File[] msgFiles = file.listFiles(new FilenameFilter() {
                                @Override
                                public boolean accept(File dir, String name) {
                                    return name.endsWith("msg");
                                }
                            });
                            // 文件已经删除，空的文件夹没删掉
                            if (msgFiles == null || msgFiles.length == 0) {
                                // && short-circuits: once one clear returns false, clearDir is no
                                // longer called for later empty folders, and the listener receives
                                // onFail.
                                state = state && MUtils.clearDir(file);
                                try {
                                    Thread.sleep(50);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                if (listener != null) {

                    if (state) {
                        listener.onSuccess();
                    } else {
                        listener.onFail();
                    }
                }

            }
        }).start();

    }
}
