/*
 * A LinearLayoutManager whose scrolling can be switched off from outside. A single flag is
 * combined with the orientation the superclass already allows.
 */
package com.sj33333.longjiang.easy.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 可以关掉自身滚动的 LinearLayoutManager（列表嵌在可滚动的父布局里时用）
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    private boolean isScrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * isHorizontal 为 true 时横向排列
     */
    public CustomLinearLayoutManager(Context context, boolean isHorizontal) {
        // reverseLayout is false, so items are laid out in normal order from the start edge.
        super(context, isHorizontal ? HORIZONTAL : VERTICAL, false);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Returns false while scrolling is disabled, so the RecyclerView does not scroll in this
        // direction and the touch is left to an outer scrolling parent; when enabled it still
        // follows the orientation.
        return isScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return isScrollEnabled && super.canScrollHorizontally();
    }
}
