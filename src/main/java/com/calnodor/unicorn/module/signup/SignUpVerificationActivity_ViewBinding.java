/*
 * Binds SignUpVerificationActivity's views with ButterKnife. The constructor finds each required
 * view by id in the source view, casts it to the expected widget type and stores it on the
 * activity. It then routes clicks on the submit-photo and retake buttons to onViewClicked. unbind
 * must run at most once; it nulls the activity's fields and detaches both listeners so the views
 * stop calling back into the activity.
 */
package com.calnodor.unicorn.module.signup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class SignUpVerificationActivity_ViewBinding implements Unbinder {
  private SignUpVerificationActivity target;

  /**
   * These are the binding's own references to the two clickable views. unbind nulls the activity's
   * mTvSubmitPhoto and mTvRetake first and still needs these to remove the listeners.
   */
  private View viewSubmitPhoto;

  private View viewRetake;

  @UiThread
  public SignUpVerificationActivity_ViewBinding(final SignUpVerificationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the quoted field if the layout lacks the id or
    // holds another widget type, so layout and fields must stay in step.
    target.mIvGesture = Utils.findRequiredViewAsType(source, R.id.iv_gesture, "field 'mIvGesture'", ImageView.class);
    target.mIvGestureCheck = Utils.findRequiredViewAsType(source, R.id.iv_gesture_check, "field 'mIvGestureCheck'", ImageView.class);
    target.mIvTakePhoto = Utils.findRequiredViewAsType(source, R.id.iv_take_photo, "field 'mIvTakePhoto'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", FontBoldTextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", FontSemiBoldTextView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", BottomBtnLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submit_photo, "field 'mTvSubmitPhoto' and method 'onViewClicked'");
    target.mTvSubmitPhoto = Utils.castView(view, R.id.tv_submit_photo, "field 'mTvSubmitPhoto'", FontSemiBoldTextView.class);
    viewSubmitPhoto = view;
    // Both buttons share onViewClicked and pass the clicked view, so the handler has to tell them
    // apart by the view it receives. The debouncing wrapper drops taps that follow another too
    // quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retake, "field 'mTvRetake' and method 'onViewClicked'");
    target.mTvRetake = Utils.castView(view, R.id.tv_retake, "field 'mTvRetake'", FontBoldTextView.class);
    viewRetake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpVerificationActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws here instead of touching
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvGesture = null;
    target.mIvGestureCheck = null;
    target.mIvTakePhoto = null;
    target.mTvTitle = null;
    target.mTvInfo = null;
    target.mLayoutRoot = null;
    target.mLayoutContent = null;
    target.mLayoutBottom = null;
    target.mTvSubmitPhoto = null;
    target.mTvRetake = null;

    viewSubmitPhoto.setOnClickListener(null);
    viewSubmitPhoto = null;
    viewRetake.setOnClickListener(null);
    viewRetake = null;
  }
}
