/*
 * Connects WebFragmenInt2 to its layout. The constructor assigns seven views to the fragment's
 * fields and sends clicks on the right title, the more icon and the back area to
 * WebFragmenInt2.onClick. The three clickable views are kept in fields so unbind can take their
 * listeners off. unbind then nulls every bound field, and calling it a second time throws
 * IllegalStateException.
 */
package com.sj33333.longjiang.easy.fragment;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.jsbridge.BridgeWebView;
import com.sj33333.longjiang.easy.view.VerticalSwipeRefreshLayout;

public class WebFragmenInt2_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; null after unbind, which is how a repeated unbind is detected.
     */
    private WebFragmenInt2 target;

    /**
     * These three fields keep the views that got click listeners, used only by unbind.
     */
    private View view2131296942;
    private View view2131296634;
    private View view2131296657;

    public WebFragmenInt2_ViewBinding(final WebFragmenInt2 target, View source) {
        this.target = target;

        View view;
        target.bw_web = Utils.findRequiredViewAsType(source, R.id.bw_web, "field 'bw_web'", BridgeWebView.class);
        target.srl_web = Utils.findRequiredViewAsType(source, R.id.srl_web, "field 'srl_web'", VerticalSwipeRefreshLayout.class);
        target.mClWebheader = Utils.findRequiredViewAsType(source, R.id.header_web, "field 'mClWebheader'", ConstraintLayout.class);
        // tv_righttitle is both a field and a click target, so it is looked up once and then cast
        // to TextView; iv_more below is handled the same way.
        view = Utils.findRequiredView(source, R.id.tv_righttitle, "field 'tv_rightTitle' and method 'onClick'");
        target.tv_rightTitle = Utils.castView(view, R.id.tv_righttitle, "field 'tv_rightTitle'", TextView.class);
        view2131296942 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onClick'");
        target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
        view2131296634 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.no_network = Utils.findRequiredViewAsType(source, R.id.no_network, "field 'no_network'", ImageView.class);
        // The back area has no field, only a click listener forwarding to the fragment's onClick.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
        view2131296657 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is checked and cleared first, so a second unbind throws before anything else
        // is touched.
        WebFragmenInt2 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.bw_web = null;
        target.srl_web = null;
        target.mClWebheader = null;
        target.tv_rightTitle = null;
        target.iv_more = null;
        target.mTvTitle = null;
        target.no_network = null;

        // The listeners hold the fragment, so removing them keeps these views from keeping it
        // reachable.
        view2131296942.setOnClickListener(null);
        view2131296942 = null;
        view2131296634.setOnClickListener(null);
        view2131296634 = null;
        view2131296657.setOnClickListener(null);
        view2131296657 = null;
    }
}
