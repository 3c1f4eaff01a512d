/*
 * Fills the show20 item by passing the content's cover to an image helper. It tracks only two
 * dirty bits: 0x1 for a new or wholly changed content object, and 0x2 for a full invalidation.
 * Because the single setter depends only on cover, both bits lead to the same work, and any notice
 * other than field id 0 is ignored. Every read and write of mDirtyFlags is synchronized on the
 * binding.
 */
package com.sj33333.longjiang.easy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class ItemFragmentHomecontentShow20BindingImpl extends ItemFragmentHomecontentShow20Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id table is needed: both views carry binding tags in the layout.
        sViewsWithIds = null;
    }

    public ItemFragmentHomecontentShow20BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots, one for each tagged view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemFragmentHomecontentShow20BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the ad image and slot 0 the root. The 1 is the single watched content field.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Both tags are cleared now that the views are held in fields. The root view is then tied
        // to this binding.
        this.adapterAdImage.setTag(null);
        this.rootView.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the image helper runs with a null cover before any content
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Here 0x2 is the full-invalidation bit, not a property bit as in the show0 and
                // show1 bindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also true while the all-ones starting value is still in place.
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
            // Other variable ids are ignored and reported as false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContent(@Nullable com.sj33333.longjiang.easy.bean.HomeContentBean.HomeContentData Content) {
        // Moves the change listener to the new object before it replaces the old one.
        updateRegistration(0, Content);
        this.mContent = Content;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The content is the only watched field, so any other local id returns false.
                return onChangeContent((com.sj33333.longjiang.easy.bean.HomeContentBean.HomeContentData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(com.sj33333.longjiang.easy.bean.HomeContentBean.HomeContentData Content, int fieldId) {
        // Only field id 0, meaning the whole object may have changed, marks the binding dirty.
        // Notices for single properties return false and trigger no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Read and cleared under the lock, so a flag set during the update is kept for the
            // next pass.
            mDirtyFlags = 0;
        }
        com.sj33333.longjiang.easy.bean.HomeContentBean.HomeContentData content = mContent;
        java.lang.String contentCover = null;

        // Either bit passes the 0x3 mask; for example, 0x2 & 0x3 = 2. The cover is re-read on
        // every pass that has any flag set.
        if ((dirtyFlags & 0x3L) != 0) {
                if (content != null) {
                    // read content.cover
                    contentCover = content.getCover();
                }
        }
        // The same 0x3 test as above. The image setter is the only one in this binding.
        if ((dirtyFlags & 0x3L) != 0) {
            com.sj33333.longjiang.easy.Util.ItemShow.ItemShow2Util(this.adapterAdImage, contentCover);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): content
        flag 1 (0x2L): null
    */
}
