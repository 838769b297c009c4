/*
 * Groups three separate ArrayLists of links (user, col and grab) with an int watch state. Each
 * list is null until set, and each getter returns the stored instance itself, so edits made
 * through it change this result.
 */
package com.velvenia.neets.activity.detail.series.model;

import java.util.ArrayList;

public class SeriesAllResult {
    private ArrayList<UserLinkModel> userLinks;
    private ArrayList<ColLinkModel> colLinks;
    private ArrayList<GrabLinkModel> grabLinks;
    /**
     * The class gives this int no meaning, and it reads 0 when never set.
     */
    private int watchState;

    public ArrayList<UserLinkModel> getUserLinks() {
        return userLinks;
    }

    public void setUserLinks(ArrayList<UserLinkModel> userLinks) {
        this.userLinks = userLinks;
    }

    public ArrayList<ColLinkModel> getColLinks() {
        return colLinks;
    }

    public void setColLinks(ArrayList<ColLinkModel> colLinks) {
        this.colLinks = colLinks;
    }

    public ArrayList<GrabLinkModel> getGrabLinks() {
        return grabLinks;
    }

    public void setGrabLinks(ArrayList<GrabLinkModel> grabLinks) {
        this.grabLinks = grabLinks;
    }

    public int getWatchState() {
        return watchState;
    }

    public void setWatchState(int watchState) {
        this.watchState = watchState;
    }
}
