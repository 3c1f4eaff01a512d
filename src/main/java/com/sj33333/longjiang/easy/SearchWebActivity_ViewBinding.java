/*
 * Connects SearchWebActivity's keyword box, title bar and back arrow to views under a root view,
 * and sends back-arrow clicks to SearchWebActivity.onClick. Each lookup throws if its view is
 * missing or has the wrong type. unbind nulls the fields and the listener, and it works only once.
 */
package com.sj33333.longjiang.easy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchWebActivity_ViewBinding implements Unbinder {
  private SearchWebActivity target;

  /**
   * Keeps the back-arrow view so its click listener can be detached in unbind.
   */
  private View view2131165443;

  @UiThread
  public SearchWebActivity_ViewBinding(SearchWebActivity target) {
    // The decor view serves as the root, so the activity's layout must already be set for the
    // lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchWebActivity_ViewBinding(final SearchWebActivity target, View source) {
    this.target = target;

    View view;
    target.txtKeyword = Utils.findRequiredViewAsType(source, R.id.editKeyword, "field 'txtKeyword'", EditText.class);
    target.ll_titleLayout = Utils.findRequiredViewAsType(source, R.id.layout_search_box, "field 'll_titleLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_search_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_search_back, "field 'ivBack'", ImageView.class);
    view2131165443 = view;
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
    SearchWebActivity target = this.target;
    // Calling unbind a second time throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtKeyword = null;
    target.ll_titleLayout = null;
    target.ivBack = null;

    view2131165443.setOnClickListener(null);
    view2131165443 = null;
  }
}
