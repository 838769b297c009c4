/*
 * Carries one boolean assigned only by the constructor, and isEdit reads it back unchanged.
 */
package com.velvenia.neets.model.event;

public class EditDramaSheetEvent {
    private boolean isEdit = false;

    public EditDramaSheetEvent(boolean isEdit) {
        this.isEdit = isEdit;
    }
    public boolean isEdit() {
        return isEdit;
    }
    public void setEdit(boolean edit) {
        // The value is ignored.
    }
}
