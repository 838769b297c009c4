/*
 * Carries one boolean that only the constructor assigns, and isLoginOut returns it unchanged to
 * the receiver.
 */
package com.velvenia.neets.model.event;

public class LoginOutEvent {
    private boolean isloginOut=false;

    public LoginOutEvent(boolean isloginOut) {
        this.isloginOut = isloginOut;
    }

    public boolean isLoginOut() {
        return isloginOut;
    }

    public void setLoginOut(boolean loginOut) {
        // The value is ignored.
    }
}
