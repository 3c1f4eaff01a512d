/*
 * Integer ids that name the data-binding variables; 0 (_all) is the id data binding uses for
 * "every property". Binding classes and DataBinderMapperImpl look variables up by these numbers,
 * so any change here must match them.
 */
package com.sj33333.longjiang.easy;

/**
 * Data-binding variable ids; the numbers match DataBinderMapperImpl.InnerBrLookup and the
 * binding classes.
 */
public class BR {
    public static final int _all = 0;
    public static final int read = 1;
    public static final int data = 2;
    public static final int selectionUrl = 3;
    public static final int back_isVisual = 4;
    public static final int paramVal = 5;
    public static final int postion = 6;
    public static final int notnew = 7;
    public static final int isDisplay = 8;
    public static final int content = 9;
    public static final int headerdata = 10;
    public static final int rightTitle_isVisual = 11;
    public static final int tab = 12;
    public static final int rightTitle = 13;
    public static final int name = 14;
    public static final int user = 15;
    public static final int tabCount = 16;
}
