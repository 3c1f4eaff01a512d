/*
 * Implements the binding for a layout whose root LinearLayout contains an id-tagged
 * RelativeLayout, a photo row and three photos. The constructor resolves six slots with
 * mapBindings and passes slots 1 to 5 to the parent in its parameter order. Slot 0 is kept as
 * rootLayout. With no variables, the dirty flag only records that a first pass is pending, and
 * executeBindings clears it.
 */
package com.sj33333.longjiang.easy.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.sj33333.longjiang.easy.R;

public class ItemFragmentHomecontentShow22BindingImpl extends ItemFragmentHomecontentShow22Binding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Index 0 is reserved for the root, so five ids fill indices 1 to 5 and the array size is
        // 6.
        sViewsWithIds.put(R.id.rootView, 1);
        sViewsWithIds.put(R.id.adapter_photo_layout, 2);
        sViewsWithIds.put(R.id.adapter_photo_1, 3);
        sViewsWithIds.put(R.id.adapter_photo_2, 4);
        sViewsWithIds.put(R.id.adapter_photo_3, 5);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ItemFragmentHomecontentShow22BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemFragmentHomecontentShow22BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match sViewsWithIds: indices 3, 4 and 5 are the photos, 2 is the row and
        // 1 the RelativeLayout; changing either side alone breaks a cast.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the mapping tag on the root once the view has been captured.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until the next executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken and reset under the same lock the other methods use.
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
