/*
 * Carries one boolean that only the constructor assigns, and isAddSuccess returns that value
 * unchanged to the receiver.
 */
package com.velvenia.neets.model.event;

public class AddItemSuccessEvent {
  private boolean isAddSuccess = false;

  public AddItemSuccessEvent(boolean isAddSuccess) {
    this.isAddSuccess = isAddSuccess;
  }

  public boolean isAddSuccess() {
    return isAddSuccess;
  }

  public void setAddSuccess(boolean addSuccess) {
    // The value is ignored.
  }
}
