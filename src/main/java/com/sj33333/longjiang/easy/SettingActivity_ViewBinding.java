/*
 * Binds SettingActivity's view fields by resource id and routes clicks on the cleaning row and the
 * back button to the activity's onClick. The constructor fills the fields and attaches listeners,
 * and unbind undoes both in reverse, nulling fields and detaching listeners. The two clickable
 * views are held so unbind can remove their listeners.
 */
package com.sj33333.longjiang.easy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj33333.longjiang.easy.view.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View topMenuLeftClickView;

  private View rlCleanVolumeClickView;

  /**
   * The window's decor view is used as the search root, so the layout must already be set when
   * this runs.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong view type, which makes a
    // layout mismatch fail at bind time.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.top_menu_title, "field 'title_tv'", TextView.class);
    target.mRy = Utils.findRequiredViewAsType(source, R.id.activity_settingRy, "field 'mRy'", RecyclerView.class);
    target.swb = Utils.findRequiredViewAsType(source, R.id.setting_swb, "field 'swb'", SwitchButton.class);
    target.tv_volume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tv_volume'", TextView.class);
    // One view serves both as a field and as a click source, and it is kept so its listener can be
    // cleared later.
    view = Utils.findRequiredView(source, R.id.rl_clean_volume, "field 'rl_clean_volume' and method 'onClick'");
    target.rl_clean_volume = Utils.castView(view, R.id.rl_clean_volume, "field 'rl_clean_volume'", RelativeLayout.class);
    rlCleanVolumeClickView = view;
    // The debouncing listener drops rapid repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_titleLayout = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'll_titleLayout'", LinearLayout.class);
    target.mNight = Utils.findRequiredViewAsType(source, R.id.settingNight_swb, "field 'mNight'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.top_menu_left, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.top_menu_left, "field 'ivBack'", ImageView.class);
    topMenuLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.mRy = null;
    target.swb = null;
    target.tv_volume = null;
    target.rl_clean_volume = null;
    target.ll_titleLayout = null;
    target.mNight = null;
    target.ivBack = null;

    // Listeners are removed so the views no longer hold a reference to the activity.
    rlCleanVolumeClickView.setOnClickListener(null);
    rlCleanVolumeClickView = null;
    topMenuLeftClickView.setOnClickListener(null);
    topMenuLeftClickView = null;
  }
}
