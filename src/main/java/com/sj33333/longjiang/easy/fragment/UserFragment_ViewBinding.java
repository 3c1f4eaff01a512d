/*
 * Connects UserFragment to its inflated layout. The constructor looks up required views by id,
 * assigns five of them to the fragment's fields, and gives ten views a click listener that
 * forwards to UserFragment.onClick. Every clickable view is also kept in a field of its own so
 * unbind can detach its listener later. unbind clears the fragment's view fields and these kept
 * views, and a second call throws IllegalStateException.
 */
package com.sj33333.longjiang.easy.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj33333.longjiang.easy.R;

public class UserFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; nulling it in unbind marks the binding as already cleared.
     */
    private UserFragment target;

    /**
     * Each of these ten fields keeps one view that got a click listener, only so unbind can remove
     * that listener.
     */
    private View view2131296609;
    private View view2131296834;
    private View view2131296740;
    private View view2131296725;
    private View view2131296728;
    private View view2131296729;
    private View view2131296735;
    private View view2131296732;
    private View view2131296714;
    private View view2131296739;

    /**
     * The Utils lookups fail when a required id is not found in source, and the description string
     * names the field or method in that error. The fragment is captured as final so each anonymous
     * listener can call its onClick.
     */
    public UserFragment_ViewBinding(final UserFragment target, View source) {
        this.target = target;

        View view;
        target.user_title = Utils.findRequiredViewAsType(source, R.id.tv_account_username, "field 'user_title'", TextView.class);
        target.user_icon = Utils.findRequiredViewAsType(source, R.id.iv_account_headpic, "field 'user_icon'", ImageView.class);
        target.iconFrame = Utils.findRequiredViewAsType(source, R.id.iv_account_frame, "field 'iconFrame'", FrameLayout.class);
        // This view is both a bound field and a click target, so it is found once with
        // findRequiredView and then cast to ImageView for the field.
        view = Utils.findRequiredView(source, R.id.iv_user_settings, "field 'iv_user_settings' and method 'onClick'");
        target.iv_user_settings = Utils.castView(view, R.id.iv_user_settings, "field 'iv_user_settings'", ImageView.class);
        view2131296609 = view;
        // DebouncingOnClickListener drops further clicks until its re-enable message runs on the
        // main thread, so a fast double tap leads to only one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rl_titleTalyout = Utils.findRequiredViewAsType(source, R.id.rl_user_header, "field 'rl_titleTalyout'", RelativeLayout.class);
        // From here on, the views get only a click listener and no fragment field, which is why
        // their descriptions name just the method.
        view = Utils.findRequiredView(source, R.id.rl_account_center, "method 'onClick'");
        view2131296834 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_app_share, "method 'onClick'");
        view2131296740 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_account_collect, "method 'onClick'");
        view2131296725 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_account_coupon, "method 'onClick'");
        view2131296728 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_account_argue, "method 'onClick'");
        view2131296729 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_account_apps, "method 'onClick'");
        view2131296735 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_account_about, "method 'onClick'");
        view2131296732 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_user_avatar, "method 'onClick'");
        view2131296714 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_app_integral, "method 'onClick'");
        view2131296739 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * this.target is cleared before the fragment's fields, so a repeated unbind hits the null
     * check and throws instead of clearing twice.
     */
    @Override
    public void unbind() {
        UserFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.user_title = null;
        target.user_icon = null;
        target.iconFrame = null;
        target.iv_user_settings = null;
        target.rl_titleTalyout = null;

        // Each listener holds the fragment, so it is removed before the view reference is dropped;
        // the fragment is then no longer reachable through these views.
        view2131296609.setOnClickListener(null);
        view2131296609 = null;
        view2131296834.setOnClickListener(null);
        view2131296834 = null;
        view2131296740.setOnClickListener(null);
        view2131296740 = null;
        view2131296725.setOnClickListener(null);
        view2131296725 = null;
        view2131296728.setOnClickListener(null);
        view2131296728 = null;
        view2131296729.setOnClickListener(null);
        view2131296729 = null;
        view2131296735.setOnClickListener(null);
        view2131296735 = null;
        view2131296732.setOnClickListener(null);
        view2131296732 = null;
        view2131296714.setOnClickListener(null);
        view2131296714 = null;
        view2131296739.setOnClickListener(null);
        view2131296739 = null;
    }
}
