package com.dalritec;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.DataBinderMapperBase;
import com.FragmentLocationsBinding;
import com.InnerLayoutIdLookup;
import com.ItemCityBinding;
import com.ItemFavoriteBinding;
import com.ItemHolderExcludeIpsBinding;
import com.ItemSplitappBinding;
import com.ItemSplitappEmptyBinding;
import com.ItemSplitappHeaderBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps each layout resource to a binding class, checking the view's root tag before it builds the
 * binding.
 */
public class DataBinderMapperImpl extends DataBinderMapperBase {
  private static final int LAYOUT_FRAGMENTLOCATIONS = 1;

  private static final int LAYOUT_ITEMCITY = 2;

  private static final int LAYOUT_ITEMFAVORITE = 3;

  private static final int LAYOUT_ITEMHOLDEREXCLUDEIPS = 4;

  private static final int LAYOUT_ITEMSPLITAPP = 5;

  private static final int LAYOUT_ITEMSPLITAPPEMPTY = 6;

  private static final int LAYOUT_ITEMSPLITAPPHEADER = 7;

  /**
   * Local ids run from 1 to 7. SparseIntArray.get returns 0 for a missing key, so 0 means "not a
   * layout of this module".
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_locations, LAYOUT_FRAGMENTLOCATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_city, LAYOUT_ITEMCITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_favorite, LAYOUT_ITEMFAVORITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_holder_exclude_ips, LAYOUT_ITEMHOLDEREXCLUDEIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_splitapp, LAYOUT_ITEMSPLITAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_splitapp_empty, LAYOUT_ITEMSPLITAPPEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_splitapp_header, LAYOUT_ITEMSPLITAPPHEADER);
  }

  @Override
  public final List<DataBinderMapperBase> collectDataBinders() {
    final ArrayList<DataBinderMapperBase> result = new ArrayList<DataBinderMapperBase>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(View view, int layoutId) {
    // Unknown layout ids come back as 0, skip the switch and return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTLOCATIONS: {
          // The tag must equal "layout/<name>_0" exactly. Any other tag throws instead of
          // returning null.
          if ("layout/fragment_locations_0".equals(tag)) {
            return new FragmentLocationsBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_locations is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCITY: {
          if ("layout/item_city_0".equals(tag)) {
            return new ItemCityBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_city is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFAVORITE: {
          if ("layout/item_favorite_0".equals(tag)) {
            return new ItemFavoriteBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_favorite is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOLDEREXCLUDEIPS: {
          if ("layout/item_holder_exclude_ips_0".equals(tag)) {
            return new ItemHolderExcludeIpsBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_holder_exclude_ips is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSPLITAPP: {
          if ("layout/item_splitapp_0".equals(tag)) {
            return new ItemSplitappBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_splitapp is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSPLITAPPEMPTY: {
          if ("layout/item_splitapp_empty_0".equals(tag)) {
            return new ItemSplitappEmptyBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_splitapp_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSPLITAPPHEADER: {
          if ("layout/item_splitapp_header_0".equals(tag)) {
            return new ItemSplitappHeaderBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_splitapp_header is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag maps to 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
}
