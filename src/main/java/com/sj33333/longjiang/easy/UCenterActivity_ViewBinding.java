/*
 * Wires UCenterActivity's views to a view tree and removes the wiring again. The constructor finds
 * each required view by id, stores seven of them in the activity's fields, and attaches a
 * debouncing click listener that forwards to onClick on six views. Three of these are fields as
 * well; rl_extend_info, lyUserInfo and rl_account_wx get only the listener. unbind clears the
 * fields and listeners and may run once per binding.
 */
package com.sj33333.longjiang.easy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UCenterActivity_ViewBinding implements Unbinder {
  private UCenterActivity target;

  /**
   * These six views are kept only so unbind can remove their click listeners.
   */
  private View imgAvatarView;
  private View tvUcenterLogoutView;
  private View topMenuLeftView;
  private View rlExtendInfoView;
  private View lyUserInfoView;
  private View rlAccountWxView;

  @UiThread
  public UCenterActivity_ViewBinding(UCenterActivity target) {
    // With no view given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UCenterActivity_ViewBinding(final UCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.imgAvatar, "field 'imgAvatar' and method 'onClick'");
    target.imgAvatar = Utils.castView(view, R.id.imgAvatar, "field 'imgAvatar'", ImageView.class);
    imgAvatarView = view;
    // ButterKnife's debouncing listener wraps each forward to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRy = Utils.findRequiredViewAsType(source, R.id.mListView1, "field 'mRy'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.top_menu_title, "field 'mTitle'", TextView.class);
    target.wXtxt = Utils.findRequiredViewAsType(source, R.id.txtOtherWX, "field 'wXtxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ucenter_logout, "field 'tv_ucenter_logout' and method 'onClick'");
    target.tv_ucenter_logout = Utils.castView(view, R.id.tv_ucenter_logout, "field 'tv_ucenter_logout'", TextView.class);
    tvUcenterLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_titleLayout = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'll_titleLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.top_menu_left, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.top_menu_left, "field 'ivBack'", ImageView.class);
    topMenuLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_extend_info, "method 'onClick'");
    rlExtendInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyUserInfo, "method 'onClick'");
    lyUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_account_wx, "method 'onClick'");
    rlAccountWxView = view;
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
    UCenterActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.mRy = null;
    target.mTitle = null;
    target.wXtxt = null;
    target.tv_ucenter_logout = null;
    target.ll_titleLayout = null;
    target.ivBack = null;

    // Removing the listeners drops the references the anonymous classes hold to the activity.
    imgAvatarView.setOnClickListener(null);
    imgAvatarView = null;
    tvUcenterLogoutView.setOnClickListener(null);
    tvUcenterLogoutView = null;
    topMenuLeftView.setOnClickListener(null);
    topMenuLeftView = null;
    rlExtendInfoView.setOnClickListener(null);
    rlExtendInfoView = null;
    lyUserInfoView.setOnClickListener(null);
    lyUserInfoView = null;
    rlAccountWxView.setOnClickListener(null);
    rlAccountWxView = null;
  }
}
