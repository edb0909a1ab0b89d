/*
 * Binding for a city row, with the name and country text views.
 */
package com;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.dalritec.R;

public class ItemCityBinding extends ViewDataBinding {
    public final TextView name, country;

    public ItemCityBinding(View v) {
        super(v);
        // Views missing from the inflated layout are left null.
        name = v.findViewById(R.id.name);
        country = v.findViewById(R.id.country);
    }
}
