/*
 * Callback with a single no-argument method that reports a click to whoever implements it.
 */
package com.velvenia.jdd.interfaces;

public interface ClickListener {
    void onClick();
}
