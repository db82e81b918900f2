/*
 * A Butter Knife view binder for BindEmailVerCodeActivity. The constructor assigns the six
 * required views to the activity's fields and wires the resend text to the activity's onClick
 * through a debouncing listener. unbind clears those fields, detaches the listener, and throws if
 * it is called again.
 */
package com.calnodor.unicorn.module.setting;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;
import com.calnodor.unicorn.widgets.custom.verifycodeview.VerifyCodeView;

import datingorhookup.theunicorn.threesomechat.R;

public class BindEmailVerCodeActivity_ViewBinding implements Unbinder {
  private BindEmailVerCodeActivity target;

  /**
   * Held only so unbind can remove the listener from the resend view.
   */
  private View viewResend;

  @UiThread
  public BindEmailVerCodeActivity_ViewBinding(final BindEmailVerCodeActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view has the wrong type, so the layout must
    // contain all six views.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mVcSquare = Utils.findRequiredViewAsType(source, R.id.vc_square, "field 'mVcSquare'", VerifyCodeView.class);
    target.mTvDidNotGetACode = Utils.findRequiredViewAsType(source, R.id.tv_did_not_get_a_code, "field 'mTvDidNotGetACode'", FontBoldTextView.class);
    target.mLayoutDidNotGetACode = Utils.findRequiredViewAsType(source, R.id.layout_did_not_get_a_code, "field 'mLayoutDidNotGetACode'", LinearLayout.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", FontSemiBoldTextView.class);
    target.mLayoutMove = Utils.findRequiredViewAsType(source, R.id.layout_move, "field 'mLayoutMove'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_resend, "method 'onClick'");
    viewResend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindEmailVerCodeActivity target = this.target;
    // The target is cleared after this check, so a second unbind fails here instead of touching
    // fields it has already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mVcSquare = null;
    target.mTvDidNotGetACode = null;
    target.mLayoutDidNotGetACode = null;
    target.tvEmail = null;
    target.mLayoutMove = null;

    viewResend.setOnClickListener(null);
    viewResend = null;
  }
}
