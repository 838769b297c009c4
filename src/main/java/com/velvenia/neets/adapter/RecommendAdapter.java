package com.velvenia.neets.adapter;

/**
 * Holds the click callback that RecommendNewHomeAdapter takes for its topic tiles; the tile's data
 * is passed as is.
 */
public class RecommendAdapter {

    public interface AdapterCllick {
        void ItemClick(Object data);
    }
}
