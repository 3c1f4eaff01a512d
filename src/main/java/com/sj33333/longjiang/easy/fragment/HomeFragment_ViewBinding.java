package com.sj33333.longjiang.easy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj33333.longjiang.easy.R;

/**
 * Finds HomeFragment's header, channel strip and pager, and sends taps on the search box, the
 * microphone and the scan icon to its onClick.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View llHomeSearchView;

  private View ivHomeMicView;

  private View ivHomeScanView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Throws if a view is missing or has another type, naming the field in the message.
    target.ll_home_top = Utils.findRequiredViewAsType(source, R.id.ll_home_top, "field 'll_home_top'", LinearLayout.class);
    target.iv_top_tag_bg = Utils.findRequiredViewAsType(source, R.id.iv_top_tag_bg, "field 'iv_top_tag_bg'", ImageView.class);
    // Field names differ from the ids: tv_weather is bound to R.id.tv_home_weather.
    target.tv_weather = Utils.findRequiredViewAsType(source, R.id.tv_home_weather, "field 'tv_weather'", TextView.class);
    target.iv_weather = Utils.findRequiredViewAsType(source, R.id.iv_home_weather, "field 'iv_weather'", ImageView.class);
    target.rv_tab = Utils.findRequiredViewAsType(source, R.id.rv_home_tab, "field 'rv_tab'", RecyclerView.class);
    target.vp_home = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vp_home'", ViewPager.class);
    // All three views share HomeFragment.onClick, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.ll_home_search, "method 'onClick'");
    llHomeSearchView = view;
    // The debouncing listener drops a second tap that arrives before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_mic, "method 'onClick'");
    ivHomeMicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_scan, "method 'onClick'");
    ivHomeScanView = view;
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
    HomeFragment target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_home_top = null;
    target.iv_top_tag_bg = null;
    target.tv_weather = null;
    target.iv_weather = null;
    target.rv_tab = null;
    target.vp_home = null;

    // Removing the listeners stops the views from holding the fragment after unbind.
    llHomeSearchView.setOnClickListener(null);
    llHomeSearchView = null;
    ivHomeMicView.setOnClickListener(null);
    ivHomeMicView = null;
    ivHomeScanView.setOnClickListener(null);
    ivHomeScanView = null;
  }
}
