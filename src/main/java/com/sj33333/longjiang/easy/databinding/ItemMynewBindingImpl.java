/*
 * Binds a MyNewsBean to the favourite row. setData stores the bean and sets bit 0x1, invalidateAll
 * sets bit 0x2, and each then schedules a pass. executeBindings takes and clears the bits under
 * the instance lock. If either bit was set, it reads title and create_time from the bean and
 * writes them to the two text views. All views are found by their binding tags, since there is no
 * id table.
 */
package com.sj33333.longjiang.easy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Writes data.title and data.create_time into the two text views. MyNewsBean is not observable,
 * so only a new setData rebinds the row.
 */
public class ItemMynewBindingImpl extends ItemMynewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With both tables null, mapBindings finds all three views through their binding tags
        // alone.
        sViewsWithIds = null;
    }

    public ItemMynewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tagged views: slot 0 is the root, 1 the title and 2 the time.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemMynewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        // The tags are cleared once mapping is done. root is also rootView, so setRootTag then
        // puts this binding on that same view.
        this.mynewTime.setTag(null);
        this.mynewTitle.setTag(null);
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit, separate from the data bit 0x1; either one
                // triggers the text write.
                mDirtyFlags = 0x2L;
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
        // 2: id of the "data" variable
        if (2 == variableId) {
            // The cast throws ClassCastException if something other than a MyNewsBean is passed
            // for id 2.
            setData((com.sj33333.longjiang.easy.bean.MyNewsBean) variable);
        }
        else {
            // Any other id is reported back as not handled.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.sj33333.longjiang.easy.bean.MyNewsBean Data) {
        // The bean is stored outside the lock; only the flag update is synchronized.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of property 2 are told right away; the views change only when the scheduled
        // pass runs.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The bean is not observed, so there are no field ids and every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sj33333.longjiang.easy.bean.MyNewsBean data = mData;
        java.lang.String dataTitle = null;
        java.lang.String dataCreateTime = null;

        // 0x3 covers both bits. For example, flags of 0x1 after setData or 0x2 after invalidateAll
        // both pass this check, while 0x0 skips reading.
        if ((dirtyFlags & 0x3L) != 0) {
                // With null data both strings stay null, and null is written to both views below.
                if (data != null) {
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.create_time
                    dataCreateTime = data.getCreate_time();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Both views are written together each time, even if only one value changed.
            TextViewBindingAdapter.setText(this.mynewTime, dataCreateTime);
            TextViewBindingAdapter.setText(this.mynewTitle, dataTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    */
}
