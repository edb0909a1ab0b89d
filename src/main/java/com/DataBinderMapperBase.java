/*
 * Contract for data-binding mappers: list nested mappers, build a binding for an inflated view by
 * layout id, and map a layout tag to its id.
 */
package com;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import java.util.List;

public abstract class DataBinderMapperBase {
    public abstract List<DataBinderMapperBase> collectDataBinders();

    public abstract ViewDataBinding getDataBinder(View view, int layoutId);

    public abstract int getLayoutId(String tag);
}
