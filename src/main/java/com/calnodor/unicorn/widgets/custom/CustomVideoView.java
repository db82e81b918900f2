/*
 * A FixedTextureVideoView that fixes its measured size to the first nonzero size it resolves and
 * logs each measure pass and each video URI.
 */
package com.calnodor.unicorn.widgets.custom;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.TextureView;

import util.LogUtil;

public class CustomVideoView extends FixedTextureVideoView {

    /**
     * Size cached from the first measure pass that yields both values above zero; 0 means not yet
     * known.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;

    public CustomVideoView(Context context) {
        super(context);

    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    //get the default video size
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Once the size is cached, later specs are ignored. For example, a first pass with EXACTLY
        // 1080 by EXACTLY 1920 caches 1080 x 1920, and a later AT_MOST 720 width still measures
        // 1080 wide.
        if (videoWidth > 0 && videoHeight > 0) {
            setMeasuredDimension(videoWidth, videoHeight);
        } else {
            // With a default of 0, getDefaultSize returns the spec size for EXACTLY and AT_MOST
            // and 0 for UNSPECIFIED. An unspecified side leaves the cache unset and the next pass
            // tries again, while this pass is sized by the superclass.
            videoWidth = TextureView.getDefaultSize(0, widthMeasureSpec);
            videoHeight = TextureView.getDefaultSize(0, heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        LogUtil.logDebug("transitionNameEnterVVV", "[" + widthMeasureSpec + "," + heightMeasureSpec + "]");
    }

    @Override
    public void setVideoURI(Uri uri) {
        super.setVideoURI(uri);
        try {
            LogUtil.logDebug("okhttp", "setVideoURI=" + uri);
        } catch (Exception e) {
            LogUtil.logDebug("okhttp", "setVideoURI=" + e.toString());
            e.printStackTrace();
        }

    }
}
