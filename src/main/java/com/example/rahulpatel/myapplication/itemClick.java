package com.example.rahulpatel.myapplication;

import android.view.View;

/**
 * In modelsAddOrderAdapter, type is 1 for edit and 2 for remove.
 */
public interface itemClick {
    void onclick(View view, int type,int position);
}
