package com.velvenia.jdd.utils.floatWindow;

/**
 * Outcome of asking for the floating-window permission.
 */
public interface PermissionListener {
    void onSuccess();

    void onFail();
}
