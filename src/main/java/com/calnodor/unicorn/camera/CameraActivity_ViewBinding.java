/*
 * Binds the views of a CameraActivity's layout to the activity's fields and sends clicks to its
 * onClick method. The constructor looks up each view by resource id, casts it to the field's type
 * and sets it on the target; four of those views also get a click listener and are kept in fields
 * here. unbind must run after construction and only once: it clears the target's view fields and
 * removes those listeners.
 */
package com.calnodor.unicorn.camera;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.CircleProgressBar;
import com.calnodor.unicorn.widgets.custom.SectorProgressView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class CameraActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  private CameraActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view after the target's field has
   * been cleared.
   */
  private View layoutCameraCloseView;

  private View spvStartView;

  private View layoutCameraFlipView;

  private View layoutVerifyTipView;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    // Uses the window's decor view as the root, so every id below is searched across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different class; the
    // quoted text names the field in that error.
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'mCameraView'", CameraSurfaceView.class);
    target.mTvTipTakePhotoOrRecord = Utils.findRequiredViewAsType(source, R.id.tv_tip_take_photo_or_record, "field 'mTvTipTakePhotoOrRecord'", FontSemiBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.layout_camera_close, "field 'mLayoutCameraClose' and method 'onClick'");
    target.mLayoutCameraClose = Utils.castView(view, R.id.layout_camera_close, "field 'mLayoutCameraClose'", FrameLayout.class);
    layoutCameraCloseView = view;
    // The listener captures the final target parameter, so it keeps the activity reachable until
    // unbind removes it; the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The close, start, flip and verify-tip views all call this one method, so onClick must
        // tell them apart by the clicked view's id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.spv_start, "field 'mSpvStart' and method 'onClick'");
    target.mSpvStart = Utils.castView(view, R.id.spv_start, "field 'mSpvStart'", SectorProgressView.class);
    spvStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mCPB = Utils.findRequiredViewAsType(source, R.id.cpb, "field 'mCPB'", CircleProgressBar.class);
    // Kept as a plain View because no cast type is given.
    target.mViewFrameNormal = Utils.findRequiredView(source, R.id.view_frame_normal, "field 'mViewFrameNormal'");
    target.mLayoutCameraStart = Utils.findRequiredViewAsType(source, R.id.layout_camera_start, "field 'mLayoutCameraStart'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_camera_flip, "field 'mLayoutCameraFlip' and method 'onClick'");
    target.mLayoutCameraFlip = Utils.castView(view, R.id.layout_camera_flip, "field 'mLayoutCameraFlip'", FrameLayout.class);
    layoutCameraFlipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_verify_tip, "field 'mLayoutVerifyTip' and method 'onClick'");
    target.mLayoutVerifyTip = Utils.castView(view, R.id.layout_verify_tip, "field 'mLayoutVerifyTip'", FrameLayout.class);
    layoutVerifyTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mIvCameraArrowDown = Utils.findRequiredViewAsType(source, R.id.iv_camera_arrow_down, "field 'mIvCameraArrowDown'", ImageView.class);
    target.mCardViewGesture = Utils.findRequiredViewAsType(source, R.id.card_view_gesture, "field 'mCardViewGesture'", CardView.class);
    target.mIvGesture = Utils.findRequiredViewAsType(source, R.id.iv_gesture, "field 'mIvGesture'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    // A second call fails here instead of running into the nulled listener-view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so a later call reaches the check above even if this
    // one fails partway.
    this.target = null;

    target.mCameraView = null;
    target.mTvTipTakePhotoOrRecord = null;
    target.mLayoutCameraClose = null;
    target.mSpvStart = null;
    target.mCPB = null;
    target.mViewFrameNormal = null;
    target.mLayoutCameraStart = null;
    target.mLayoutCameraFlip = null;
    target.mLayoutVerifyTip = null;
    target.mIvCameraArrowDown = null;
    target.mCardViewGesture = null;
    target.mIvGesture = null;

    // Removing each listener drops the anonymous class's reference to the activity; the view field
    // is then nulled so this binding holds no views.
    layoutCameraCloseView.setOnClickListener(null);
    layoutCameraCloseView = null;
    spvStartView.setOnClickListener(null);
    spvStartView = null;
    layoutCameraFlipView.setOnClickListener(null);
    layoutCameraFlipView = null;
    layoutVerifyTipView.setOnClickListener(null);
    layoutVerifyTipView = null;
  }
}
