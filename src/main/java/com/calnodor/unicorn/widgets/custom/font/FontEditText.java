/*
 * Sets a sans-serif typeface at weight 500 on the field once in its constructor; the weight-based
 * Typeface.create overload it uses needs API level 28 or later.
 */
package com.calnodor.unicorn.widgets.custom.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input field in the app's medium (500) weight.
 */
public class FontEditText extends AppCompatEditText {

    public FontEditText(Context context) {
        this(context, null);
    }

    public FontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create(Typeface.SANS_SERIF, 500, false));
    }
}
