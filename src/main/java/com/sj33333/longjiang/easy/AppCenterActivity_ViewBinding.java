/*
 * Assigns AppCenterActivity's view fields from a root view, by default the window's decor view,
 * and sends clicks on the back area to the activity's onClick. unbind undoes both steps and may be
 * called only once.
 */
package com.sj33333.longjiang.easy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds AppCenterActivity's header and grid; the back block goes to onClick.
 */
public class AppCenterActivity_ViewBinding implements Unbinder {
  private AppCenterActivity target;

  private View llBackView;

  @UiThread
  public AppCenterActivity_ViewBinding(AppCenterActivity target) {
    // The decor view is searched by id, so the activity's layout must already be set; otherwise
    // findRequiredView throws, with the quoted field text in its message.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppCenterActivity_ViewBinding(final AppCenterActivity target, View source) {
    this.target = target;

    View view;
    target.mHeader = Utils.findRequiredView(source, R.id.header_title, "field 'mHeader'");
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mGvApps = Utils.findRequiredViewAsType(source, R.id.gv_appcenter, "field 'mGvApps'", GridView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a quick double tap on back calls onClick only once.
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
    AppCenterActivity target = this.target;
    // A second unbind reaches this line with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mGvApps = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
