/*
 * Connects PhotoViewerActivity's annotated view fields to the inflated layout and routes taps on
 * the delete area to the activity's onClick. The constructor fills all six fields. unbind reverses
 * this by clearing the fields and detaching the click listener, and may run only once.
 */
package com.calnodor.unicorn.im.utils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.CustomVideoView;
import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

public class PhotoViewerActivity_ViewBinding implements Unbinder {
  private PhotoViewerActivity target;

  /**
   * Kept only so unbind can remove the click listener from the delete area.
   */
  private View layoutDelView;

  @UiThread
  public PhotoViewerActivity_ViewBinding(final PhotoViewerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type.
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mMainImageView = Utils.findRequiredViewAsType(source, R.id.main_image_view, "field 'mMainImageView'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ContentLoadingProgressBar.class);
    // The delete area is found once, then cast for the field and reused for the click handler, so
    // a single lookup serves both.
    view = Utils.findRequiredView(source, R.id.layout_del, "field 'mLayoutDel' and method 'onClick'");
    target.mLayoutDel = Utils.castView(view, R.id.layout_del, "field 'mLayoutDel'", FrameLayout.class);
    layoutDelView = view;
    // DebouncingOnClickListener filters rapid repeated taps before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", CustomVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoViewerActivity target = this.target;
    // A second unbind throws; target is cleared before the fields so this check catches repeats.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutRoot = null;
    target.mTopBar = null;
    target.mMainImageView = null;
    target.mProgressBar = null;
    target.mLayoutDel = null;
    target.mVideoView = null;

    layoutDelView.setOnClickListener(null);
    layoutDelView = null;
  }
}
