/*
 * Carries either a boolean or a string, depending on which constructor built it. The other field
 * keeps its default.
 */
package com.velvenia.neets.model.event;

public class CollectionDramaEvent {
    private boolean idCollection = false;
    private String isRefer;

    public String isRefer() {
        return isRefer;
    }

    public void setRefer(String refer) {
        isRefer = refer;
    }

    /**
     * Leaves idCollection false, so isCollection() reports false for objects built this way.
     */
    public CollectionDramaEvent(String isRefer) {
        this.isRefer = isRefer;
    }

    public CollectionDramaEvent(boolean idCollection) {
        this.idCollection = idCollection;
    }

    public boolean isCollection() {
        return idCollection;
    }

    public void setCollection(boolean create) {
        // The value is ignored.
    }
}
