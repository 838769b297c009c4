/*
 * Listener hooks: one start notification and one error carrying a Throwable.
 */
package com.velvenia.neets.http.m3u8;

public interface BaseListener
{
    void onError(Throwable errorMsg);

    void onStart();
}
