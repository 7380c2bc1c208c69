package com.example.rahulpatel.myapplication;

import android.view.View;

/**
 * type is Constants.CLICK_EDIT or Constants.CLICK_DELETE.
 */
public interface itemClick {
    void onclick(View view, int type,int position);
}
