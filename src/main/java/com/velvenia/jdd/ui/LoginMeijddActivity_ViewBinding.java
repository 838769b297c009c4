/*
 * Binds the login activity's four view fields from its layout and clears them again on `unbind`.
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

public class LoginMeijddActivity_ViewBinding implements Unbinder {
  private LoginMeijddActivity target;

  @UiThread
  public LoginMeijddActivity_ViewBinding(LoginMeijddActivity target) {
    // Uses the window's decor view as the root that the views are looked up in.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginMeijddActivity_ViewBinding(LoginMeijddActivity target, View source) {
    this.target = target;

    // Butter Knife's required lookup fails at once if a view is missing or has the wrong type,
    // instead of leaving a null field.
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.mobileEditText, "field 'mMobile'", EditText.class);
    target.mYzmEt = Utils.findRequiredViewAsType(source, R.id.yzmEditText, "field 'mYzmEt'", EditText.class);
    target.mYzmBt = Utils.findRequiredViewAsType(source, R.id.bt_yzm, "field 'mYzmBt'", Button.class);
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'mLogin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginMeijddActivity target = this.target;
    // A second `unbind` throws, because the first one set `target` to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobile = null;
    target.mYzmEt = null;
    target.mYzmBt = null;
    target.mLogin = null;
  }
}
