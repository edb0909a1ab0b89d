/*
 * Plain holder for an inflater, a header layout and a menu view, filled in by callers.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public class NavigationPresenter {
    public LayoutInflater layoutInflater;
    public LinearLayout headerLayout;
    public View menuView;
}
