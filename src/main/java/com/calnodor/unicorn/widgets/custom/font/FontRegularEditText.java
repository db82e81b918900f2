/*
 * Sets a sans-serif typeface at weight 400, upright, in the constructor after the superclass has
 * applied XML attributes, so any typeface chosen in layout XML is replaced.
 */
package com.calnodor.unicorn.widgets.custom.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input field in the app's regular (400) weight.
 */
public class FontRegularEditText extends AppCompatEditText {

    public FontRegularEditText(Context context) {
        this(context, null);
    }

    public FontRegularEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create(Typeface.SANS_SERIF, 400, false));
    }
}
