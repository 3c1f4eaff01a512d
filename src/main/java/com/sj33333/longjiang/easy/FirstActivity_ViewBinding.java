/*
 * Butter Knife view binding for FirstActivity: the constructor finds the ViewPager with id
 * vp_espfirst and stores it in mVp, and unbind clears that field.
 */
package com.sj33333.longjiang.easy;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FirstActivity_ViewBinding implements Unbinder {
  private FirstActivity target;

  public FirstActivity_ViewBinding(FirstActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FirstActivity_ViewBinding(FirstActivity target, View source) {
    this.target = target;

    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp_espfirst, "field 'mVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FirstActivity target = this.target;
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVp = null;
  }
}
