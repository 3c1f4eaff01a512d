/*
 * Butter Knife binding for OpinionFragment: it assigns the title text, right button, title bar and
 * outer holder from the layout, and routes right-button clicks through a debouncing listener to
 * target.onClick. unbind nulls those fields and detaches the listener.
 */
package com.sj33333.longjiang.easy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj33333.longjiang.easy.R;

public class OpinionFragment_ViewBinding implements Unbinder {
  private OpinionFragment target;

  private View tvRighttitleView;

  @UiThread
  public OpinionFragment_ViewBinding(final OpinionFragment target, View source) {
    this.target = target;

    View view;
    target.header_tv = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'header_tv'", TextView.class);
    // The right button is both a field and a click source, so its view is kept in tvRighttitleView
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tv_righttitle, "field 'tv_rightTitle' and method 'onClick'");
    target.tv_rightTitle = Utils.castView(view, R.id.tv_righttitle, "field 'tv_rightTitle'", TextView.class);
    tvRighttitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cl_titleLayout = Utils.findRequiredViewAsType(source, R.id.layout_topmenu, "field 'cl_titleLayout'", ConstraintLayout.class);
    // No retry or back view is bound here, so only the right button gets a listener.
    target.ml = Utils.findRequiredViewAsType(source, R.id.fragment_home_holder, "field 'ml'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpinionFragment target = this.target;
    // Throws on a second unbind; target is cleared right after so the check holds next time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header_tv = null;
    target.tv_rightTitle = null;
    target.cl_titleLayout = null;
    target.ml = null;

    tvRighttitleView.setOnClickListener(null);
    tvRighttitleView = null;
  }
}
