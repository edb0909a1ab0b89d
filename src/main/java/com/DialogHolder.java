/*
 * A mutable slot for one dialog, null until something assigns it.
 */
package com;

public class DialogHolder {
    public CompatAlertDialog dialog;
}
