/*
 * Maps Android layout resource ids to data binding classes and back. A layout id from R.layout is
 * first turned into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. The single-view
 * getDataBinder switches on that number, checks that the root view's tag equals the expected
 * "layout/<name>_0" string, and builds the matching *BindingImpl. getLayoutId goes the other way,
 * from tag string to R.layout id, through InnerLayoutIdLookup, and convertBrIdToString turns a
 * numeric binding-variable id into its name through InnerBrLookup. Every table is filled in a
 * static block at class load, so each one is complete before the method that reads it runs.
 */
package com.sj33333.longjiang.easy;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.sj33333.longjiang.easy.databinding.FragmentOpinionFindBindingImpl;
import com.sj33333.longjiang.easy.databinding.HeaderBeanBindingImpl;
import com.sj33333.longjiang.easy.databinding.ItemFragmentHomeBannerBindingImpl;
import com.sj33333.longjiang.easy.databinding.ItemFragmentHomeTabBindingImpl;
import com.sj33333.longjiang.easy.databinding.ItemFragmentHomecontentShow0BindingImpl;
import com.sj33333.longjiang.easy.databinding.ItemFragmentHomecontentShow1BindingImpl;
import com.sj33333.longjiang.easy.databinding.ItemFragmentHomecontentShow20BindingImpl;
import com.sj33333.longjiang.easy.databinding.ItemFragmentHomecontentShow21BindingImpl;
import com.sj33333.longjiang.easy.databinding.ItemFragmentHomecontentShow22BindingImpl;
import com.sj33333.longjiang.easy.databinding.ItemFragmentHomecontentShow23BindingImpl;
import com.sj33333.longjiang.easy.databinding.ItemFragmentHomecontentShow2JpgBindingImpl;
import com.sj33333.longjiang.easy.databinding.ItemFragmentHomecontentShow31BindingImpl;
import com.sj33333.longjiang.easy.databinding.ItemFragmentHomecontentShow3BindingImpl;
import com.sj33333.longjiang.easy.databinding.ItemFragmentHomecontentShow4BindingImpl;
import com.sj33333.longjiang.easy.databinding.ItemFragmentHomecontentShow5BindingImpl;
import com.sj33333.longjiang.easy.databinding.ItemFragmentHomecontentShow6BindingImpl;
import com.sj33333.longjiang.easy.databinding.ItemFragmentHomecontentShow6ItemBindingImpl;
import com.sj33333.longjiang.easy.databinding.ItemFragmentHomecontentShow8BindingImpl;
import com.sj33333.longjiang.easy.databinding.ItemFragmentHomecontentShow8NewBindingImpl;
import com.sj33333.longjiang.easy.databinding.ItemMynewBindingImpl;
import com.sj33333.longjiang.easy.databinding.ItemNewsBindingImpl;
import com.sj33333.longjiang.easy.databinding.ItemSettingBindingImpl;
import com.sj33333.longjiang.easy.databinding.ItemUcenterBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout appears in places that must agree: a LAYOUT_ constant, an entry in
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in getDataBinder, and a tag entry in InnerLayoutIdLookup. If a
 * layout is added to only some of them, getDataBinder returns null or getLayoutId returns 0 for
 * it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 23 and none is 0, because SparseIntArray.get returns 0 for
   * a key it does not hold, and getDataBinder treats 0 as a layout this class does not handle. The
   * values only need to be distinct and positive, and since they are private they never leave this
   * class.
   */
  private static final int LAYOUT_FRAGMENTOPINIONFIND = 1;

  private static final int LAYOUT_HEADERBEAN = 2;

  private static final int LAYOUT_ITEMFRAGMENTHOMEBANNER = 3;

  private static final int LAYOUT_ITEMFRAGMENTHOMETAB = 4;

  private static final int LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW0 = 5;

  private static final int LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW1 = 6;

  private static final int LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW20 = 7;

  private static final int LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW21 = 8;

  private static final int LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW22 = 9;

  private static final int LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW23 = 10;

  private static final int LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW2JPG = 11;

  private static final int LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW3 = 12;

  private static final int LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW31 = 13;

  private static final int LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW4 = 14;

  private static final int LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW5 = 15;

  private static final int LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW6 = 16;

  private static final int LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW6ITEM = 17;

  private static final int LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW8 = 18;

  private static final int LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW8NEW = 19;

  private static final int LAYOUT_ITEMMYNEW = 20;

  private static final int LAYOUT_ITEMNEWS = 21;

  private static final int LAYOUT_ITEMSETTING = 22;

  private static final int LAYOUT_ITEMUCENTER = 23;

  /**
   * Keys are R.layout resource ids and values are the LAYOUT_ numbers above; 23 is the initial
   * capacity, matching the 23 entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  static {
    // Runs once when the class loads, before any getDataBinder call can read the table; putting a
    // key that is already present replaces its earlier value rather than adding a second entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sj33333.longjiang.easy.R.layout.fragment_opinion_find, LAYOUT_FRAGMENTOPINIONFIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sj33333.longjiang.easy.R.layout.header_bean, LAYOUT_HEADERBEAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sj33333.longjiang.easy.R.layout.item_fragment_home_banner, LAYOUT_ITEMFRAGMENTHOMEBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sj33333.longjiang.easy.R.layout.item_fragment_home_tab, LAYOUT_ITEMFRAGMENTHOMETAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sj33333.longjiang.easy.R.layout.item_fragment_homecontent_show0, LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW0);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sj33333.longjiang.easy.R.layout.item_fragment_homecontent_show1, LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sj33333.longjiang.easy.R.layout.item_fragment_homecontent_show20, LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sj33333.longjiang.easy.R.layout.item_fragment_homecontent_show21, LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sj33333.longjiang.easy.R.layout.item_fragment_homecontent_show22, LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sj33333.longjiang.easy.R.layout.item_fragment_homecontent_show23, LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sj33333.longjiang.easy.R.layout.item_fragment_homecontent_show2_jpg, LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW2JPG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sj33333.longjiang.easy.R.layout.item_fragment_homecontent_show3, LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sj33333.longjiang.easy.R.layout.item_fragment_homecontent_show31, LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sj33333.longjiang.easy.R.layout.item_fragment_homecontent_show4, LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sj33333.longjiang.easy.R.layout.item_fragment_homecontent_show5, LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sj33333.longjiang.easy.R.layout.item_fragment_homecontent_show6, LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sj33333.longjiang.easy.R.layout.item_fragment_homecontent_show6_item, LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW6ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sj33333.longjiang.easy.R.layout.item_fragment_homecontent_show8, LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sj33333.longjiang.easy.R.layout.item_fragment_homecontent_show8_new, LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW8NEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sj33333.longjiang.easy.R.layout.item_mynew, LAYOUT_ITEMMYNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sj33333.longjiang.easy.R.layout.item_news, LAYOUT_ITEMNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sj33333.longjiang.easy.R.layout.item_setting, LAYOUT_ITEMSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sj33333.longjiang.easy.R.layout.item_ucenter, LAYOUT_ITEMUCENTER);
  }

  /**
   * Builds the binding for one inflated root view. Example: layoutId R.layout.item_news gives
   * local number 21, the view's tag must then equal "layout/item_news_0", and a new
   * ItemNewsBindingImpl is returned. A tag such as "layout/item_news_1" throws
   * IllegalArgumentException instead, and a layout id missing from the table gives 0, so the
   * method returns null without reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Because SparseIntArray.get yields 0 for absent keys, localizedLayoutId is either one of 1 to
    // 23 or 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for recognised layouts; a null tag on a known layout is treated as an
      // error rather than as an unknown layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares with "constant".equals(tag), which tolerates any tag object and returns
      // false for a tag that is not a String, so such a tag also ends in the
      // IllegalArgumentException of its case.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTOPINIONFIND: {
          if ("layout/fragment_opinion_find_0".equals(tag)) {
            return new FragmentOpinionFindBindingImpl(component, view);
          }
          // Reaching a throw like this means the layout id was recognised but the tag names
          // another layout or variant; the message includes the received tag so the mismatch can
          // be traced.
          throw new IllegalArgumentException("The tag for fragment_opinion_find is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERBEAN: {
          if ("layout/header_bean_0".equals(tag)) {
            return new HeaderBeanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_bean is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRAGMENTHOMEBANNER: {
          if ("layout/item_fragment_home_banner_0".equals(tag)) {
            return new ItemFragmentHomeBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fragment_home_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRAGMENTHOMETAB: {
          if ("layout/item_fragment_home_tab_0".equals(tag)) {
            return new ItemFragmentHomeTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fragment_home_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW0: {
          if ("layout/item_fragment_homecontent_show0_0".equals(tag)) {
            return new ItemFragmentHomecontentShow0BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fragment_homecontent_show0 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW1: {
          if ("layout/item_fragment_homecontent_show1_0".equals(tag)) {
            return new ItemFragmentHomecontentShow1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fragment_homecontent_show1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW20: {
          if ("layout/item_fragment_homecontent_show20_0".equals(tag)) {
            return new ItemFragmentHomecontentShow20BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fragment_homecontent_show20 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW21: {
          if ("layout/item_fragment_homecontent_show21_0".equals(tag)) {
            return new ItemFragmentHomecontentShow21BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fragment_homecontent_show21 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW22: {
          if ("layout/item_fragment_homecontent_show22_0".equals(tag)) {
            return new ItemFragmentHomecontentShow22BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fragment_homecontent_show22 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW23: {
          if ("layout/item_fragment_homecontent_show23_0".equals(tag)) {
            return new ItemFragmentHomecontentShow23BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fragment_homecontent_show23 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW2JPG: {
          if ("layout/item_fragment_homecontent_show2_jpg_0".equals(tag)) {
            return new ItemFragmentHomecontentShow2JpgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fragment_homecontent_show2_jpg is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW3: {
          if ("layout/item_fragment_homecontent_show3_0".equals(tag)) {
            return new ItemFragmentHomecontentShow3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fragment_homecontent_show3 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW31: {
          if ("layout/item_fragment_homecontent_show31_0".equals(tag)) {
            return new ItemFragmentHomecontentShow31BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fragment_homecontent_show31 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW4: {
          if ("layout/item_fragment_homecontent_show4_0".equals(tag)) {
            return new ItemFragmentHomecontentShow4BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fragment_homecontent_show4 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW5: {
          if ("layout/item_fragment_homecontent_show5_0".equals(tag)) {
            return new ItemFragmentHomecontentShow5BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fragment_homecontent_show5 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW6: {
          if ("layout/item_fragment_homecontent_show6_0".equals(tag)) {
            return new ItemFragmentHomecontentShow6BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fragment_homecontent_show6 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW6ITEM: {
          if ("layout/item_fragment_homecontent_show6_item_0".equals(tag)) {
            return new ItemFragmentHomecontentShow6ItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fragment_homecontent_show6_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW8: {
          if ("layout/item_fragment_homecontent_show8_0".equals(tag)) {
            return new ItemFragmentHomecontentShow8BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fragment_homecontent_show8 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRAGMENTHOMECONTENTSHOW8NEW: {
          if ("layout/item_fragment_homecontent_show8_new_0".equals(tag)) {
            return new ItemFragmentHomecontentShow8NewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fragment_homecontent_show8_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYNEW: {
          if ("layout/item_mynew_0".equals(tag)) {
            return new ItemMynewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mynew is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWS: {
          if ("layout/item_news_0".equals(tag)) {
            return new ItemNewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_news is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTING: {
          if ("layout/item_setting_0".equals(tag)) {
            return new ItemSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUCENTER: {
          if ("layout/item_ucenter_0".equals(tag)) {
            return new ItemUcenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ucenter is invalid. Received: " + tag);
        }
      }
    }
    // Returned for layout ids not in INTERNAL_LAYOUT_ID_LOOKUP, and for any local number that has
    // no case in the switch.
    return null;
  }

  /**
   * Overload for a layout inflated as several root views; only the first view's tag is read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps views[0] from
    // throwing ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so for a known layout whose first view is tagged, control falls
      // through to the null return below; a known layout whose first view has no tag still throws
      // above.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to its R.layout id, e.g. "layout/header_bean_0"
   * returns R.layout.header_bean. A null tag returns 0 before the map is touched, and an unknown
   * tag also returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check matters because unboxing a null Integer into the int return value would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding-variable id into its name through InnerBrLookup, e.g. 14 gives "name";
   * ids outside 0 to 16, such as 17, give null because SparseArray.get returns null for a missing
   * key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call returns a new one-element list holding a fresh base-adapters DataBinderMapperImpl
   * from the data binding library, the only other mapper this class reports as a dependency.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in its own static nested class, so the table is built only when convertBrIdToString first
   * touches it, under Java's usual lazy class initialisation.
   */
  private static class InnerBrLookup {
    /**
     * The initial capacity is 18 while 17 entries, ids 0 through 16, are put below; the capacity
     * only sizes the backing arrays and does not limit which ids can be looked up.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      // Id 0 maps to "_all"; ids 1 to 16 each map to one variable name string, matched by exact
      // id.
      sKeys.put(0, "_all");
      sKeys.put(1, "read");
      sKeys.put(2, "data");
      sKeys.put(3, "selectionUrl");
      sKeys.put(4, "back_isVisual");
      sKeys.put(5, "paramVal");
      sKeys.put(6, "postion");
      sKeys.put(7, "notnew");
      sKeys.put(8, "isDisplay");
      sKeys.put(9, "content");
      sKeys.put(10, "headerdata");
      sKeys.put(11, "rightTitle_isVisual");
      sKeys.put(12, "tab");
      sKeys.put(13, "rightTitle");
      sKeys.put(14, "name");
      sKeys.put(15, "user");
      sKeys.put(16, "tabCount");
    }
  }

  /**
   * Holds the same pairs as INTERNAL_LAYOUT_ID_LOOKUP in the other direction, keyed by the same
   * tag strings that getDataBinder checks; a tag present on one side but not the other breaks the
   * round trip between getLayoutId and getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

    static {
      // Each key is the layout name with a "layout/" prefix and a "_0" suffix, exactly as the
      // root-view tag must read, so exact string equality is the whole match.
      sKeys.put("layout/fragment_opinion_find_0", com.sj33333.longjiang.easy.R.layout.fragment_opinion_find);
      sKeys.put("layout/header_bean_0", com.sj33333.longjiang.easy.R.layout.header_bean);
      sKeys.put("layout/item_fragment_home_banner_0", com.sj33333.longjiang.easy.R.layout.item_fragment_home_banner);
      sKeys.put("layout/item_fragment_home_tab_0", com.sj33333.longjiang.easy.R.layout.item_fragment_home_tab);
      sKeys.put("layout/item_fragment_homecontent_show0_0", com.sj33333.longjiang.easy.R.layout.item_fragment_homecontent_show0);
      sKeys.put("layout/item_fragment_homecontent_show1_0", com.sj33333.longjiang.easy.R.layout.item_fragment_homecontent_show1);
      sKeys.put("layout/item_fragment_homecontent_show20_0", com.sj33333.longjiang.easy.R.layout.item_fragment_homecontent_show20);
      sKeys.put("layout/item_fragment_homecontent_show21_0", com.sj33333.longjiang.easy.R.layout.item_fragment_homecontent_show21);
      sKeys.put("layout/item_fragment_homecontent_show22_0", com.sj33333.longjiang.easy.R.layout.item_fragment_homecontent_show22);
      sKeys.put("layout/item_fragment_homecontent_show23_0", com.sj33333.longjiang.easy.R.layout.item_fragment_homecontent_show23);
      sKeys.put("layout/item_fragment_homecontent_show2_jpg_0", com.sj33333.longjiang.easy.R.layout.item_fragment_homecontent_show2_jpg);
      sKeys.put("layout/item_fragment_homecontent_show3_0", com.sj33333.longjiang.easy.R.layout.item_fragment_homecontent_show3);
      sKeys.put("layout/item_fragment_homecontent_show31_0", com.sj33333.longjiang.easy.R.layout.item_fragment_homecontent_show31);
      sKeys.put("layout/item_fragment_homecontent_show4_0", com.sj33333.longjiang.easy.R.layout.item_fragment_homecontent_show4);
      sKeys.put("layout/item_fragment_homecontent_show5_0", com.sj33333.longjiang.easy.R.layout.item_fragment_homecontent_show5);
      sKeys.put("layout/item_fragment_homecontent_show6_0", com.sj33333.longjiang.easy.R.layout.item_fragment_homecontent_show6);
      sKeys.put("layout/item_fragment_homecontent_show6_item_0", com.sj33333.longjiang.easy.R.layout.item_fragment_homecontent_show6_item);
      sKeys.put("layout/item_fragment_homecontent_show8_0", com.sj33333.longjiang.easy.R.layout.item_fragment_homecontent_show8);
      sKeys.put("layout/item_fragment_homecontent_show8_new_0", com.sj33333.longjiang.easy.R.layout.item_fragment_homecontent_show8_new);
      sKeys.put("layout/item_mynew_0", com.sj33333.longjiang.easy.R.layout.item_mynew);
      sKeys.put("layout/item_news_0", com.sj33333.longjiang.easy.R.layout.item_news);
      sKeys.put("layout/item_setting_0", com.sj33333.longjiang.easy.R.layout.item_setting);
      sKeys.put("layout/item_ucenter_0", com.sj33333.longjiang.easy.R.layout.item_ucenter);
    }
  }
}
