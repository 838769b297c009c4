package com.velvenia.neets.menu;

/**
 * Hears the sector menu: which button was tapped (0 is the main button) and when it opens or
 * closes.
 */
public interface ButtonEventListener {
    void onButtonClicked(int index);

    void onExpand();

    void onCollapse();
}
