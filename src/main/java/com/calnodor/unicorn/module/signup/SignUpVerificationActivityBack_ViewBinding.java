/*
 * Binds SignUpVerificationActivityBack's views with ButterKnife. The constructor finds the top bar
 * and gesture image in the source view, stores them on the activity and wires the OK layout to the
 * activity's no-argument onClick. unbind may run once; it clears those fields and detaches the
 * listener.
 */
package com.calnodor.unicorn.module.signup;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

public class SignUpVerificationActivityBack_ViewBinding implements Unbinder {
  private SignUpVerificationActivityBack target;

  /**
   * Kept here because the activity has no field for the OK layout, so unbind needs this reference
   * to remove the click listener.
   */
  private View viewLayoutOk;

  @UiThread
  public SignUpVerificationActivityBack_ViewBinding(final SignUpVerificationActivityBack target,
      View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mIvGesture = Utils.findRequiredViewAsType(source, R.id.iv_gesture, "field 'mIvGesture'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_ok, "method 'onClick'");
    viewLayoutOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpVerificationActivityBack target = this.target;
    // target is nulled before any field is cleared, so a second unbind throws here and touches
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mIvGesture = null;

    viewLayoutOk.setOnClickListener(null);
    viewLayoutOk = null;
  }
}
