/*
 * Wraps the activity's platform fragment manager; created as a field of the base activity.
 */
package com;

import android.app.Activity;

public class FragmentHost {
    public final FragmentHost host = this;
    public final FragmentStore fragmentManager;

    public FragmentHost(Activity activity) {
        fragmentManager = new FragmentStore(activity.getFragmentManager());
    }
}
