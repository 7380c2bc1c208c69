/*
 * Holds three fixed integer ids, named _all, constants and model, numbered from zero.
 */
package com.example.rahulpatel.myapplication;

public class BR {
    public static final int _all = 0;

    public static final int constants = 1;

    public static final int model = 2;
}
