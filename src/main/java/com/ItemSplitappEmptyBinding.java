/*
 * Binding for the empty split-app row; it has no views to hold.
 */
package com;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public class ItemSplitappEmptyBinding extends ViewDataBinding {
    public ItemSplitappEmptyBinding(View v) {
        super(v);
    }
}
