package com.velvenia.neets.Interface;

/**
 * Receives what CallBackUtils.setCallBackMethod passes on: the method that answered and its
 * parameters.
 */
public interface CallBack {
    void CallBackData(String responseMethod, String parameters);
}
