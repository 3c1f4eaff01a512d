/*
 * Connects SplashActivity's views and its skip handler: the constructor looks up each required
 * view by id, fills the activity's fields and attaches the skip click listener, and unbind clears
 * them again.
 */
package com.sj33333.longjiang.easy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.droidsonroids.gif.GifImageView;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View videoSkipView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // The one-argument form binds against the window's decor view, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.photo_splash = Utils.findRequiredViewAsType(source, R.id.photo_splash, "field 'photo_splash'", ImageView.class);
    target.video_splash = Utils.findRequiredViewAsType(source, R.id.video_splash, "field 'video_splash'", VideoView.class);
    target.bg_splash = Utils.findRequiredViewAsType(source, R.id.bg_splash, "field 'bg_splash'", ImageView.class);
    target.gif_splash = Utils.findRequiredViewAsType(source, R.id.gif_splash, "field 'gif_splash'", GifImageView.class);
    view = Utils.findRequiredView(source, R.id.video_skip, "method 'onClick'");
    videoSkipView = view;
    // DebouncingOnClickListener drops rapid repeat taps before forwarding to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo_splash = null;
    target.video_splash = null;
    target.bg_splash = null;
    target.gif_splash = null;

    // Clearing the listener drops the reference from the skip view back to the activity.
    videoSkipView.setOnClickListener(null);
    videoSkipView = null;
  }
}
