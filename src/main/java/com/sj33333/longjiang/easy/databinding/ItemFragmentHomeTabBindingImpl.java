/*
 * Shows one tab from a HomeTabBean: it picks the item at index postion in tab.getHomeTabs() and
 * writes that item's name, isDisplay and tabCount to views. The setters for tab and postion flag
 * bits and request a rebind. executeBindings then looks the item up again and moves the slot-0
 * listener onto it, so field changes on the current item set narrower bits. Each pass copies and
 * clears mDirtyFlags under the lock and updates only the views whose masks match. The item lookup
 * runs on every pass, whichever bit is set.
 */
package com.sj33333.longjiang.easy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sj33333.longjiang.easy.Util.HomeTabImage;
import com.sj33333.longjiang.easy.Util.TabRedHot;
import com.sj33333.longjiang.easy.bean.HomeTabBean;

import java.util.List;

public class ItemFragmentHomeTabBindingImpl extends ItemFragmentHomeTabBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is found by id. All three views come from binding tags, with slot 0 the root.
        sViewsWithIds = null;
    }
    private final TextView mboundView2;

    public ItemFragmentHomeTabBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemFragmentHomeTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves observable slot 0 for the selected HomeTab item.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            );
        // The third view is kept privately and receives the tabCount value.
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.roodView.setTag(null);
        this.tabTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-rebind bit. It is in 0x7f and in each mask 0x4f, 0x57 and 0x67,
                // so the first pass writes all three view properties.
                mDirtyFlags = 0x40L;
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
        if (12 == variableId) {
            setTab((HomeTabBean) variable);
        }
        else if (6 == variableId) {
            // Unboxing a null Integer throws NullPointerException, and a value of another type
            // throws ClassCastException.
            setPostion((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTab(HomeTabBean Tab) {
        // No listener is registered here, because the watched item depends on both tab and
        // postion. executeBindings registers it once both are known.
        this.mTab = Tab;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setPostion(int Postion) {
        this.mPostion = Postion;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTabHomeTabsGetPostion((HomeTabBean.HomeTab) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTabHomeTabsGetPostion(HomeTabBean.HomeTab TabHomeTabsGetPostion, int fieldId) {
        // Field id 0 marks the whole item. Ids 14, 8 and 16 set 0x8, 0x10 and 0x20, which the flag
        // mapping lists as name, isDisplay and tabCount. Other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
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
            // Clearing the flags in the same locked step as reading them lets changes flagged
            // during this pass set new bits for a later pass.
            mDirtyFlags = 0;
        }
        HomeTabBean tab = mTab;
        HomeTabBean.HomeTab tabHomeTabsGetPostion = null;
        int tabHomeTabsGetPostionIsDisplay = 0;
        List<HomeTabBean.HomeTab> tabHomeTabs = null;
        String tabHomeTabsGetPostionName = null;
        int postion = mPostion;
        int tabHomeTabsGetPostionTabCount = 0;

        if ((dirtyFlags & 0x7fL) != 0) {

                if (tab != null) {
                    // read tab.homeTabs
                    tabHomeTabs = tab.getHomeTabs();
                }
                // A null tab or null list leaves the item null, so the name becomes null and both
                // ints stay 0. get throws IndexOutOfBoundsException when postion is outside the
                // list.
                if (tabHomeTabs != null) {
                    // read tab.homeTabs.get(postion)
                    tabHomeTabsGetPostion = tabHomeTabs.get(postion);
                }
                // Re-registers slot 0 on the item just looked up, dropping the listener on the
                // previous one. A null item only unregisters.
                updateRegistration(0, tabHomeTabsGetPostion);

                // Example: setPostion sets 0x4, which lies in 0x57, 0x4f and 0x67, so all three
                // values are reread. A tabCount change (field id 16, bit 0x20) matches only 0x67
                // and refreshes just the red-dot view.
                if ((dirtyFlags & 0x57L) != 0 && tabHomeTabsGetPostion != null) {
                    // read tab.homeTabs.get(postion).isDisplay
                    tabHomeTabsGetPostionIsDisplay = tabHomeTabsGetPostion.getIsDisplay();
                }
                if ((dirtyFlags & 0x4fL) != 0 && tabHomeTabsGetPostion != null) {
                    // read tab.homeTabs.get(postion).name
                    tabHomeTabsGetPostionName = tabHomeTabsGetPostion.getName();
                }
                if ((dirtyFlags & 0x67L) != 0 && tabHomeTabsGetPostion != null) {
                    // read tab.homeTabs.get(postion).tabCount
                    tabHomeTabsGetPostionTabCount = tabHomeTabsGetPostion.getTabCount();
                }
        }
        if ((dirtyFlags & 0x67L) != 0) {
            TabRedHot.setTabRedHot(this.mboundView2, tabHomeTabsGetPostionTabCount);
        }
        if ((dirtyFlags & 0x4fL) != 0) {
            TextViewBindingAdapter.setText(this.tabTv, tabHomeTabsGetPostionName);
        }
        if ((dirtyFlags & 0x57L) != 0) {
            // Runs after the name is set, so within one pass tabTv gets its text before
            // HomeTabSelection is applied.
            HomeTabImage.HomeTabSelection(this.tabTv, tabHomeTabsGetPostionIsDisplay);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: tab.homeTabs.get(postion)
        0x2L: tab
        0x4L: postion
        0x8L: tab.homeTabs.get(postion).name
        0x10L: tab.homeTabs.get(postion).isDisplay
        0x20L: tab.homeTabs.get(postion).tabCount
        0x40L: full rebind
    */
}
