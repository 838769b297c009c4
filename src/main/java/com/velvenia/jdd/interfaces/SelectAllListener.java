/*
 * Callback that reports whether everything is selected, and separately how many items are
 * selected.
 */
package com.velvenia.jdd.interfaces;

public interface SelectAllListener {
    void isSelectAll(boolean isAll);

    void selectedNum(int num);
}
