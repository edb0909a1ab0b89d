/*
 * Shared comma pattern that also eats spaces around each comma: "a , b,c" splits into a, b and c.
 */
package com;

import java.util.regex.Pattern;

public class ListSplitter {
    public static final Pattern SEPARATOR = Pattern.compile("\\s*,\\s*");
}
