/*
 * Observable header state for data binding: a title, int visibility codes for the back button and
 * the right-hand button, and that button's text. Setters push changes to bound views, while the
 * constructor sets all four fields without any notification.
 */
package com.sj33333.longjiang.easy.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.sj33333.longjiang.easy.BR;

/**
 * fragment_opinion_find 标题栏的数据：标题、返回键和右侧按钮的可见性与文字
 */
public class HeaderBtn extends BaseObservable {
    private String hearder_Title;
    private int back_isVisual;
    private int rightTitle_isVisual;
    private String rightTitle;

    public HeaderBtn(String hearder_Title, int back_isVisual, int rightTitle_isVisual, String rightTitle) {
        this.hearder_Title = hearder_Title;
        this.back_isVisual = back_isVisual;
        this.rightTitle_isVisual = rightTitle_isVisual;
        this.rightTitle = rightTitle;
    }

    public String getHearder_Title() {
        return hearder_Title;
    }

    public void setHearder_Title(String hearder_Title) {
        this.hearder_Title = hearder_Title;
        // The title getter is not @Bindable, so it has no BR id of its own; notifyChange refreshes
        // every bound property of this object instead.
        notifyChange();
    }

    @Bindable
    public int getBack_isVisual() {
        return back_isVisual;
    }

    public void setBack_isVisual(int back_isVisual) {
        this.back_isVisual = back_isVisual;
        // The visibility values are plain ints handed to the layout as they are; no range check is
        // made here.
        notifyPropertyChanged(BR.back_isVisual);
    }

    @Bindable
    public int getRightTitle_isVisual() {
        return rightTitle_isVisual;
    }

    public void setRightTitle_isVisual(int rightTitle_isVisual) {
        this.rightTitle_isVisual = rightTitle_isVisual;
        notifyPropertyChanged(BR.rightTitle_isVisual);
    }

    @Bindable
    public String getRightTitle() {
        return rightTitle;
    }

    public void setRightTitle(String rightTitle) {
        this.rightTitle = rightTitle;
        notifyPropertyChanged(BR.rightTitle);
    }
}
