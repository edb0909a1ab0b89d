package com;

import android.view.View;

// same views as a city row
public class ItemFavoriteBinding extends ItemCityBinding {
    /**
     * The favorite layout must carry the name and country ids.
     */
    public ItemFavoriteBinding(View v) {
        super(v);
    }
}
