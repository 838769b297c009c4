/*
 * Pairs a param string with a list of CategoryItem entries, both mutable and unchecked.
 */
package com.velvenia.neets.model;

import java.util.ArrayList;

public class Category {
    private String param;
    /**
     * Null until setLists; the same list object is stored and returned, not copied.
     */
    private ArrayList<CategoryItem> lists;

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public ArrayList<CategoryItem> getLists() {
        return lists;
    }

    public void setLists(ArrayList<CategoryItem> lists) {
        this.lists = lists;
    }
}
