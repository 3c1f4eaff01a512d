/*
 * Connects PictureShowActivity's view fields to the views with matching ids under a root view, by
 * default the window's decor view. Utils.findRequiredViewAsType fails at once when an id is
 * missing or has another type. unbind nulls the same fields and may run only once; a second call
 * throws IllegalStateException.
 */
package com.sj33333.longjiang.easy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj33333.longjiang.easy.view.ViewPagerFixed;

public class PictureShowActivity_ViewBinding implements Unbinder {
  private PictureShowActivity target;

  public PictureShowActivity_ViewBinding(PictureShowActivity target) {
    // Binding against the whole window needs the activity's content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public PictureShowActivity_ViewBinding(PictureShowActivity target, View source) {
    this.target = target;

    target.vp_picture = Utils.findRequiredViewAsType(source, R.id.vp_picture, "field 'vp_picture'", ViewPagerFixed.class);
    target.layoutMenuBg = Utils.findRequiredViewAsType(source, R.id.layoutMenuBg, "field 'layoutMenuBg'", RelativeLayout.class);
    target.layoutMenu = Utils.findRequiredViewAsType(source, R.id.layoutMenu, "field 'layoutMenu'", LinearLayout.class);
    target.lvMenu = Utils.findRequiredViewAsType(source, R.id.lvMenu, "field 'lvMenu'", ListView.class);
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txtCancel, "field 'txtCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    PictureShowActivity target = this.target;
    // target is cleared first so a repeated unbind can be detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_picture = null;
    target.layoutMenuBg = null;
    target.layoutMenu = null;
    target.lvMenu = null;
    target.txtCancel = null;
  }
}
