/*
 * Looks up the login screen's four required views under the given root, as EditText or Button, and
 * assigns them to the activity's fields. unbind sets those fields back to null, and a second call
 * throws IllegalStateException.
 */
package com.velvenia.jdd.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvenia.neets.R;

public class LoginHanjddActivity_ViewBinding implements Unbinder {
  private LoginHanjddActivity target;

  @UiThread
  public LoginHanjddActivity_ViewBinding(LoginHanjddActivity target) {
    // Without a root view, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginHanjddActivity_ViewBinding(LoginHanjddActivity target, View source) {
    this.target = target;

    target.mMobile = Utils.findRequiredViewAsType(source, R.id.mobileEditText, "field 'mMobile'", EditText.class);
    target.mYzmEt = Utils.findRequiredViewAsType(source, R.id.yzmEditText, "field 'mYzmEt'", EditText.class);
    target.mYzmBt = Utils.findRequiredViewAsType(source, R.id.bt_yzm, "field 'mYzmBt'", Button.class);
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'mLogin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginHanjddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that a repeated unbind fails.
    this.target = null;

    target.mMobile = null;
    target.mYzmEt = null;
    target.mYzmBt = null;
    target.mLogin = null;
  }
}
