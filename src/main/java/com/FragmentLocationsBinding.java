/*
 * Binding for the locations layout; exposes its server list container.
 */
package com;

import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;
import com.dalritec.R;

public class FragmentLocationsBinding extends ViewDataBinding {
    public final LinearLayout list;

    public FragmentLocationsBinding(View v) {
        super(v);
        // findViewById returns null if the inflated layout has no serverList view.
        list = v.findViewById(R.id.serverList);
    }
}
