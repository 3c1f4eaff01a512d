package com.sj33333.longjiang.easy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Writes user.name and user.paramVal into the row. The row is observed, so a later setParamVal
 * (BR.paramVal) rewrites the value on the next pass.
 */
public class ItemUcenterBindingImpl extends ItemUcenterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There is no id map: all three views are found through the binding tags in the layout.
        sViewsWithIds = null;
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public ItemUcenterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tagged views: slot 0 is the root, 1 the label and 2 the value.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemUcenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: the user bean, observed as field 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The tags are cleared now that the slots are mapped.
        this.txtName.setTag(null);
        this.txtOther.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is flag 2. It lies inside both the 0x5 and 0x7 masks, so the next pass
                // writes both texts.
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
        // 15: id of the "user" variable
        if (15 == variableId) {
            setUser((com.sj33333.longjiang.easy.bean.UserShow.UserShowBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable com.sj33333.longjiang.easy.bean.UserShow.UserShowBean User) {
        // Registers the row as observable field 0 and drops the one before it.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
            // Flag 0 rewrites both texts.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that the user variable (id 15) changed.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUser((com.sj33333.longjiang.easy.bean.UserShow.UserShowBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUser(com.sj33333.longjiang.easy.bean.UserShow.UserShowBean User, int fieldId) {
        // fieldId 0 means every property changed; 5 is paramVal.
        if (fieldId == 0) {
            synchronized(this) {
                    // The whole bean changed, which has the same effect as setUser.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    // Only flag 1 is set. 0x2 & 0x5 is 0, so the next pass rewrites only txtOther.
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
            // Flags are taken and cleared under the lock. A change during the pass sets new flags
            // and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sj33333.longjiang.easy.bean.UserShow.UserShowBean user = mUser;
        java.lang.String userName = null;
        java.lang.String userParamVal = null;

        // Example: dirty 0x2 reads only paramVal, while 0x1 or 0x4 reads both fields.
        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x5L) != 0) {
                    if (user != null) {
                        // read user.name
                        userName = user.getName();
                    }
            }
                // paramVal is read for any dirty bit, since 0x7 covers all three flags.
                if (user != null) {
                    // read user.paramVal
                    userParamVal = user.getParamVal();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // A null user sets null text, which leaves the label empty.
            TextViewBindingAdapter.setText(this.txtName, userName);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.txtOther, userParamVal);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): user.paramVal
        flag 2 (0x4L): null
    */
}
