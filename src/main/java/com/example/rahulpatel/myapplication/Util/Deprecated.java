/*
 * Picks the newer Activity lookups or the older Resources ones by SDK level: Lollipop and up for
 * drawables, Marshmallow and up for colors. It keeps the Activity it is given.
 */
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
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? activity.getDrawable(resId) : activity.getResources().getDrawable(resId);
    }

    public int getColor(int resId) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? activity.getColor(resId) : activity.getResources().getColor(resId);
    }
}
