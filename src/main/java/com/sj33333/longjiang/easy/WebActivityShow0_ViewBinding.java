/*
 * Binds WebActivityShow0's views. The constructor finds each view by id under a root view, assigns
 * it to the activity's package-visible fields, and gives eight of them a debouncing click listener
 * that forwards to the activity's onClick. The listening views are kept in fields so that unbind
 * can detach their listeners, null the activity's view fields and drop the target. A second unbind
 * throws IllegalStateException.
 */
package com.sj33333.longjiang.easy;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WebActivityShow0_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; it being null marks the bindings as released.
   */
  private WebActivityShow0 target;

  private View ivShareClick;
  private View ivFavorClick;
  private View ivLikeClick;
  private View comment2Click;
  private View llBackClick;
  private View llBack2Click;
  private View show0CommentClick;
  private View llPublishClick;

  /**
   * Uses the window's decor view as the root, so every bound id must be inside the activity's
   * content.
   */
  public WebActivityShow0_ViewBinding(WebActivityShow0 show0) {
    this(show0, show0.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails when its id is absent and includes the quoted description in its
   * error, so a layout change breaks binding at once instead of leaving a null field.
   */
  public WebActivityShow0_ViewBinding(WebActivityShow0 target, View source) {
    this.target = target;

    View view;
    target.mVp = Utils.findRequiredViewAsType(source, R.id.viewpager_web, "field 'mVp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onClick'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    ivShareClick = view;
    // The debouncing listener filters rapid repeated taps before forwarding them to onClick, which
    // keeps a double tap from sending two like or publish requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_favor, "field 'iv_favor' and method 'onClick'");
    target.iv_favor = Utils.castView(view, R.id.iv_favor, "field 'iv_favor'", ImageView.class);
    ivFavorClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get fields but no click listeners; the activity only shows, hides or reads them.
    target.show0Content = Utils.findRequiredViewAsType(source, R.id.show0_content, "field 'show0Content'", LinearLayout.class);
    target.show0Content2 = Utils.findRequiredViewAsType(source, R.id.show0_content2, "field 'show0Content2'", LinearLayout.class);
    target.etPublish = Utils.findRequiredViewAsType(source, R.id.et_publish, "field 'etPublish'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'iv_like' and method 'onClick'");
    target.iv_like = Utils.castView(view, R.id.iv_like, "field 'iv_like'", ImageView.class);
    ivLikeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The show0_comment2 view is a TextView stored as comment2Img; onPageSelected changes its
    // drawable and text for each page.
    view = Utils.findRequiredView(source, R.id.show0_comment2, "field 'comment2Img' and method 'onClick'");
    target.comment2Img = Utils.castView(view, R.id.show0_comment2, "field 'comment2Img'", TextView.class);
    comment2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are bound for clicks only and have no field on the activity.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back2, "method 'onClick'");
    llBack2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show0_comment, "method 'onClick'");
    show0CommentClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_publish, "method 'onClick'");
    llPublishClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reading and clearing target first makes a repeated unbind fail instead of running twice.
   */
  @Override
  public void unbind() {
    WebActivityShow0 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVp = null;
    target.iv_share = null;
    target.iv_favor = null;
    target.show0Content = null;
    target.show0Content2 = null;
    target.etPublish = null;
    target.iv_like = null;
    target.comment2Img = null;

    // Removing each listener drops the views' reference to the activity through the forwarding
    // listener.
    ivShareClick.setOnClickListener(null);
    ivShareClick = null;
    ivFavorClick.setOnClickListener(null);
    ivFavorClick = null;
    ivLikeClick.setOnClickListener(null);
    ivLikeClick = null;
    comment2Click.setOnClickListener(null);
    comment2Click = null;
    llBackClick.setOnClickListener(null);
    llBackClick = null;
    llBack2Click.setOnClickListener(null);
    llBack2Click = null;
    show0CommentClick.setOnClickListener(null);
    show0CommentClick = null;
    llPublishClick.setOnClickListener(null);
    llPublishClick = null;
  }
}
