package com.velvenia.neets.activity.base.mvp;

/**
 * A contract's View: the screen a presenter reports to. Every view can be told that a request
 * failed, with the message to show.
 */
public interface BaseView {

    void returnFail(String msg);
}
