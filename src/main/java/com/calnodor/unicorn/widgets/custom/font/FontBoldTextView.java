/*
 * Sets a sans-serif typeface at weight 700, not italic, after the superclass constructor runs, so
 * it takes precedence over a typeface given in the layout XML.
 */
package com.calnodor.unicorn.widgets.custom.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text in the app's bold (700) weight.
 */
public class FontBoldTextView extends AppCompatTextView {

    public FontBoldTextView(Context context) {
        this(context, null);
    }

    public FontBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create(Typeface.SANS_SERIF, 700, false));
    }
}
