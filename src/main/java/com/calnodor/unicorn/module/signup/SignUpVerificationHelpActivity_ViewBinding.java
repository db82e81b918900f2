/*
 * Binds SignUpVerificationHelpActivity's @BindView fields with ButterKnife. The constructor finds
 * each id in the source view, casts it to the field's type and assigns it. It also wires the
 * not-now text and the close icon to the activity's onClick, which switches on the clicked view's
 * id. unbind may run once; it nulls every bound field and detaches both listeners.
 */
package com.calnodor.unicorn.module.signup;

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

import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class SignUpVerificationHelpActivity_ViewBinding implements Unbinder {
  private SignUpVerificationHelpActivity target;

  /**
   * These are separate references to the two clickable views, because unbind nulls the activity's
   * mTvNotNow and ivClose before it removes the listeners.
   */
  private View viewNotNow;

  private View viewClose;

  @UiThread
  public SignUpVerificationHelpActivity_ViewBinding(final SignUpVerificationHelpActivity target,
      View source) {
    this.target = target;

    View view;
    target.mIvGesture = Utils.findRequiredViewAsType(source, R.id.iv_gesture, "field 'mIvGesture'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", FontBoldTextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", FontSemiBoldTextView.class);
    // The ids looked up here, tv_not_now and verification_close, are the ones onClick switches on.
    // A missing id or a different widget type makes binding fail with an exception naming the
    // quoted field.
    view = Utils.findRequiredView(source, R.id.tv_not_now, "field 'mTvNotNow' and method 'onClick'");
    target.mTvNotNow = Utils.castView(view, R.id.tv_not_now, "field 'mTvNotNow'", FontBoldTextView.class);
    viewNotNow = view;
    // The debouncing wrapper drops taps that follow another too quickly, so a burst of taps does
    // not enter onClick repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'mLayoutTop'", FrameLayout.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", BottomBtnLayout.class);
    view = Utils.findRequiredView(source, R.id.verification_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.verification_close, "field 'ivClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpVerificationHelpActivity target = this.target;
    // Clearing target first means a second unbind throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvGesture = null;
    target.mTvTitle = null;
    target.mTvInfo = null;
    target.mTvNotNow = null;
    target.mLayoutRoot = null;
    target.mLayoutContent = null;
    target.mLayoutTop = null;
    target.mLayoutBottom = null;
    target.ivClose = null;

    viewNotNow.setOnClickListener(null);
    viewNotNow = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
