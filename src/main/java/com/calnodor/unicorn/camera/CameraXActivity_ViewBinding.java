/*
 * Binds the views of CameraXActivity's layout into the activity's fields, sends clicks on four of
 * them to the activity's onClick, and undoes all of this in unbind. The constructor looks up each
 * view by id under a source view and casts it to the field's type. For each clickable view it also
 * keeps the view in a private field, so that unbind can later remove the listener from that same
 * view. unbind may run only once: it clears target first, so a second call throws
 * IllegalStateException.
 */
package com.calnodor.unicorn.camera;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.camera.view.FocusImageView;
import com.calnodor.unicorn.widgets.custom.SectorProgressView;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class CameraXActivity_ViewBinding implements Unbinder {
  private CameraXActivity target;

  /**
   * These four fields exist only so unbind can reach the clicked views again and remove their
   * listeners after the activity fields are cleared.
   */
  private View viewLayoutCameraClose;

  private View viewSpvStart;

  private View viewLayoutCameraFlip;

  private View viewLayoutVerifyTip;

  @UiThread
  public CameraXActivity_ViewBinding(CameraXActivity target) {
    // With no explicit source, the lookup covers the whole window by starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraXActivity_ViewBinding(final CameraXActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error message.
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'mCameraView'", CameraSurfaceView.class);
    target.mFocusImageView = Utils.findRequiredViewAsType(source, R.id.focus_view, "field 'mFocusImageView'", FocusImageView.class);
    target.mTvTipTakePhotoOrRecord = Utils.findRequiredViewAsType(source, R.id.tv_tip_take_photo_or_record, "field 'mTvTipTakePhotoOrRecord'", FontMediueTextView.class);
    // The lookup and the cast are separate steps here because the uncast view is still needed
    // below to attach the click listener.
    view = Utils.findRequiredView(source, R.id.layout_camera_close, "field 'mLayoutCameraClose' and method 'onClick'");
    target.mLayoutCameraClose = Utils.castView(view, R.id.layout_camera_close, "field 'mLayoutCameraClose'", FrameLayout.class);
    viewLayoutCameraClose = view;
    // The debouncing listener drops a second click that arrives while a previous debounced click
    // is still being handled, so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.spv_start, "field 'mSpvStart' and method 'onClick'");
    target.mSpvStart = Utils.castView(view, R.id.spv_start, "field 'mSpvStart'", SectorProgressView.class);
    viewSpvStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This view is bound as a field only and gets no click listener.
    target.mLayoutCameraStart = Utils.findRequiredViewAsType(source, R.id.layout_camera_start, "field 'mLayoutCameraStart'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_camera_flip, "field 'mLayoutCameraFlip' and method 'onClick'");
    target.mLayoutCameraFlip = Utils.castView(view, R.id.layout_camera_flip, "field 'mLayoutCameraFlip'", FrameLayout.class);
    viewLayoutCameraFlip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_verify_tip, "field 'mLayoutVerifyTip' and method 'onClick'");
    target.mLayoutVerifyTip = Utils.castView(view, R.id.layout_verify_tip, "field 'mLayoutVerifyTip'", FrameLayout.class);
    viewLayoutVerifyTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mIvCameraArrowDown = Utils.findRequiredViewAsType(source, R.id.iv_camera_arrow_down, "field 'mIvCameraArrowDown'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraXActivity target = this.target;
    // Clearing target before the fields are nulled makes any later call to unbind fail at this
    // check instead of working on stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding references to views of a layout it no
    // longer uses.
    target.mCameraView = null;
    target.mFocusImageView = null;
    target.mTvTipTakePhotoOrRecord = null;
    target.mLayoutCameraClose = null;
    target.mSpvStart = null;
    target.mLayoutCameraStart = null;
    target.mLayoutCameraFlip = null;
    target.mLayoutVerifyTip = null;
    target.mIvCameraArrowDown = null;

    // Each anonymous listener captures the activity, so removing it breaks the reference from the
    // view back to the activity.
    viewLayoutCameraClose.setOnClickListener(null);
    viewLayoutCameraClose = null;
    viewSpvStart.setOnClickListener(null);
    viewSpvStart = null;
    viewLayoutCameraFlip.setOnClickListener(null);
    viewLayoutCameraFlip = null;
    viewLayoutVerifyTip.setOnClickListener(null);
    viewLayoutVerifyTip = null;
  }
}
