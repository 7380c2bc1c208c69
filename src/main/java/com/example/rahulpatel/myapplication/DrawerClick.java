/*
 * Click callback that gives the clicked view and its list position.
 */
package com.example.rahulpatel.myapplication;

import android.view.View;

public interface DrawerClick {
    void onclick(View view, int pos);
}
