/*
 * Copies fields of a HomeContentData into the show0 item views. setContent, or a change notice
 * from the content object, sets bits in mDirtyFlags and asks for a rebind. executeBindings later
 * reads and clears those bits under the object lock, then decides from them which views to
 * refresh. Bit 0x1 means a new or wholly changed content object, 0x2 a notice with field id 1, and
 * 0x4 a full invalidation. Every read and write of mDirtyFlags is synchronized on this binding, so
 * notices that arrive during a rebind are kept for the next pass.
 */
package com.sj33333.longjiang.easy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class ItemFragmentHomecontentShow0BindingImpl extends ItemFragmentHomecontentShow0Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no includes and no id table, all six views are found through their binding tags in
        // the layout.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemFragmentHomecontentShow0BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a six-slot array. The private constructor
        // then hands those slots out by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemFragmentHomecontentShow0BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is 0 root, 1 title, 2 message count, 3 time, 4 mark, 5 news image. The
        // leading 1 is the number of watched local fields: only the content object.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Each view is now held in a field, so its binding tag is cleared. setRootTag then ties
        // the root view back to this binding.
        this.adapterMark.setTag(null);
        this.adapterMessageCount.setTag(null);
        this.adapterNewsImage.setTag(null);
        this.adapterNewsTitle.setTag(null);
        this.adapterTime.setTag(null);
        this.rootView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value with 0x4 and schedules the first bind, so the views
        // get default values even before any content is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough: 0x4 & 0x5 and 0x4 & 0x7 are both nonzero, so both groups of
                // setters run.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also true while the field still holds its all-ones starting value, before the
            // constructor's invalidateAll replaces it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9: id of the "content" variable
        if (9 == variableId) {
            setContent((com.sj33333.longjiang.easy.bean.HomeContentBean.HomeContentData) variable);
        }
        else {
            // Any other variable id is ignored and reported as false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContent(@Nullable com.sj33333.longjiang.easy.bean.HomeContentBean.HomeContentData Content) {
        // Registering first moves the change listener from the previous content object to this
        // one. Otherwise the old object's notices would keep marking this binding dirty.
        updateRegistration(0, Content);
        this.mContent = Content;
        synchronized(this) {
            // 0x1 marks every content-derived view for refresh. Observers of the binding are told
            // about the new value before the rebind is scheduled.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the content object registered in setContent. It is the only slot, so
        // any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeContent((com.sj33333.longjiang.easy.bean.HomeContentBean.HomeContentData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(com.sj33333.longjiang.easy.bean.HomeContentBean.HomeContentData Content, int fieldId) {
        // Field id 0 means all properties may have changed, so it is treated like a new object.
        // Field id 1 sets only 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Returning false for any other field id means the notice does not trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock. A flag set by a notice while the
            // views are being updated therefore survives for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sj33333.longjiang.easy.bean.HomeContentBean.HomeContentData content = mContent;
        java.lang.String contentCountClick = null;
        java.lang.String contentTitle = null;
        java.lang.String contentCreateTime = null;
        java.lang.String contentCover = null;
        // These defaults reach the views whenever content is null: null strings, label id 0 and
        // read false.
        int contentLabelId = 0;
        boolean boxStringContentRead = false;

        if ((dirtyFlags & 0x7L) != 0) {
            // Only 0x1 or 0x4 re-reads the five display fields; a 0x2 notice skips them.
            if ((dirtyFlags & 0x5L) != 0) {
                if (content != null) {
                    // read content.count_click
                    contentCountClick = content.getCount_click();
                    // read content.title
                    contentTitle = content.getTitle();
                    // read content.create_time
                    contentCreateTime = content.getCreate_time();
                    // read content.cover
                    contentCover = content.getCover();
                    // read content.label_id
                    contentLabelId = content.getLabel_id();
                }
            }
                // isRead is read for any of the three bits, because the read state feeds the title
                // call at the end.
                if (content != null) {
                    // read content.isRead()
                    boxStringContentRead = content.isRead();
                }
        }
        // Worked case: with dirtyFlags 0x2, 0x2 & 0x5 = 0, so this block is skipped and the texts
        // and images keep their last values. With 0x1, 0x1 & 0x5 = 1, so the block runs.
        if ((dirtyFlags & 0x5L) != 0) {
            com.sj33333.longjiang.easy.Util.Item_LaberName.Item_LaberNameUtil(this.adapterMark, contentLabelId);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.adapterMessageCount, contentCountClick);
            com.sj33333.longjiang.easy.Util.ItemShow.ItemShow0Util(this.adapterNewsImage, contentCover);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.adapterNewsTitle, contentTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.adapterTime, contentCreateTime);
        }
        // With dirtyFlags 0x2, 0x2 & 0x7 = 2, so this read-state call on the title is the only
        // setter that runs.
        if ((dirtyFlags & 0x7L) != 0) {
            com.sj33333.longjiang.easy.Util.ItemShow.ItemShow0Text(this.adapterNewsTitle, boxStringContentRead);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): content
        flag 1 (0x2L): content property 1
        flag 2 (0x4L): null
    */
}
