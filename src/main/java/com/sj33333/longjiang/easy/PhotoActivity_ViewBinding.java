/*
 * Binds PhotoActivity's @BindView fields to views found under a source view, which is the window's
 * decor view by default. It also gives the back icon a Butter Knife debouncing click listener that
 * forwards to target.onClick. unbind nulls every bound field, removes that listener and throws if
 * called a second time.
 */
package com.sj33333.longjiang.easy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PhotoActivity_ViewBinding implements Unbinder {
  private PhotoActivity target;

  /**
   * Keeps the back icon separately so unbind can still remove its listener after the target's
   * field is cleared.
   */
  private View ivBackView;

  @UiThread
  public PhotoActivity_ViewBinding(PhotoActivity target) {
    // Without an explicit source view, binding searches the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted description is used in that error message.
    target.mVP = Utils.findRequiredViewAsType(source, R.id.roodView, "field 'mVP'", ViewPager.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.top_menu_title, "field 'title_tv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.top_menu_left, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.top_menu_left, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops rapid repeated clicks before doClick reaches the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutMenuBg = Utils.findRequiredViewAsType(source, R.id.layoutMenuBg, "field 'layoutMenuBg'", RelativeLayout.class);
    target.layoutMenu = Utils.findRequiredViewAsType(source, R.id.layoutMenu, "field 'layoutMenu'", LinearLayout.class);
    target.lvMenu = Utils.findRequiredViewAsType(source, R.id.lvMenu, "field 'lvMenu'", ListView.class);
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txtCancel, "field 'txtCancel'", TextView.class);
    target.ll_titleLayout = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'll_titleLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVP = null;
    target.title_tv = null;
    target.ivBack = null;
    target.layoutMenuBg = null;
    target.layoutMenu = null;
    target.lvMenu = null;
    target.txtCancel = null;
    target.ll_titleLayout = null;

    // Removing the listener stops the back icon from keeping a reference to the activity through
    // the anonymous class.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
