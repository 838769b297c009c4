/*
 * Carries one boolean set by the constructor and replaceable through setLoginSuccess.
 * isLoginSuccess reads the current value.
 */
package com.velvenia.neets.model.event;

/**
 * 登录成功 事件bus
 */

public class LoginSuccessEvent {


  private boolean isLoginSuccess = false;


  public LoginSuccessEvent(boolean isLoginSuccess) {
    this.isLoginSuccess = isLoginSuccess;
  }

  public boolean isLoginSuccess() {
    return isLoginSuccess;
  }

  public void setLoginSuccess(boolean loginSuccess) {
    this.isLoginSuccess = loginSuccess;
  }


}
