/*
 * Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base), which no registry
 * serves.
 */
package com.chad.library.adapter.base.entity;

/**
 * A list item that says which row type (and so which layout) shows it.
 */
public interface MultiItemEntity {

    int getItemType();
}
