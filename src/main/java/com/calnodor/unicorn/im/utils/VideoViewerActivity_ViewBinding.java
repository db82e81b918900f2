/*
 * Connects VideoViewerActivity's four annotated view fields to the inflated layout and clears them
 * again in unbind. No click handlers are bound, so no view reference is kept besides the target.
 */
package com.calnodor.unicorn.im.utils;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.CustomVideoView;
import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

public class VideoViewerActivity_ViewBinding implements Unbinder {
  private VideoViewerActivity target;

  @UiThread
  public VideoViewerActivity_ViewBinding(VideoViewerActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view has another type.
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ContentLoadingProgressBar.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", CustomVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoViewerActivity target = this.target;
    // A second unbind throws, since target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutRoot = null;
    target.mTopBar = null;
    target.mProgressBar = null;
    target.mVideoView = null;
  }
}
