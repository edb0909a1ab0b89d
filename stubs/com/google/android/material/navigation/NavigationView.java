// Stands in for Material's NavigationView (its resources don't compile here): a drawer panel with a header.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.NavigationPresenter;

public class NavigationView extends FrameLayout {
    public final NavigationPresenter y = new NavigationPresenter();

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        y.layoutInflater = LayoutInflater.from(context);
        y.headerLayout = new LinearLayout(context);
        y.headerLayout.setOrientation(LinearLayout.VERTICAL);
        y.menuView = y.headerLayout;
        addView(y.headerLayout);
    }
}
