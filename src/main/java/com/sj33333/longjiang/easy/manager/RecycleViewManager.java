/*
 * Stateless static factories that each build a new RecyclerView layout manager for the given
 * Context: plain or horizontal linear lists, a grid with a caller-chosen column count, or a
 * CustomLinearLayoutManager with scrolling switched off or on. Because nothing is cached, each
 * RecyclerView should request its own instance, since a layout manager cannot be attached to two
 * RecyclerViews at once.
 */
package com.sj33333.longjiang.easy.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class RecycleViewManager {
    public static RecyclerView.LayoutManager getHorizontalManager(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return layoutManager;
    }

    public static RecyclerView.LayoutManager getNoScroll(Context context) {
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(context);
        layoutManager.setScrollEnabled(false);
        return layoutManager;
    }

    public static RecyclerView.LayoutManager getNoScrollHorizontal(Context context) {
        // Differs from getNoScroll only in passing true to the CustomLinearLayoutManager
        // constructor.
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(context, true);
        layoutManager.setScrollEnabled(false);
        return layoutManager;
    }

    public static RecyclerView.LayoutManager getColumn(Context context, int columnNum) {
        // GridLayoutManager rejects a span count below 1, so columnNum must be at least 1.
        GridLayoutManager layoutManager = new GridLayoutManager(context, columnNum);
        return layoutManager;
    }


    public static RecyclerView.LayoutManager getListManager(Context context) {
        return new LinearLayoutManager(context);
    }


    public static RecyclerView.LayoutManager getCustomListManager(Context context) {
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(context);
        // Scrolling is set explicitly here instead of relying on the constructor's default.
        layoutManager.setScrollEnabled(true);
        return layoutManager;
    }
}
