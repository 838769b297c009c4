/*
 * Carries one boolean that only the constructor assigns, and isCreate returns it unchanged to the
 * receiver.
 */
package com.velvenia.neets.model.event;

public class CreateDramaEvent {
    private boolean isCreate = false;
    public CreateDramaEvent(boolean isCreate) {
        this.isCreate = isCreate;
    }
    public boolean isCreate() {
        return isCreate;
    }
    public void setCreate(boolean create) {
        // The value is ignored.
    }
}
