/*
 * Turns an inflated four-tile row into typed view references. The id table gives each of the
 * twelve id'd views a fixed slot, and mapBindings fills a 13-slot array from the view tree, with
 * slot 0 as the root. The private constructor then hands those slots to the superclass by view
 * type. The dirty-flag methods share mDirtyFlags under the instance lock, and the constructor's
 * invalidateAll requests one pass, which only empties the flags.
 */
package com.sj33333.longjiang.easy.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.sj33333.longjiang.easy.R;

/**
 * No variables, so the views are only looked up by id (slot N of sViewsWithIds) and
 * executeBindings has nothing to write.
 */
public class ItemFragmentHomecontentShow5BindingImpl extends ItemFragmentHomecontentShow5Binding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots follow the tiles in order, three per tile: container, photo, title. Tile n (1 to
        // 4) uses slots 3n-2 to 3n, so tile 2 uses slots 4, 5 and 6.
        sViewsWithIds.put(R.id.rootView1, 1);
        sViewsWithIds.put(R.id.adapter_photo_1, 2);
        sViewsWithIds.put(R.id.adapter_title_1, 3);
        sViewsWithIds.put(R.id.rootView2, 4);
        sViewsWithIds.put(R.id.adapter_photo_2, 5);
        sViewsWithIds.put(R.id.adapter_title_2, 6);
        sViewsWithIds.put(R.id.rootView3, 7);
        sViewsWithIds.put(R.id.adapter_photo_3, 8);
        sViewsWithIds.put(R.id.adapter_title_3, 9);
        sViewsWithIds.put(R.id.rootView4, 10);
        sViewsWithIds.put(R.id.adapter_photo_4, 11);
        sViewsWithIds.put(R.id.adapter_title_4, 12);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemFragmentHomecontentShow5BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 covers the root in slot 0 plus the twelve id slots 1 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemFragmentHomecontentShow5BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes photos 1 to 4, then titles 1 to 4, then containers 1 to 4. So the
        // slots go in grouped by view type, not in slot order: photos 2, 5, 8, 11; titles 3, 6, 9,
        // 12; containers 1, 4, 7, 10.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag left on the root view, after which setRootTag stores this binding
        // on root so later bind lookups find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, so plain assignment marks everything for the next pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id and ignores the value; nothing is stored, so no call here
            // changes a view.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there is no field id to match, so every call returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under the lock takes the pending bits in one step. Afterwards
            // hasPendingBindings reports false until invalidateAll sets 0x1 again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
