package com.velvenia.neets.model.communitybean;

import java.util.List;

public class ImgUrlBean {
    private static ImgUrlBean instance;
    private List<String> listurl;

    /**
     * The one instance that keeps the images of an unsent note while its screen is closed.
     */
    public static synchronized ImgUrlBean newInstance() {
        if (instance == null) {
            instance = new ImgUrlBean();
        }
        return instance;
    }

    public List<String> getListurl() {
        return listurl;
    }

    public void setListImgUrl(List<String> listurl) {
        this.listurl = listurl;
    }
}
