/*
 * Fills the show1 item from a HomeContentData: the mark image from label_id, and the title from
 * title plus the read state. The dirty bits and the rebind path work as in the show0 binding. 0x1
 * means a new or wholly changed content object, 0x2 a notice with field id 1, and 0x4 a full
 * invalidation. The photo views are only located here, never set, so any image loading for them
 * must happen outside this class.
 */
package com.sj33333.longjiang.easy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.sj33333.longjiang.easy.R;

public class ItemFragmentHomecontentShow1BindingImpl extends ItemFragmentHomecontentShow1Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The four views without a binding expression, the photo layout and the three photos, are
        // found by their ids. The table says which array slot, 3 to 6, each one lands in.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.adapter_photo_layout, 3);
        sViewsWithIds.put(R.id.adapter_photo_1, 4);
        sViewsWithIds.put(R.id.adapter_photo_2, 5);
        sViewsWithIds.put(R.id.adapter_photo_3, 6);
    }

    public ItemFragmentHomecontentShow1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: three views found by binding tag, plus the four found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemFragmentHomecontentShow1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, 1 the title and 2 the mark; 3 to 6 come from the id table. The
        // leading 1 is the single watched content field.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (com.sj33333.longjiang.easy.view.roundImageView.RoundedImageView) bindings[4]
            , (com.sj33333.longjiang.easy.view.roundImageView.RoundedImageView) bindings[5]
            , (com.sj33333.longjiang.easy.view.roundImageView.RoundedImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Only the three views found by binding tag have their tags cleared. The id-located photos
        // are left as they are.
        this.adapterMark.setTag(null);
        this.adapterPhotoTitle.setTag(null);
        this.rootView.setTag(null);
        setRootTag(root);
        // Schedules the first bind with 0x4, so the mark and title get defaults before any content
        // arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the 0x5 and the 0x7 masks in executeBindings, so every setter
                // runs.
                mDirtyFlags = 0x4L;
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
        // Moves the change listener from the old content object to the new one before the field is
        // replaced.
        updateRegistration(0, Content);
        this.mContent = Content;
        synchronized(this) {
            // Setting 0x1 refreshes both the label and the title on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only watched field, so every other local id returns false.
                return onChangeContent((com.sj33333.longjiang.easy.bean.HomeContentBean.HomeContentData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(com.sj33333.longjiang.easy.bean.HomeContentBean.HomeContentData Content, int fieldId) {
        // Field id 0 means the whole object may have changed. Field id 1 sets 0x2, which later
        // re-runs only the read-state call on the title.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means a flag set while the views are updating is kept for
            // the next pass.
            mDirtyFlags = 0;
        }
        com.sj33333.longjiang.easy.bean.HomeContentBean.HomeContentData content = mContent;
        java.lang.String contentTitle = null;
        // With null content, the label id stays 0, the title null and the read state false.
        int contentLabelId = 0;
        boolean boxStringContentRead = false;

        if ((dirtyFlags & 0x7L) != 0) {
            // Worked case: dirtyFlags 0x2 gives 0x2 & 0x5 = 0, so label_id and title are not
            // re-read.
            if ((dirtyFlags & 0x5L) != 0) {
                if (content != null) {
                    // read content.label_id
                    contentLabelId = content.getLabel_id();
                    // read content.title
                    contentTitle = content.getTitle();
                }
            }
                // Read for any of the three bits, since the last setter needs it even on a 0x2
                // notice.
                if (content != null) {
                    // read content.isRead()
                    boxStringContentRead = content.isRead();
                }
        }
        // Runs for 0x1 or 0x4 only. A 0x2 notice leaves the mark and the title text untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            com.sj33333.longjiang.easy.Util.Item_LaberName.Item_LaberNameUtil(this.adapterMark, contentLabelId);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.adapterPhotoTitle, contentTitle);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The photo title uses the same read-state styling helper as the show0 title, and runs
            // for any dirty bit.
            com.sj33333.longjiang.easy.Util.ItemShow.ItemShow0Text(this.adapterPhotoTitle, boxStringContentRead);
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
