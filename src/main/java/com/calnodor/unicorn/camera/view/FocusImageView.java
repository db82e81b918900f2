/*
 * An image view with no behaviour of its own: each constructor passes its arguments unchanged to
 * AppCompatImageView, so it can be created from code or from XML.
 */
package com.calnodor.unicorn.camera.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Marker image drawn over the camera preview where the camera focuses.
 */
public class FocusImageView extends AppCompatImageView {

    public FocusImageView(Context context) {
        super(context);
    }

    /**
     * The layout inflater calls this form, with attrs holding the attributes from the XML tag.
     */
    public FocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
