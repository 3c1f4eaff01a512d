/*
 * Connects SearchActivity's annotated fields to views found under a root view, and sends
 * back-arrow and microphone clicks to SearchActivity.onClick. The constructor looks up each view
 * by id and throws if a required view is missing or has the wrong type. unbind undoes this by
 * nulling the fields and detaching both click listeners, and it can succeed only once.
 */
package com.sj33333.longjiang.easy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Keeps the back-arrow view so unbind can remove its listener after the activity field has been
   * nulled.
   */
  private View view2131165443;

  private View view2131165432;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so it only finds the views once the activity's
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.layout_search_result = Utils.findRequiredViewAsType(source, R.id.layout_search_result, "field 'layout_search_result'", FrameLayout.class);
    target.txtKeyword = Utils.findRequiredViewAsType(source, R.id.editKeyword, "field 'txtKeyword'", EditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gv_search, "field 'gridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.iv_search_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_search_back, "field 'ivBack'", ImageView.class);
    view2131165443 = view;
    // A debouncing listener, so a quick second tap is dropped rather than calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_titleLayout = Utils.findRequiredViewAsType(source, R.id.layout_search_box, "field 'll_titleLayout'", LinearLayout.class);
    // The microphone icon has only a method binding and no field, so only this View reference is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_mic_1, "method 'onClick'");
    view2131165432 = view;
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
    SearchActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_search_result = null;
    target.txtKeyword = null;
    target.gridView = null;
    target.ivBack = null;
    target.ll_titleLayout = null;

    view2131165443.setOnClickListener(null);
    view2131165443 = null;
    view2131165432.setOnClickListener(null);
    view2131165432 = null;
  }
}
