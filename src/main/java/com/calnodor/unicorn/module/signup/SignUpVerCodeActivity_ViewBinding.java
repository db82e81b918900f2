/*
 * Connects SignUpVerCodeActivity to its layout with ButterKnife. The constructor finds ten
 * required views by id, casts each to its field type and stores it on the target, failing if any
 * is missing or of the wrong type. Only the resend text is clickable: its debounced listener calls
 * onViewClicked with no argument. unbind clears the fields and the listener, and it may be called
 * only once.
 */
package com.calnodor.unicorn.module.signup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;
import com.calnodor.unicorn.widgets.custom.verifycodeview.VerifyCodeView;

import datingorhookup.theunicorn.threesomechat.R;

public class SignUpVerCodeActivity_ViewBinding implements Unbinder {
  private SignUpVerCodeActivity target;

  /**
   * Held only so unbind can detach the resend click listener.
   */
  private View resendView;

  @UiThread
  public SignUpVerCodeActivity_ViewBinding(final SignUpVerCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", BottomBtnLayout.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", FontSemiBoldTextView.class);
    target.mVcSquare = Utils.findRequiredViewAsType(source, R.id.vc_square, "field 'mVcSquare'", VerifyCodeView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", FontBoldTextView.class);
    target.mLayoutMove = Utils.findRequiredViewAsType(source, R.id.layout_move, "field 'mLayoutMove'", LinearLayout.class);
    target.mLayoutDidNotGetACode = Utils.findRequiredViewAsType(source, R.id.layout_did_not_get_a_code, "field 'mLayoutDidNotGetACode'", LinearLayout.class);
    target.mTvDidNotGetACode = Utils.findRequiredViewAsType(source, R.id.tv_did_not_get_a_code, "field 'mTvDidNotGetACode'", FontBoldTextView.class);
    // Fetched once and then cast because the same view is both the mTvResend field and the
    // listener host.
    view = Utils.findRequiredView(source, R.id.tv_resend, "field 'mTvResend' and method 'onViewClicked'");
    target.mTvResend = Utils.castView(view, R.id.tv_resend, "field 'mTvResend'", FontBoldTextView.class);
    resendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on, since the target's handler takes no arguments and
        // serves only the resend text.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpVerCodeActivity target = this.target;
    // Throws on a second call, after the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutRoot = null;
    target.mTopBar = null;
    target.mLayoutBottom = null;
    target.mTvEmail = null;
    target.mVcSquare = null;
    target.mTvInfo = null;
    target.mLayoutMove = null;
    target.mLayoutDidNotGetACode = null;
    target.mTvDidNotGetACode = null;
    target.mTvResend = null;

    // Detaching the listener drops the reference from the view back to the activity.
    resendView.setOnClickListener(null);
    resendView = null;
  }
}
