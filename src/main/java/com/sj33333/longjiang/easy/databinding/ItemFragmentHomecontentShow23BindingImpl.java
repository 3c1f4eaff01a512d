/*
 * Binds one HomeContentData to the title text, corner mark and read-state styling of the 3D
 * advertisement item. setContent, or setVariable with id 9, registers the object as observable
 * field 0, sets dirty bit 0x1 and requests a rebind. Later property changes arrive through
 * onFieldChange and set 0x1 for a whole-object change or 0x2 for field 1. executeBindings
 * snapshots and clears the bits under a lock, then reapplies title and mark only when 0x1 or 0x4
 * is set, and read-state styling when any bit is set.
 */
package com.sj33333.longjiang.easy.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.sj33333.longjiang.easy.BR;
import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.Util.ItemShow;
import com.sj33333.longjiang.easy.Util.Item_LaberName;
import com.sj33333.longjiang.easy.bean.HomeContentBean;

public class ItemFragmentHomecontentShow23BindingImpl extends ItemFragmentHomecontentShow23Binding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the 3D view is found by id; title, mark and root are found through their layout
        // tags, which the constructor clears afterwards.
        sViewsWithIds.put(R.id.adapter_3d, 3);
    }

    public ItemFragmentHomecontentShow23BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Index 0 is the root, 1 the title, 2 the mark and 3 the 3D view, giving 4 slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemFragmentHomecontentShow23BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives room for the single content registration made in
        // setContent.
        super(bindingComponent, root, 1
            , (com.sj33333.longjiang.easy.view.My3DView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.adapterAdTitle.setTag(null);
        this.adapterMark.setTag(null);
        this.rootView.setTag(null);
        setRootTag(root);
        // Sets bit 0x4, which passes both masks in executeBindings, so the first pass writes every
        // bound view even while content is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Any other id returns false and leaves the binding unchanged.
        if (9 == variableId) {
            setContent((com.sj33333.longjiang.easy.bean.HomeContentBean.HomeContentData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContent(@Nullable HomeContentBean.HomeContentData Content) {
        // Registering first moves the listener from the previous content to the new one, so
        // changes on an object no longer shown do not mark this binding dirty.
        updateRegistration(0, Content);
        this.mContent = Content;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the content property before the rebind is scheduled.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registration, the content set in setContent; any other slot returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeContent((HomeContentBean.HomeContentData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(HomeContentBean.HomeContentData Content, int fieldId) {
        // A whole-object change sets the same bit as a new content object, so title, mark and read
        // state all refresh.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Field 1 sets only 0x2, the read flag, so a read-state change restyles the title without
        // resetting its text or mark.
        if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock lets a change that arrives during the pass
            // set bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sj33333.longjiang.easy.bean.HomeContentBean.HomeContentData content = mContent;
        java.lang.String contentTitle = null;
        int contentLabel_id = 0;
        boolean contentIsRead = false;

        // Example: after a read-state change the flags are 0x2; 0x2 & 0x7 is nonzero so isRead is
        // fetched, while 0x2 & 0x5 is zero so title and label are skipped.
        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x5L) != 0) {
                // With null content the defaults remain, so the title is set to null and the mark
                // helper receives label 0.
                if (content != null) {
                    // read content.title
                    contentTitle = content.getTitle();
                    // read content.label_id
                    contentLabel_id = content.getLabel_id();
                }
            }
                // Read state is fetched for any set bit, because each of the three bits can change
                // it.
                if (content != null) {
                    // read content.isRead()
                    contentIsRead = content.isRead();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.adapterAdTitle, contentTitle);
            // The label id selects what the mark view shows; the mapping lives in Item_LaberName.
            Item_LaberName.Item_LaberNameUtil(this.adapterMark, contentLabel_id);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Null content reaches this helper as false.
            ItemShow.ItemShow0Text(this.adapterAdTitle, contentIsRead);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): content
        flag 1 (0x2L): content.read
        flag 2 (0x4L): null
    flag mapping end*/
}
