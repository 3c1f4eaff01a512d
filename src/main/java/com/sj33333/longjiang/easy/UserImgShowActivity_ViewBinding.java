/*
 * Wires UserImgShowActivity's views to a view tree and removes the wiring again. The constructor
 * finds the photo view, the header layout and the back button by id and stores them in the
 * activity's fields. The back button also gets a debouncing listener that forwards to onClick.
 * unbind nulls the three fields, detaches the listener and throws if it is called a second time.
 */
package com.sj33333.longjiang.easy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;

public class UserImgShowActivity_ViewBinding implements Unbinder {
  private UserImgShowActivity target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View topMenuLeftView;

  @UiThread
  public UserImgShowActivity_ViewBinding(UserImgShowActivity target) {
    // The window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserImgShowActivity_ViewBinding(final UserImgShowActivity target, View source) {
    this.target = target;

    View view;
    // Throws if item_photo is missing or is not a PhotoView.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.item_photo, "field 'photoView'", PhotoView.class);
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
  }

  @Override
  @CallSuper
  public void unbind() {
    UserImgShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.ll_titleLayout = null;
    target.ivBack = null;

    topMenuLeftView.setOnClickListener(null);
    topMenuLeftView = null;
  }
}
