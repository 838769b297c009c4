/*
 * Callback that asks its implementer to run a search for the given title string.
 */
package com.velvenia.jdd.interfaces;

public interface RefreshSearchInterface {
    void search(String title);
}
