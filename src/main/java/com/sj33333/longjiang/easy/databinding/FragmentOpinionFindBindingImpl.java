/*
 * Binds a HeaderBtn to the header views of fragment_opinion_find. A setter call, or a change the
 * HeaderBtn reports, sets bits in mDirtyFlags, and requestRebind schedules executeBindings.
 * executeBindings takes and clears those bits under the lock. It then rereads and reapplies only
 * the title text, back visibility, right-title visibility or right-title text that the bits cover.
 * Every access to mDirtyFlags is synchronized on this binding, so changes can be flagged from any
 * thread while the view writes happen only in executeBindings.
 */
package com.sj33333.longjiang.easy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.bean.HeaderBtn;

public class FragmentOpinionFindBindingImpl extends FragmentOpinionFindBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no expression are found by id in slots 4 to 7. The root and the three views
        // that carry expressions fill slots 0 to 3 from their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_topmenu, 4);
        sViewsWithIds.put(R.id.fragment_home_holder, 5);
        sViewsWithIds.put(R.id.tv_updata, 6);
        sViewsWithIds.put(R.id.fragment_of_holder, 7);
    }
    private final ConstraintLayout mboundView0;

    public FragmentOpinionFindBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and fills an 8-slot array, one slot for each view
        // this binding tracks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentOpinionFindBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves observable slot 0, which holds the headerdata object.
        super(bindingComponent, root, 1
            , (RelativeLayout) bindings[5]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[2]
            , (ConstraintLayout) bindings[4]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            );
        // Clears the binding tags once the views are collected. Views found by id have no such tag
        // to clear.
        this.headerTitle.setTag(null);
        this.llBack.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvRighttitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-rebind bit. It is inside the 0x1f mask and inside each narrower
                // mask (0x11, 0x13, 0x15, 0x19), so the next pass writes every view.
                mDirtyFlags = 0x10L;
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
        // 10 is the same id that setHeaderdata passes to notifyPropertyChanged. Any other id
        // returns false.
        if (10 == variableId) {
            setHeaderdata((HeaderBtn) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHeaderdata(HeaderBtn Headerdata) {
        // Moves the slot-0 listener from the old header object to the new one, so later changes on
        // the old object no longer mark this binding dirty.
        updateRegistration(0, Headerdata);
        this.mHeaderdata = Headerdata;
        synchronized(this) {
            // Bit 0x1 is in every mask, so a new header object refreshes all four view properties.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderdata((HeaderBtn) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeaderdata(HeaderBtn Headerdata, int fieldId) {
        // Field id 0 means the whole object changed and marks everything, like a new object. Ids
        // 4, 11 and 13 each set one bit, which the flag mapping lists as back_isVisual,
        // rightTitle_isVisual and rightTitle. Any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a change flagged during the
            // view writes below sets fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HeaderBtn headerdata = mHeaderdata;
        int headerdataRightTitle_isVisual = 0;
        String headerdataRightTitle = null;
        String headerdataHearderTitle = null;
        int headerdataBackIsVisual = 0;

        if ((dirtyFlags & 0x1fL) != 0) {
                // Example: field id 11 sets only 0x4. 0x13 & 0x4 is 0 while 0x15 & 0x4 is 0x4, so
                // only rightTitle_isVisual is read and only tvRighttitle's visibility is set. If
                // headerdata is null, the locals keep 0 and null, so both titles get null text and
                // both visibilities become 0, which is View.VISIBLE.
                if ((dirtyFlags & 0x13L) != 0 && headerdata != null) {
                    // read headerdata.back_isVisual
                    headerdataBackIsVisual = headerdata.getBack_isVisual();
                }
                if ((dirtyFlags & 0x15L) != 0 && headerdata != null) {
                    // read headerdata.rightTitle_isVisual
                    headerdataRightTitle_isVisual = headerdata.getRightTitle_isVisual();
                }
                if ((dirtyFlags & 0x19L) != 0 && headerdata != null) {
                    // read headerdata.rightTitle
                    headerdataRightTitle = headerdata.getRightTitle();
                }
                if ((dirtyFlags & 0x11L) != 0 && headerdata != null) {
                    // read headerdata.hearder_Title
                    headerdataHearderTitle = headerdata.getHearder_Title();
                }
        }
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.headerTitle, headerdataHearderTitle);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // The HeaderBtn value goes straight to setVisibility, so it must be View.VISIBLE,
            // INVISIBLE or GONE.
            this.llBack.setVisibility(headerdataBackIsVisual);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            this.tvRighttitle.setVisibility(headerdataRightTitle_isVisual);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.tvRighttitle, headerdataRightTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: headerdata
        0x2L: headerdata.back_isVisual
        0x4L: headerdata.rightTitle_isVisual
        0x8L: headerdata.rightTitle
        0x10L: full rebind
    */
}
