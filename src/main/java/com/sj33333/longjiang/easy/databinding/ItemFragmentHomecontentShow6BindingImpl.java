/*
 * Builds the show6 binding from an inflated view. mapBindings fills a 3-slot array (the root plus
 * two id'd views), the typed views go up to the superclass, and the root's tag is replaced with
 * this binding. The only state is mDirtyFlags, guarded by the instance lock: invalidateAll sets it
 * and executeBindings only clears it.
 */
package com.sj33333.longjiang.easy.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.sj33333.longjiang.easy.R;

/**
 * No variables: looks up the scroll view and the tile row by id.
 */
public class ItemFragmentHomecontentShow6BindingImpl extends ItemFragmentHomecontentShow6Binding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 1 is the scroll view and slot 2 the row inside it. The superclass wants the row
        // first, so the private constructor passes bindings[2] before bindings[1].
        sViewsWithIds.put(R.id.mScrollView, 1);
        sViewsWithIds.put(R.id.llPhotoList, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemFragmentHomecontentShow6BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is root slot 0 plus the two id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemFragmentHomecontentShow6BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.HorizontalScrollView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root LinearLayout is kept privately but not exposed by the superclass. Its tag is
        // cleared before setRootTag stores this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR, since 0x1 is the only flag there is.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from the constructor's invalidateAll until the next executeBindings run clears
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Accepts any id without storing anything.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clears the pending bit; with no variables, dirtyFlags is never read afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
