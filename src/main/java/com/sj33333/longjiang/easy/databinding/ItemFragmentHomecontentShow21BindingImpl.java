/*
 * Holds direct references to eleven id-tagged views (three title and photo pairs, their three
 * LinearLayout rows, a RelativeLayout and a mark image) plus the root LinearLayout, with no data
 * variable bound. The constructor resolves the inflated tree once through mapBindings and hands
 * the views to the parent class in that class's parameter order. It then marks the binding dirty.
 * The dirty-flag methods share the one mDirtyFlags field under a lock on this binding, and
 * executeBindings only clears it because nothing here depends on data.
 */
package com.sj33333.longjiang.easy.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.sj33333.longjiang.easy.R;

public class ItemFragmentHomecontentShow21BindingImpl extends ItemFragmentHomecontentShow21Binding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id maps to its slot in the bindings array; slot 0 is kept for the root, so ids 1 to
        // 11 need the 12 slots requested in the constructor.
        sViewsWithIds.put(R.id.rootView, 1);
        sViewsWithIds.put(R.id.rootView1, 2);
        sViewsWithIds.put(R.id.adapter_title_1, 3);
        sViewsWithIds.put(R.id.adapter_photo_1, 4);
        sViewsWithIds.put(R.id.rootView2, 5);
        sViewsWithIds.put(R.id.adapter_title_2, 6);
        sViewsWithIds.put(R.id.adapter_photo_2, 7);
        sViewsWithIds.put(R.id.rootView3, 8);
        sViewsWithIds.put(R.id.adapter_title_3, 9);
        sViewsWithIds.put(R.id.adapter_photo_3, 10);
        sViewsWithIds.put(R.id.adapter_mark, 11);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ItemFragmentHomecontentShow21BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a 12-element array, placing the root at index 0
        // and each view found by id at the index given in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemFragmentHomecontentShow21BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are tracked, so onFieldChange has
        // nothing to route.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            );
        // Index 0 is the root itself, kept here because the parent class has no field for it.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag left on the root now that it has been mapped.
        this.rootLayout.setTag(null);
        // Ties this binding to root so a later bind on the same view can find it again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses; any nonzero value keeps
                // hasPendingBindings true until executeBindings resets it.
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
            // Copying and clearing under the lock means a rebind requested during the pass sets
            // fresh bits rather than being lost.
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
