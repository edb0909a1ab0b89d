/*
 * Maps data-binding layout tags to layout resource ids.
 */
package com;

import com.dalritec.R;
import java.util.HashMap;

public class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<>(7);

    static {
        sKeys.put("layout/fragment_locations_0", R.layout.fragment_locations);
        sKeys.put("layout/item_city_0", R.layout.item_city);
        sKeys.put("layout/item_favorite_0", R.layout.item_favorite);
        sKeys.put("layout/item_holder_exclude_ips_0", R.layout.item_holder_exclude_ips);
        sKeys.put("layout/item_splitapp_0", R.layout.item_splitapp);
        sKeys.put("layout/item_splitapp_empty_0", R.layout.item_splitapp_empty);
        sKeys.put("layout/item_splitapp_header_0", R.layout.item_splitapp_header);
    }
}
