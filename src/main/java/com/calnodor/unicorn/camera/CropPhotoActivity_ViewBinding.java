/*
 * Binds the views of CropPhotoActivity's layout by id and routes clicks on its crop, emoji, OK,
 * rotate and undo layouts to the activity's onClick(View). Lookups go through ButterKnife's
 * required-view helpers, so a missing id or a mismatched view type fails at bind time, not at
 * first use. The activity-only constructor starts from the decor view. unbind() works once: it
 * clears the activity's view fields, then detaches and drops the five click listeners.
 */
package com.calnodor.unicorn.camera;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.kevin.crop.view.UCropView;

import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

/**
 * 剪切图片
 */
public class CropPhotoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private CropPhotoActivity target;

  /**
   * Held only so unbind can remove these views' click listeners later.
   */
  private View cropLayoutView;
  private View emojiLayoutView;
  private View okLayoutView;
  private View rotateLayoutView;
  private View undoLayoutView;

  @UiThread
  public CropPhotoActivity_ViewBinding(CropPhotoActivity target) {
    // Delegates to the two-argument constructor with the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CropPhotoActivity_ViewBinding(final CropPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", LinearLayout.class);
    // One lookup serves both the field and the click binding; the message names both so a failure
    // shows what was expected.
    view = Utils.findRequiredView(source, R.id.layout_crop, "field 'mLayoutCrop' and method 'onClick'");
    target.mLayoutCrop = Utils.castView(view, R.id.layout_crop, "field 'mLayoutCrop'", FrameLayout.class);
    cropLayoutView = view;
    // Each click listener is a debouncing one, so a burst of taps before it re-enables triggers
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_emoji, "field 'mLayoutEmoji' and method 'onClick'");
    target.mLayoutEmoji = Utils.castView(view, R.id.layout_emoji, "field 'mLayoutEmoji'", FrameLayout.class);
    emojiLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ok, "field 'mLayoutOk' and method 'onClick'");
    target.mLayoutOk = Utils.castView(view, R.id.layout_ok, "field 'mLayoutOk'", FrameLayout.class);
    okLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // mIvRotate and mIvUndo get no listener of their own; the layouts around them take the clicks.
    target.mIvRotate = Utils.findRequiredViewAsType(source, R.id.iv_rotate, "field 'mIvRotate'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_rotate, "field 'mLayoutRotate' and method 'onClick'");
    target.mLayoutRotate = Utils.castView(view, R.id.layout_rotate, "field 'mLayoutRotate'", FrameLayout.class);
    rotateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mIvUndo = Utils.findRequiredViewAsType(source, R.id.iv_undo, "field 'mIvUndo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_undo, "field 'mLayoutUndo' and method 'onClick'");
    target.mLayoutUndo = Utils.castView(view, R.id.layout_undo, "field 'mLayoutUndo'", FrameLayout.class);
    undoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mLayoutOpCorp = Utils.findRequiredViewAsType(source, R.id.layout_op_corp, "field 'mLayoutOpCorp'", RelativeLayout.class);
    target.mUCropView = Utils.findRequiredViewAsType(source, R.id.crop_view, "field 'mUCropView'", UCropView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CropPhotoActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mLayoutRoot = null;
    target.mLayoutCrop = null;
    target.mLayoutEmoji = null;
    target.mLayoutOk = null;
    target.mIvRotate = null;
    target.mLayoutRotate = null;
    target.mIvUndo = null;
    target.mLayoutUndo = null;
    target.mLayoutOpCorp = null;
    target.mUCropView = null;

    // Removing the listeners stops the views from keeping the activity reachable through these
    // anonymous classes after unbind.
    cropLayoutView.setOnClickListener(null);
    cropLayoutView = null;
    emojiLayoutView.setOnClickListener(null);
    emojiLayoutView = null;
    okLayoutView.setOnClickListener(null);
    okLayoutView = null;
    rotateLayoutView.setOnClickListener(null);
    rotateLayoutView = null;
    undoLayoutView.setOnClickListener(null);
    undoLayoutView = null;
  }
}
