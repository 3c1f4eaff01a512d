/*
 * Butter Knife view binding for IntegrateFragment: the constructor looks up seven required views
 * in the inflated layout, writes them into the fragment's package-private fields, and sends clicks
 * on the right title, back button and retry view to target.onClick. unbind undoes all of this.
 * Each lookup throws IllegalStateException naming the field if the layout lacks that id.
 */
package com.sj33333.longjiang.easy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj33333.longjiang.easy.R;

public class IntegrateFragment_ViewBinding implements Unbinder {
  private IntegrateFragment target;

  /**
   * These views are kept so that unbind can detach their click listeners; the fields on the target
   * are cleared separately.
   */
  private View tvRighttitleView;

  private View llBackView;

  private View tvUpdataView;

  @UiThread
  public IntegrateFragment_ViewBinding(final IntegrateFragment target, View source) {
    this.target = target;

    View view;
    target.header_tv = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'header_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_righttitle, "field 'tv_rightTitle' and method 'onClick'");
    target.tv_rightTitle = Utils.castView(view, R.id.tv_righttitle, "field 'tv_rightTitle'", TextView.class);
    tvRighttitleView = view;
    // DebouncingOnClickListener drops a second click made before the main thread has handled the
    // first, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This holder's id is also the container that IntegrateFragment.setView fills with the web
    // fragment.
    target.mRoom = Utils.findRequiredViewAsType(source, R.id.fragment_of_holder, "field 'mRoom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'mLback' and method 'onClick'");
    target.mLback = Utils.castView(view, R.id.ll_back, "field 'mLback'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_updata, "field 'tv_updata' and method 'onClick'");
    target.tv_updata = Utils.castView(view, R.id.tv_updata, "field 'tv_updata'", TextView.class);
    tvUpdataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cl_titleLayout = Utils.findRequiredViewAsType(source, R.id.layout_topmenu, "field 'cl_titleLayout'", ConstraintLayout.class);
    // ml is the outer holder the fragment passes to setBatHeight.
    target.ml = Utils.findRequiredViewAsType(source, R.id.fragment_home_holder, "field 'ml'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegrateFragment target = this.target;
    // A second unbind throws, so it must be called once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header_tv = null;
    target.tv_rightTitle = null;
    target.mRoom = null;
    target.mLback = null;
    target.tv_updata = null;
    target.cl_titleLayout = null;
    target.ml = null;

    // Removing the listeners stops the anonymous classes, which capture target, from keeping the
    // fragment reachable through its views.
    tvRighttitleView.setOnClickListener(null);
    tvRighttitleView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvUpdataView.setOnClickListener(null);
    tvUpdataView = null;
  }
}
