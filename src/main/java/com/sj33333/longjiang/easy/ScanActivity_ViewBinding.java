/*
 * Binds ScanActivity's scanner view and attaches click listeners that send the back and flash text
 * views to onViewClicked. Each id is looked up under the decor view by default, failing at once if
 * it is missing. The two clickable views are kept so unbind can detach their listeners after
 * clearing the activity field, and unbind works only once.
 */
package com.sj33333.longjiang.easy;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  private View viewScanBack;

  private View viewScanFlash;

  public ScanActivity_ViewBinding(ScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    target.zxing = Utils.findRequiredViewAsType(source, R.id.zxing_activity_scan, "field 'zxing'", ZXingView.class);
    view = Utils.findRequiredView(source, R.id.text_activity_scan_back, "method 'onViewClicked'");
    viewScanBack = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so one tap toggles the flashlight or
    // closes the screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_activity_scan_flash, "method 'onViewClicked'");
    viewScanFlash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zxing = null;

    viewScanBack.setOnClickListener(null);
    viewScanBack = null;
    viewScanFlash.setOnClickListener(null);
    viewScanFlash = null;
  }
}
