package com.velvenia.jdd.customer;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator without the change cross-fade, so rows redrawn often (progress, state) do not
 * flicker.
 */
public class NoSnapItemAnimator extends DefaultItemAnimator {

    public NoSnapItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
