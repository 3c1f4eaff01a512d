/*
 * Holds the list of channel tabs for the home channel bar. Each tab is observable, so changing its
 * selection flag or count redraws only the views bound to that property. The outer class keeps the
 * caller's list without copying it.
 */
package com.sj33333.longjiang.easy.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.sj33333.longjiang.easy.BR;

import java.util.List;

/**
 * 首页栏目条的数据（item_fragment_home_tab 的 tab 变量）
 */
public class HomeTabBean {
    private List<HomeTab> homeTabs;

    public HomeTabBean(List<HomeTab> homeTabs) {
        this.homeTabs = homeTabs;
    }

    public List<HomeTab> getHomeTabs() {
        return homeTabs;
    }

    /**
     * One channel: its name, whether it is the selected one (isDisplay 0, as HomeTabImage.HomeTabSelection
     * reads it; 1 for the others) and its unread count.
     */
    public static class HomeTab extends BaseObservable {
        private String name;
        private int isDisplay;
        private int tabCount;

        public HomeTab(String name, int isDisplay, int tabCount) {
            this.name = name;
            this.isDisplay = isDisplay;
            this.tabCount = tabCount;
        }

        @Bindable
        public String getName() {
            return name;
        }

        @Bindable
        public int getIsDisplay() {
            return isDisplay;
        }

        public void setIsDisplay(int isDisplay) {
            this.isDisplay = isDisplay;
            // Notifies only isDisplay, so bound views react to a selection change without
            // rebinding the name or count.
            notifyPropertyChanged(BR.isDisplay);
        }

        @Bindable
        public int getTabCount() {
            return tabCount;
        }

        public void setTabCount(int tabCount) {
            this.tabCount = tabCount;
            // Setting the same count again still fires a notification, since no comparison is
            // made.
            notifyPropertyChanged(BR.tabCount);
        }
    }
}
