/*
 * Uses a sans-serif typeface at weight 600, upright, set once in the constructor; the weight-based
 * Typeface.create call it relies on needs API level 28 or later.
 */
package com.calnodor.unicorn.widgets.custom.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text in the app's semi-bold (600) weight.
 */
public class FontSemiBoldTextView extends AppCompatTextView {

    public FontSemiBoldTextView(Context context) {
        this(context, null);
    }

    public FontSemiBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create(Typeface.SANS_SERIF, 600, false));
    }
}
