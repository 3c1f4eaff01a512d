/*
 * Butter Knife binding for PhotoFragment that assigns the image view, counter text and title text
 * from the layout. It adds no listeners, so unbind only nulls the three fields and refuses a
 * second call.
 */
package com.sj33333.longjiang.easy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.sj33333.longjiang.easy.R;

public class PhotoFragment_ViewBinding implements Unbinder {
  private PhotoFragment target;

  @UiThread
  public PhotoFragment_ViewBinding(PhotoFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the layout lacks the id.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.item_photo, "field 'photoView'", PhotoView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.item_txt, "field 'textView'", TextView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'textTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.textView = null;
    target.textTitle = null;
  }
}
