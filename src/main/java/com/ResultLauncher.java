/*
 * Starts an intent for a result from the given activity, always with request code 256. The
 * activity's result handling must check for that code.
 */
package com;

import android.app.Activity;
import android.content.Intent;

public class ResultLauncher {
    static final int REQUEST_CODE = 256;
    final Activity activity;

    public ResultLauncher(Activity activity) {
        this.activity = activity;
    }

    public void launch(Intent intent) {
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
