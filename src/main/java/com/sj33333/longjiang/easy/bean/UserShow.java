/*
 * Only the nested observable row class lives here; the outer class has no members.
 */
package com.sj33333.longjiang.easy.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.sj33333.longjiang.easy.BR;

/**
 * 个人中心资料列表
 */
public class UserShow {

    /**
     * One row: its label, the profile field it edits and the field's current value.
     */
    public static class UserShowBean extends BaseObservable {
        private String name;
        private String paramName;
        private String paramVal;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getParamName() {
            return paramName;
        }

        public void setParamName(String paramName) {
            this.paramName = paramName;
        }

        @Bindable
        public String getParamVal() {
            return paramVal;
        }

        public void setParamVal(String paramVal) {
            this.paramVal = paramVal;
            // Only paramVal is @Bindable and notifies, so changing name or paramName after binding
            // leaves the view unchanged until it is rebound.
            notifyPropertyChanged(BR.paramVal);
        }
    }
}
