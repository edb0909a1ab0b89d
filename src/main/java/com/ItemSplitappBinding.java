/*
 * Binding for an app row in split tunneling, holding its checkbox.
 */
package com;

import android.view.View;
import android.widget.CheckBox;
import androidx.databinding.ViewDataBinding;
import com.dalritec.R;

public class ItemSplitappBinding extends ViewDataBinding {
    public final CheckBox check;

    public ItemSplitappBinding(View v) {
        super(v);
        // Null if the row layout has no appCheck view.
        check = v.findViewById(R.id.appCheck);
    }
}
