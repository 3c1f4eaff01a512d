/*
 * Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base), which no registry
 * serves.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of typed items: each item type has a layout (addItemType), a
 * row is inflated from the layout of its item's type, wrapped in the subclass's holder class K and
 * filled by convert. The list is the caller's own, so items the caller adds show after a notify.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends RecyclerView.Adapter<K> {

    private final SparseIntArray layouts = new SparseIntArray();

    /** K's constructor: K is an inner class of the subclass, made with (adapter, row view). */
    private final Constructor<?> holderConstructor;

    protected List<T> mData;

    public BaseMultiItemQuickAdapter(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        // K is the second type argument the subclass gives this class.
        Class<?> holderClass = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[1];
        try {
            // Only a non-static inner K with an (enclosing, View) constructor works here; the
            // library also takes a static K with a (View) constructor.
            holderConstructor = holderClass.getDeclaredConstructor(holderClass.getEnclosingClass(), View.class);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException("Cannot create " + holderClass.getName(), e);
        }
        holderConstructor.setAccessible(true);
    }

    /**
     * Shows items of type type with layout layoutResId.
     */
    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    /**
     * Fills the row helper with item.
     */
    protected abstract void convert(K helper, T item);

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutResId = layouts.get(viewType, 0);
        if (layoutResId == 0) {
            throw new IllegalStateException("No layout added for item type " + viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        try {
            return (K) holderConstructor.newInstance(this, view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + holderConstructor.getName(), e);
        }
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, mData.get(position));
    }
}
