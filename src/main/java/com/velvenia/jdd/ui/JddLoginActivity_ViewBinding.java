/*
 * Binds the login screen's phone and code text fields and its code and login buttons into the
 * activity's fields. When only the activity is given, the views are looked up from the activity's
 * window decor view, and a missing or wrongly typed view throws at bind time. The activity sets
 * its own click handling, so unbind only nulls the four fields.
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

public class JddLoginActivity_ViewBinding implements Unbinder {
  private JddLoginActivity target;

  @UiThread
  public JddLoginActivity_ViewBinding(JddLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JddLoginActivity_ViewBinding(JddLoginActivity target, View source) {
    this.target = target;

    target.mMobile = Utils.findRequiredViewAsType(source, R.id.mobileEditText, "field 'mMobile'", EditText.class);
    target.mYzmEt = Utils.findRequiredViewAsType(source, R.id.yzmEditText, "field 'mYzmEt'", EditText.class);
    target.mYzmBt = Utils.findRequiredViewAsType(source, R.id.bt_yzm, "field 'mYzmBt'", Button.class);
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'mLogin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JddLoginActivity target = this.target;
    // Throws on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobile = null;
    target.mYzmEt = null;
    target.mYzmBt = null;
    target.mLogin = null;
  }
}
