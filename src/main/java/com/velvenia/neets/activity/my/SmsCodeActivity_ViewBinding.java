/*
 * Binds the activity's annotated views: the constructor finds each view by id under a root view,
 * assigns it to the activity's field, and attaches debounced click listeners that route the back,
 * login and resend clicks to onViewClicked. The one-argument constructor uses the window's decor
 * view as the root. unbind reverses this once, nulling the fields and detaching the listeners.
 */
package com.velvenia.neets.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvenia.neets.R;
import com.velvenia.neets.views.CustomView.SecurityCodeView;

public class SmsCodeActivity_ViewBinding implements Unbinder {
  private SmsCodeActivity target;

  /**
   * These three references exist so unbind can detach listeners. backBtn has no field on the
   * activity, so backBtnView is its only reference here.
   */
  private View resendValidateCodeView;

  private View loginBtnView;

  private View backBtnView;

  @UiThread
  public SmsCodeActivity_ViewBinding(SmsCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmsCodeActivity_ViewBinding(final SmsCodeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or has the wrong type, and the quoted text names the field in
    // the error message.
    target.mobileTextView = Utils.findRequiredViewAsType(source, R.id.mobileTextView, "field 'mobileTextView'", TextView.class);
    target.leftSecondsTextView = Utils.findRequiredViewAsType(source, R.id.leftSecondsTextView, "field 'leftSecondsTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.resendValidateCodeTextView, "field 'resendValidateCodeTextView' and method 'onViewClicked'");
    target.resendValidateCodeTextView = Utils.castView(view, R.id.resendValidateCodeTextView, "field 'resendValidateCodeTextView'", TextView.class);
    resendValidateCodeView = view;
    // Butter Knife's debouncing listener filters rapid repeated clicks, which keeps a double tap
    // from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.codeView = Utils.findRequiredViewAsType(source, R.id.edit_security_code, "field 'codeView'", SecurityCodeView.class);
    view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.loginBtn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onViewClicked'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsCodeActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of running on nulled
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobileTextView = null;
    target.leftSecondsTextView = null;
    target.resendValidateCodeTextView = null;
    target.codeView = null;
    target.loginBtn = null;

    // Detaching the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    resendValidateCodeView.setOnClickListener(null);
    resendValidateCodeView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
