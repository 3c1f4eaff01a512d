/*
 * Binds one HomeContentData to the cover image, title, corner mark and read-state styling of a
 * text-and-image item. setContent, or setVariable with id 9, registers the object as observable
 * field 0, sets dirty bit 0x1 and requests a rebind. Later property changes reach onChangeContent
 * and set 0x1 for a whole-object change or 0x2 for field 1. executeBindings takes and clears the
 * bits under a lock, then reapplies cover, title and mark only for 0x1 or 0x4, and the read-state
 * styling for any bit.
 */
package com.sj33333.longjiang.easy.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.sj33333.longjiang.easy.BR;
import com.sj33333.longjiang.easy.Util.ItemShow;
import com.sj33333.longjiang.easy.Util.Item_LaberName;
import com.sj33333.longjiang.easy.bean.HomeContentBean;

public class ItemFragmentHomecontentShow2JpgBindingImpl extends ItemFragmentHomecontentShow2JpgBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id; all four views are located through their layout tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public ItemFragmentHomecontentShow2JpgBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 slots are root at 0, title at 1, mark at 2 and image at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemFragmentHomecontentShow2JpgBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 matches the single content registration in setContent; the
        // casts follow the slot order above.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Each tagged view has its tag cleared once mapped.
        this.adapterAdImage.setTag(null);
        this.adapterAdTitle.setTag(null);
        this.adapterMark.setTag(null);
        this.rootView.setTag(null);
        setRootTag(root);
        // Sets bit 0x4 so the first pass writes every view, even before any content is set.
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
        // Id 9 is the same id setContent passes to notifyPropertyChanged; any other id returns
        // false and changes nothing.
        if (9 == variableId) {
            setContent((com.sj33333.longjiang.easy.bean.HomeContentBean.HomeContentData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContent(@Nullable HomeContentBean.HomeContentData content) {
        // Registration comes first so the listener moves from the old content to the new one
        // before the new value is stored.
        updateRegistration(0, content);
        this.mContent = content;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        // The rebind runs later, so several setContent calls before it collapse into one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the content registered in setContent, the only observable this binding tracks.
        switch (localFieldId) {
            case 0 :
                return onChangeContent((HomeContentBean.HomeContentData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(HomeContentBean.HomeContentData content, int fieldId) {
        // A whole-object change sets the same bit as a new content object, refreshing every bound
        // view.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Field 1 sets only 0x2, the read flag, so only the title's read-state styling is redone.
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
            // Copying and clearing under the lock keeps bits set during the pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sj33333.longjiang.easy.bean.HomeContentBean.HomeContentData content = mContent;
        java.lang.String contentTitle = null;
        int contentLabel_id = 0;
        java.lang.String contentCover = null;
        boolean contentIsRead = false;

        // Example: flags 0x2 pass the 0x7 test so isRead is fetched, but 0x2 & 0x5 is zero, so
        // cover, title and label are left as they were.
        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x5L) != 0) {
                // With null content the defaults stay: null cover, null title and label 0 reach
                // the helpers.
                if (content != null) {
                    // read content.title
                    contentTitle = content.getTitle();
                    // read content.label_id
                    contentLabel_id = content.getLabel_id();
                    // read content.cover
                    contentCover = content.getCover();
                }
            }
                // Read state is fetched for any set bit, since each of the three bits can change
                // it.
                if (content != null) {
                    // read content.isRead()
                    contentIsRead = content.isRead();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The cover string goes to ItemShow.ItemShow2Util, which fills the image view.
            ItemShow.ItemShow2Util(this.adapterAdImage, contentCover);
            TextViewBindingAdapter.setText(this.adapterAdTitle, contentTitle);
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
