// Stand-in for androidx.databinding.library.baseAdapters.DataBinderMapperImpl: the library maps no layout.
package androidx.databinding.library.baseAdapters;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.DataBinderMapperBase;
import java.util.List;

/**
 * Lookups return no binders, a null binding and layout id 0.
 */
public class DataBinderMapperImpl extends DataBinderMapperBase {
    public List<DataBinderMapperBase> collectDataBinders() {
        return List.of();
    }

    public ViewDataBinding getDataBinder(View view, int layoutId) {
        return null;
    }

    public int getLayoutId(String tag) {
        return 0;
    }
}
