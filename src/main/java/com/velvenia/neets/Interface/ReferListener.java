/*
 * Callback fired by CallBackUtils.setCallBackReferListener.
 */
package com.velvenia.neets.Interface;

//刷新去看
public interface ReferListener {
    void Referdata();
}
