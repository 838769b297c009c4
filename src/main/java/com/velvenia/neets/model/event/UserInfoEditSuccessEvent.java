/*
 * Carries one boolean set by the constructor and replaceable with setUserInfoEditSuccess.
 * isUserInfoEditSuccess reads the current value.
 */
package com.velvenia.neets.model.event;

public class UserInfoEditSuccessEvent {

    /**
     * The false default never shows, since the only constructor assigns this field.
     */
    private boolean isUserInfoEditSuccess = false;
    public UserInfoEditSuccessEvent(boolean isAddSuccess) {
        this.isUserInfoEditSuccess = isAddSuccess;
    }

    public boolean isUserInfoEditSuccess() {
        return isUserInfoEditSuccess;
    }

    public void setUserInfoEditSuccess(boolean userInfoEditSuccess) {
        isUserInfoEditSuccess = userInfoEditSuccess;
    }
}
