/*
 * Empty class with no members; only its type is available.
 */
package com;

public class StartForResultContract {
}
