/*
 * Connects MinyiPublishActivity's fields and click handler to its layout. The constructor finds
 * nine views in the source view (the decor view by default) and stores them in the activity's
 * fields. ll_back and tv_righttitle are also kept and get debounced listeners that forward to
 * MinyiPublishActivity.onClick. unbind nulls every field, detaches both listeners and can run only
 * once.
 */
package com.sj33333.longjiang.easy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MinyiPublishActivity_ViewBinding implements Unbinder {
  private MinyiPublishActivity target;

  /**
   * The back container is kept so that unbind can remove its click listener.
   */
  private View view2131165476;

  /**
   * The right-hand title view is kept so that unbind can remove its click listener.
   */
  private View view2131165731;

  @UiThread
  public MinyiPublishActivity_ViewBinding(MinyiPublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MinyiPublishActivity_ViewBinding(final MinyiPublishActivity target, View source) {
    this.target = target;

    View view;
    // The back container is both a field and a click target, so it is looked up once and reused
    // for the listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'mLlBack' and method 'onClick'");
    target.mLlBack = Utils.castView(view, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    view2131165476 = view;
    // The debounced listener ignores a repeat click that comes in quick succession, so a double
    // tap on the back container does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The right title is both a field and the publish button, so one lookup serves the field and
    // the listener. Debouncing keeps a double tap from starting two uploads.
    view = Utils.findRequiredView(source, R.id.tv_righttitle, "field 'mTvRightTitle' and method 'onClick'");
    target.mTvRightTitle = Utils.castView(view, R.id.tv_righttitle, "field 'mTvRightTitle'", TextView.class);
    view2131165731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are only fields with no listener, so a direct typed lookup is enough for
    // each.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvPublish = Utils.findRequiredViewAsType(source, R.id.rv_publish, "field 'mRvPublish'", RecyclerView.class);
    target.mEtPublish = Utils.findRequiredViewAsType(source, R.id.et_publish, "field 'mEtPublish'", EditText.class);
    target.ckbHideName = Utils.findRequiredViewAsType(source, R.id.ckbHideName, "field 'ckbHideName'", CheckBox.class);
    target.cl_titleLayout = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'cl_titleLayout'", ConstraintLayout.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinyiPublishActivity target = this.target;
    // The target is nulled before its fields, so a second call is caught here and fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlBack = null;
    target.mTvRightTitle = null;
    target.mTvTitle = null;
    target.mRvPublish = null;
    target.mEtPublish = null;
    target.ckbHideName = null;
    target.cl_titleLayout = null;
    target.mIvMore = null;
    target.mIvBack = null;

    // Removing the listeners stops the kept views from holding the activity through the anonymous
    // listener classes.
    view2131165476.setOnClickListener(null);
    view2131165476 = null;
    view2131165731.setOnClickListener(null);
    view2131165731 = null;
  }
}
