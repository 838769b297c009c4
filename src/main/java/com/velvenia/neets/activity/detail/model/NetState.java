package com.velvenia.neets.activity.detail.model;

public enum  NetState {
    /**
     * none is its own value, separate from NoNet.
     */
    none,
    NoNet,//没网
    OnlyWifi,//只有WiFi
    OnlyData,//只有移动网络
    All//有wifi和移动网络
}
