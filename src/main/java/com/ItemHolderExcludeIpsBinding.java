/*
 * Binding for the exclude-IPs block, with its text input, add button and list container.
 */
package com;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;
import com.dalritec.R;

public class ItemHolderExcludeIpsBinding extends ViewDataBinding {
    public final EditText input;
    public final Button add;
    public final LinearLayout list;

    public ItemHolderExcludeIpsBinding(View v) {
        super(v);
        // Each view is looked up by its own id; one missing from the layout is null.
        input = v.findViewById(R.id.ipInput);
        add = v.findViewById(R.id.addIp);
        list = v.findViewById(R.id.ipList);
    }
}
