/*
 * Static slot for one shared UpdateComponent; it is null until assigned.
 */
package com;

public final class UpdateComponentHolder {
    public static UpdateComponent component;
}
