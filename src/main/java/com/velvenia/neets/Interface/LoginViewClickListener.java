/*
 * Callback fired by CallBackUtils.setLoginViewClickListener.
 */
package com.velvenia.neets.Interface;

public interface LoginViewClickListener {
    void ClickListener();
}
