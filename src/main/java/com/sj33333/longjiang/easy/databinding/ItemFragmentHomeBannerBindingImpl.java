/*
 * Connects the item_fragment_home_banner views to their fields. The layout has no expressions, so
 * the dirty-flag cycle only records that a first pass is pending. executeBindings clears that flag
 * and touches no view. After that, only invalidateAll marks the binding pending again.
 */
package com.sj33333.longjiang.easy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.ms.banner.Banner;
import com.sj33333.longjiang.easy.R;

public class ItemFragmentHomeBannerBindingImpl extends ItemFragmentHomeBannerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The Banner is found by id in slot 1. The root LinearLayout fills slot 0 from its binding
        // tag.
        sViewsWithIds.put(R.id.bannerBn, 1);
    }

    public ItemFragmentHomeBannerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A 2-slot array covers the root and the Banner.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemFragmentHomeBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Banner) bindings[1]
            , (LinearLayout) bindings[0]
            );
        // Clears the root's binding tag before setRootTag re-tags the root with this binding.
        this.bannerViewRoom.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit used, so hasPendingBindings stays true until executeBindings
                // zeroes it.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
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
        // Zeroing the flags is the whole pass, since no view depends on any value.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
