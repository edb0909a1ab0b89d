// Stands in for Material's NavigationView (its resources don't compile here): a drawer panel with a header.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.NavigationPresenter;

public class NavigationView extends FrameLayout {
    public final NavigationPresenter presenter = new NavigationPresenter();

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        presenter.layoutInflater = LayoutInflater.from(context);
        presenter.headerLayout = new LinearLayout(context);
        presenter.headerLayout.setOrientation(LinearLayout.VERTICAL);
        presenter.menuView = presenter.headerLayout;
        addView(presenter.headerLayout);
    }
}
