package com.velvenia.neets.activity.base.mvp;

/**
 * Marker for a contract's Model: the data source a presenter asks.
 */
public interface BaseModel {
}
