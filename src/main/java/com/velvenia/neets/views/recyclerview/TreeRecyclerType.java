package com.velvenia.neets.views.recyclerview;

/**
 * How TreeRecyclerAdapter shows the groups it is given.
 */
public enum TreeRecyclerType {
    /** Only the given rows; groups start collapsed. */
    SHOW_DEFAULT,
    /** Every group starts expanded, down to the leaves. */
    SHOW_ALL
}
