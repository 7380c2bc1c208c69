/*
 * Static data-binding adapters that layout XML attributes resolve to. They load remote images,
 * toggle visibility from a list size and loading flags, map int colors to drawables, set bold or
 * normal text, and attach ViewPager page listeners. The int and boolean forms of "viewVisibility"
 * are separate adapters; binding picks one by the type of the bound expression.
 */
package com.example.rahulpatel.myapplication.Util;

import android.databinding.BindingAdapter;
import android.databinding.BindingConversion;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.rahulpatel.myapplication.BaseApp;
import com.example.rahulpatel.myapplication.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CustomBindingAdapter {

    @BindingAdapter(value = {"imageUrl", "placeHolder", "placeHolderError", "shouldNotFit"}, requireAll = false)
    public static void loadImage(final ImageView imageView, String url, Drawable placeholder, Drawable errorPlaceholder, boolean shouldNotFit) {
        // A null or empty URL, or one equal to the bare base address, gets the launcher icon with
        // no network request.
        if (url == null || url.isEmpty() || url.equalsIgnoreCase(Constants.api)) {
            imageView.setImageDrawable(BaseApp.getInstance().getResources().getDrawable(R.drawable.ic_launcher));
        } else {
            // Options honour EXIF orientation, cache in memory and on disc, and decode to RGB_565,
            // which uses 2 bytes per pixel and has no alpha channel.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .considerExifParams(true)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

            // Uses the shared Universal Image Loader singleton, which must be configured before
            // its first display call.
            ImageLoader imgLoader = ImageLoader.getInstance();
            imgLoader.displayImage(url, imageView, options);
        }
    }


    /**
     * With requireAll=false, unbound attributes default to 0 or false, so a view bound only with a
     * size shows when the size is above zero.
     */
    @BindingAdapter(value = {"viewVisibility", "isNoData", "isApiRunning"}, requireAll = false)
    public static void toggleVisibility(View view, int size, boolean isNoData, boolean isApiRunning) {
        // A running request hides the view whatever the size. Otherwise isNoData inverts the test:
        // for an empty-state view, size 0 shows it, while for a list view, size 3 shows it and
        // size 0 hides it.
        if (isApiRunning) {
            view.setVisibility(View.GONE);
        } else {
            if (isNoData) {
                view.setVisibility(size <= 0 ? View.VISIBLE : View.GONE);
            } else {
                view.setVisibility(size <= 0 ? View.GONE : View.VISIBLE);
            }
        }
    }


    @BindingAdapter("viewVisibility")
    public static void setVisibility(View view, boolean isVisible) {

        Log.d("CustomBindingAdapter", "isVisible:" + isVisible);
        // Uses GONE rather than INVISIBLE, so a hidden view takes no layout space.
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }


    @BindingConversion
    public static ColorDrawable convertColorToDrawable(int color) {
        // 0 is fully transparent black and maps to null instead of a ColorDrawable, which leaves
        // the view with no drawable. Any other int becomes a solid color.
        return color != 0 ? new ColorDrawable(color) : null;
    }


    @BindingAdapter("android:typeface")
    public static void setTypeface(TextView textView, String value) {
        // Only the exact lowercase string "bold" gives bold; any other value gives normal. A null
        // value throws a NullPointerException in the string switch. The null typeface argument
        // keeps the current font family.
        switch (value) {
            case "bold": {
                textView.setTypeface(null, Typeface.BOLD);
                break;
            }
            default:
                textView.setTypeface(null, Typeface.NORMAL);

        }
    }

    @BindingAdapter(value = "onPageChangeListener")
    public static void setOnPageChangeListener(ViewPager viewPager, ViewPager.OnPageChangeListener onPageChangeListener) {
        Log.i("ChangeListener", "asdasd");
        // addOnPageChangeListener appends rather than replaces, so each binding pass registers one
        // more listener.
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }
}
