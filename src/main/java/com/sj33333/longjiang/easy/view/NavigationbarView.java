/*
 * A ViewGroup with an empty onLayout, so any child added to it is never positioned.
 */
package com.sj33333.longjiang.easy.view;

import android.content.Context;
import android.view.ViewGroup;

public class NavigationbarView extends ViewGroup {

    public NavigationbarView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean b, int i, int i1, int i2, int i3) {
    }
}
