package com.velvenia.neets.Interface;

/**
 * Receives what CallBackUtils.setIntentCallBack passes on (an episode chosen from a multi-episode
 * list).
 */
public interface IntentListener {
    void GetIntent(int LogsID, String url, String Sql, String Title, String IMGUrl, int Postion);
}
