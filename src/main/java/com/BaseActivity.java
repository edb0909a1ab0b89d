/*
 * Base activity holding a fragment host and forwarding one activity result to a stored callback.
 */
package com;

import android.app.Activity;
import android.content.Intent;

public class BaseActivity extends Activity {
    public final FragmentHost fragments = new FragmentHost(this);
    MainActivityCallback resultCallback;

    public final ResultLauncher registerForResult(MainActivityCallback callback, StartForResultContract contract) {
        // Only one callback is kept; each call replaces the one stored before it, and every
        // launcher it returns reports to the newest callback.
        resultCallback = callback;
        return new ResultLauncher(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored here; only the result code reaches the
        // callback, and the returned data is not passed on.
        if (requestCode == ResultLauncher.REQUEST_CODE) resultCallback.onResult(resultCode);
    }
}
