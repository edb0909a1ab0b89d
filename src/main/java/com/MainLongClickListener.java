/*
 * Handles long presses. An n of 0 opens MainActivity's user id dialog, and any other n copies the
 * id from a UserIdDialog. The target must be of the matching type or the cast throws.
 */
package com;

import android.view.View;

import com.dalritec.ui.MainActivity;

public class MainLongClickListener implements View.OnLongClickListener {
    final int n;
    final Object target;

    public MainLongClickListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public boolean onLongClick(View v) {
        if (n == 0) ((MainActivity) target).showUserIdDialog();
        else ((UserIdDialog) target).copyId();
        // Returning true consumes the press, so no ordinary click follows.
        return true;
    }
}
