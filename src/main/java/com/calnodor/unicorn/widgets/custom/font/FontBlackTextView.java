/*
 * Gives the view a sans-serif typeface at weight 900, upright, set in the constructor after the
 * XML attributes are applied, so it replaces any typeface given there.
 */
package com.calnodor.unicorn.widgets.custom.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text in the app's black (900) weight.
 */
public class FontBlackTextView extends AppCompatTextView {

    public FontBlackTextView(Context context) {
        this(context, null);
    }

    public FontBlackTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create(Typeface.SANS_SERIF, 900, false));
    }
}
