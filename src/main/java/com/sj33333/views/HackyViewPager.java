/*
 * A ViewPagerFixed subclass that adds only the two constructors used by code and by XML inflation.
 */
package com.sj33333.views;

import android.content.Context;
import android.util.AttributeSet;

import com.sj33333.longjiang.easy.view.ViewPagerFixed;

/**
 * 旧版商品图集用的 ViewPager，与 ViewPagerFixed 相同
 */
public class HackyViewPager extends ViewPagerFixed {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
