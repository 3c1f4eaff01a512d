/*
 * Binds HomeContentFragment's three annotated view fields. The constructor looks up each required
 * view by id in the inflated source and casts it to the field's type. unbind sets those fields and
 * its own target reference back to null.
 */
package com.sj33333.longjiang.easy.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sj33333.longjiang.easy.R;

public class HomeContentFragment_ViewBinding implements Unbinder {
  private HomeContentFragment target;

  public HomeContentFragment_ViewBinding(HomeContentFragment target, View source) {
    this.target = target;

    target.mRy = Utils.findRequiredViewAsType(source, R.id.fragment_homeContent_ry, "field 'mRy'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.updata = Utils.findRequiredViewAsType(source, R.id.fragment_home_updata, "field 'updata'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeContentFragment target = this.target;
    // The cleared target makes a second unbind call throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRy = null;
    target.refreshLayout = null;
    target.updata = null;
  }
}
