package com;

import android.app.Activity;

import com.dalritec.R;

// The activity starts in LaunchTheme, whose window background is the splash.
public class SplashScreenImpl {
    final Activity activity;

    public SplashScreenImpl(Activity activity) {
        this.activity = activity;
    }

    public void install() {
        // Called before setContentView, this swaps the splash theme for the app theme.
        activity.setTheme(R.style.AppTheme);
    }
}
