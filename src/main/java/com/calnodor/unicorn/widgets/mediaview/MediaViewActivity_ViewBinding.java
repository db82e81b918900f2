package com.calnodor.unicorn.widgets.mediaview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.indicator.BannerIndicator;

import datingorhookup.theunicorn.threesomechat.R;

/**
 * Binds MediaViewActivity's annotated view fields from the layout and routes clicks on the close
 * button to onViewClicked; unbind reverses both.
 */
public class MediaViewActivity_ViewBinding implements Unbinder {
  private MediaViewActivity target;

  private View ivCloseView;

  @UiThread
  public MediaViewActivity_ViewBinding(final MediaViewActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when the view is missing or of another type, naming the field
    // in the message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", MediaViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    ivCloseView = view;
    // DebouncingOnClickListener ignores clicks that follow each other too closely, so a double tap
    // closes the screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", BannerIndicator.class);
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'mLayoutTop'", FrameLayout.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaViewActivity target = this.target;
    // A second unbind call fails here because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIvClose = null;
    target.mIndicator = null;
    target.mLayoutTop = null;
    target.mLayoutRoot = null;

    // Removing the listener keeps the close view from holding the activity after unbinding.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
