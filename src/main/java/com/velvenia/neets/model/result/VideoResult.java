package com.velvenia.neets.model.result;

import com.velvenia.neets.model.Video;

import java.util.ArrayList;

/**
 * One page of Video items in an ArrayList, with the total as text and hasNextPage. hasNextPage
 * reads false until it is set, so a caller that never sets it sees a last page.
 */
public class VideoResult {
    private ArrayList<Video> list;
    private String total;
    private boolean hasNextPage;

    public ArrayList<Video> getList() {
        return list;
    }

    public void setList(ArrayList<Video> list) {
        this.list = list;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
