/*
 * Binds the six view fields of MediaPreviewActivity by looking up each id in the given source
 * view. The lookups throw if an id is missing or the view has another type. unbind clears the
 * stored target first and then nulls each field, so a second call throws IllegalStateException.
 * The fields and ids here must match the @BindView annotations in MediaPreviewActivity.
 */
package com.calnodor.unicorn.im.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.CustomVideoView;
import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

public class MediaPreviewActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards, which marks the bindings as cleared.
     */
    private MediaPreviewActivity target;

    @UiThread
    public MediaPreviewActivity_ViewBinding(MediaPreviewActivity target, View source) {
        this.target = target;

        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.mMainImageView = Utils.findRequiredViewAsType(source, R.id.main_image_view, "field 'mMainImageView'", ImageView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ContentLoadingProgressBar.class);
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", CustomVideoView.class);
        target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", BottomBtnLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaPreviewActivity target = this.target;
        // Guards against a double unbind; the target is nulled before the fields so the check
        // works on the next call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutRoot = null;
        target.mTopBar = null;
        target.mMainImageView = null;
        target.mProgressBar = null;
        target.mVideoView = null;
        target.mLayoutBottom = null;
    }
}
