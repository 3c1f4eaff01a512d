/*
 * Connects LoginActivity's fields and click handler to its layout. The constructor looks up the
 * two edit texts and the code TextView in the source view, stores them in the activity's fields
 * and gives three views debounced listeners that all forward to LoginActivity.onClick. It keeps
 * those three views so that unbind can detach the listeners and null the activity's fields. Unbind
 * may run once per binding.
 */
package com.sj33333.longjiang.easy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131165509;

  private View view2131165506;

  private View view2131165505;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so every ID in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_passwrod, "field 'mEtPassword'", EditText.class);
    // login_tv is both a field and a click target, so it is looked up once, cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'mtvCode' and method 'onClick'");
    target.mtvCode = Utils.castView(view, R.id.login_tv, "field 'mtvCode'", TextView.class);
    view2131165509 = view;
    // The debouncing listener ignores a repeat click that arrives in quick succession, which keeps
    // a double tap from firing onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_go, "method 'onClick'");
    view2131165506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_back, "method 'onClick'");
    view2131165505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // The target is nulled before its fields, so a second call is detected and rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAccount = null;
    target.mEtPassword = null;
    target.mtvCode = null;

    // Listeners are removed from the kept views so that they no longer hold the activity through
    // the anonymous listeners.
    view2131165509.setOnClickListener(null);
    view2131165509 = null;
    view2131165506.setOnClickListener(null);
    view2131165506 = null;
    view2131165505.setOnClickListener(null);
    view2131165505 = null;
  }
}
