/*
 * Binding for the split-app header, with the split, exclude and local switches.
 */
package com;

import android.view.View;
import android.widget.Switch;
import androidx.databinding.ViewDataBinding;
import com.dalritec.R;

public class ItemSplitappHeaderBinding extends ViewDataBinding {
    public final Switch split, exclude, local;

    public ItemSplitappHeaderBinding(View v) {
        super(v);
        // Each switch is looked up by its own id; any one missing from the layout stays null.
        split = v.findViewById(R.id.splitSwitch);
        exclude = v.findViewById(R.id.excludeSwitch);
        local = v.findViewById(R.id.localSwitch);
    }
}
