/*
 * Immutable event carrying one delete flag fixed at construction.
 */
package com.velvenia.neets.model.event;

public class DeleteEvent {
    private boolean delete;

    public DeleteEvent(boolean delete) {
        this.delete = delete;
    }

    public boolean isDelete() {
        return delete;
    }
}
