package com.example.rahulpatel.myapplication.Util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class Deprecated {
    private Activity activity;

    public Deprecated(Activity activity) {
        this.activity = activity;
    }

    public Drawable getDrawable(int resId) {
        return Build.VERSION.SDK_INT >= 21 ? activity.getDrawable(resId) : activity.getResources().getDrawable(resId);
    }

    public int getColor(int resId) {
        return Build.VERSION.SDK_INT >= 23 ? activity.getColor(resId) : activity.getResources().getColor(resId);
    }
}
