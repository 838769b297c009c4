/*
 * Gives beforeTextChanged and onTextChanged empty bodies and leaves afterTextChanged abstract, so
 * a subclass must implement only that one.
 */
package com.velvenia.neets.Interface;

import android.text.TextWatcher;

/**
 * TextWatcher for callers that only need afterTextChanged.
 */
public abstract class MyTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
