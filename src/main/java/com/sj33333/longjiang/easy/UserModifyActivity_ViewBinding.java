/*
 * Connects UserModifyActivity to its layout. The constructor looks up each view by id, casts it
 * and stores it in the activity's fields. It also routes clicks on the save title, the two gender
 * buttons and the back row to the activity's onClick. unbind reverses this by clearing the fields
 * and the listeners, and it may run only once.
 */
package com.sj33333.longjiang.easy;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UserModifyActivity_ViewBinding implements Unbinder {
  private UserModifyActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners after the activity's fields
   * are nulled.
   */
  private View mTvSaveView;

  private View mBvManView;

  private View mBvGirlView;

  private View mLlBackView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * when this runs.
   */
  public UserModifyActivity_ViewBinding(UserModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every view here is required, so a layout missing any of these ids fails at bind time rather
   * than on first use.
   */
  public UserModifyActivity_ViewBinding(final UserModifyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_righttitle, "field 'mTvSave' and method 'onClick'");
    target.mTvSave = Utils.castView(view, R.id.tv_righttitle, "field 'mTvSave'", TextView.class);
    mTvSaveView = view;
    // DebouncingOnClickListener ignores further clicks until its reset, posted to the main thread,
    // has run. A quick double tap therefore calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEvName = Utils.findRequiredViewAsType(source, R.id.modify_name, "field 'mEvName'", EditText.class);
    target.mLvSex = Utils.findRequiredViewAsType(source, R.id.modify_sex, "field 'mLvSex'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.modify_sex_man, "field 'mBvMan' and method 'onClick'");
    target.mBvMan = Utils.castView(view, R.id.modify_sex_man, "field 'mBvMan'", Button.class);
    mBvManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_sex_girl, "field 'mBvGirl' and method 'onClick'");
    target.mBvGirl = Utils.castView(view, R.id.modify_sex_girl, "field 'mBvGirl'", Button.class);
    mBvGirlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'mLvBack' and method 'onClick'");
    target.mLvBack = Utils.castView(view, R.id.ll_back, "field 'mLvBack'", LinearLayout.class);
    mLlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLvInput = Utils.findRequiredViewAsType(source, R.id.modify_input, "field 'mLvInput'", LinearLayout.class);
    target.mTvTxtLimit = Utils.findRequiredViewAsType(source, R.id.modify_limit, "field 'mTvTxtLimit'", TextView.class);
    target.cl_titleLayout = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'cl_titleLayout'", ConstraintLayout.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserModifyActivity target = this.target;
    // A second call throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTvSave = null;
    target.mEvName = null;
    target.mLvSex = null;
    target.mBvMan = null;
    target.mBvGirl = null;
    target.mLvBack = null;
    target.mLvInput = null;
    target.mTvTxtLimit = null;
    target.cl_titleLayout = null;
    target.mIvMore = null;
    target.mIvBack = null;

    // Listeners are removed so these views stop referring to the activity through the anonymous
    // listener classes.
    mTvSaveView.setOnClickListener(null);
    mTvSaveView = null;
    mBvManView.setOnClickListener(null);
    mBvManView = null;
    mBvGirlView.setOnClickListener(null);
    mBvGirlView = null;
    mLlBackView.setOnClickListener(null);
    mLlBackView = null;
  }
}
