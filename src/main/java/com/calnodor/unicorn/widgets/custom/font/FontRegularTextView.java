/*
 * Creates a sans-serif typeface at weight 400, not italic, and sets it after the superclass
 * constructor, so it takes precedence over a typeface set in the layout XML.
 */
package com.calnodor.unicorn.widgets.custom.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text in the app's regular (400) weight.
 */
public class FontRegularTextView extends AppCompatTextView {

    public FontRegularTextView(Context context) {
        this(context, null);
    }

    public FontRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create(Typeface.SANS_SERIF, 400, false));
    }
}
