/*
 * Declares the contract for deleting downloaded M3u8DownLoadBean files. The Model adds no methods
 * to BaseModel. The Presenter can delete all wrong files or a given list. The View has a start
 * callback, a success callback that carries a list, and a fail callback.
 */
package com.velvenia.jdd.contract;

import com.velvenia.neets.activity.base.mvp.BaseModel;
import com.velvenia.neets.activity.base.mvp.BasePresenter;
import com.velvenia.neets.activity.base.mvp.BaseView;
import com.velvenia.neets.http.m3u8.M3u8DownLoadBean;

import java.util.List;

public interface DownloadContract {


    interface Model extends BaseModel {


    }

    interface View extends BaseView {

        void returnDeleteStart();

        void returnDeleteSuccess(List<M3u8DownLoadBean> list);

        void returnDeleteFail();
    }

    abstract class Presenter extends BasePresenter<View, Model> {


        public abstract void  deleteAllWrongFiles();

        public abstract void  deleteFiles(List<M3u8DownLoadBean> list);

    }
}
