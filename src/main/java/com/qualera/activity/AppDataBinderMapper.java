/*
 * Maps layout resource ids and root-view tags to data binding classes for five layouts.
 * getDataBinder first turns a layout resource id into a local constant through LAYOUT_IDS. It then
 * checks the root view's tag against the expected tag string before building the matching binding:
 * a known layout with the wrong tag throws, and an unknown layout yields null. getLayoutId goes
 * the other way, from tag string to resource id, and convertBrIdToString turns binding variable
 * ids into names. collectDependencies returns the library's base adapters mapper, to be consulted
 * alongside this one.
 */
package com.qualera.activity;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.qualera.activity.binding.AboardDetailBindingImpl;
import com.qualera.activity.binding.AbroadDetailBindingImpl;
import com.qualera.activity.binding.AbroadShopBindingImpl;
import com.qualera.activity.binding.AbroadShopItemBinding;
import com.qualera.activity.binding.CountryDetailBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {
  /**
   * Local codes serve only as switch keys and must stay above zero, because getDataBinder reads 0
   * as a layout it does not handle.
   */
  private static final int LAYOUT_ABOARD_DETAIL = 1;

  private static final int LAYOUT_ABORAD_SHOP = 2;

  private static final int LAYOUT_ABROAD_DETAIL_COPY = 3;


  private static final int LAYOUT_COUNTRY_DETAIL = 5;

  private static final int LAYOUT_LIST_ABORAD_SHOP = 6;

  /**
   * Keyed by layout resource id, with the local code as the value; SparseIntArray.get returns 0
   * for a missing key, which is how unknown layouts are detected.
   */
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(6);

  static {
    LAYOUT_IDS.put(R.layout.activity_aboard_detail, LAYOUT_ABOARD_DETAIL);
    LAYOUT_IDS.put(R.layout.activity_aborad_shop, LAYOUT_ABORAD_SHOP);
    LAYOUT_IDS.put(R.layout.activity_abroad_detail_copy, LAYOUT_ABROAD_DETAIL_COPY);
    LAYOUT_IDS.put(R.layout.activity_country_detail, LAYOUT_COUNTRY_DETAIL);
    LAYOUT_IDS.put(R.layout.item_list_aborad_shop, LAYOUT_LIST_ABORAD_SHOP);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a resource id not put in the static block gives 0, so the method skips the
    // switch and returns null.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root view without a tag cannot be matched to a binding, so this is an error rather than
      // a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ABOARD_DETAIL: {
          // The tag is compared as well as the layout id, so a view whose tag belongs to another
          // layout fails with the received tag in the message instead of being bound.
          if ("layout/activity_aboard_detail_0".equals(tag)) {
            return new AboardDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_aboard_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ABORAD_SHOP: {
          if ("layout/activity_aborad_shop_0".equals(tag)) {
            return new AbroadShopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_aborad_shop is invalid. Received: " + tag);
        }
        case  LAYOUT_ABROAD_DETAIL_COPY: {
          if ("layout/activity_abroad_detail_copy_0".equals(tag)) {
            return new AbroadDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_abroad_detail_copy is invalid. Received: " + tag);
        }
        case  LAYOUT_COUNTRY_DETAIL: {
          if ("layout/activity_country_detail_0".equals(tag)) {
            return new CountryDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_country_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_LIST_ABORAD_SHOP: {
          if ("layout/item_list_aborad_shop_0".equals(tag)) {
            return new AbroadShopItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_aborad_shop is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unrecognised tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/activity_country_detail_0" returns R.layout.activity_country_detail,
    // and any string not in the map returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root variant: a null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is read, and a known layout whose first view has no tag
      // still throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 3 are not in the array, so SparseArray.get returns null for them.
    return InnerBrLookup.sKeys.get(localId);
  }

  private static class InnerBrLookup {
    /**
     * Each key is the integer id a binding uses for a variable, and convertBrIdToString returns
     * the name stored under it.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "bean");
      sKeys.put(3, "detailBean");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Each tag string here must equal the literal that getDataBinder compares for the same layout,
     * or getLayoutId and getDataBinder will disagree.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_aboard_detail_0", R.layout.activity_aboard_detail);
      sKeys.put("layout/activity_aborad_shop_0", R.layout.activity_aborad_shop);
      sKeys.put("layout/activity_abroad_detail_copy_0", R.layout.activity_abroad_detail_copy);
      sKeys.put("layout/activity_country_detail_0", R.layout.activity_country_detail);
      sKeys.put("layout/item_list_aborad_shop_0", R.layout.item_list_aborad_shop);
    }
  }
}
