/*
 * Subclass adding nothing; install behaves exactly as in SplashScreenImpl.
 */
package com;

import android.app.Activity;

public class SplashScreenImpl31 extends SplashScreenImpl {
    public SplashScreenImpl31(Activity activity) {
        super(activity);
    }
}
