/*
 * A TextView that, when inflated from layout XML, replaces its font with the bundled
 * fonts/regular.otf asset.
 */
package com.example.rahulpatel.myapplication.customcontroll;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TypefacedTextView extends TextView {

    public TypefacedTextView(Context context) {
        super(context);
    }

    public TypefacedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Views built in code, and the layout editor's preview, keep the default font.
        if (attrs != null && !isInEditMode()) {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/regular.otf");
            setTypeface(typeface);
        }
    }
}
