/*
 * Binds the birthday activity's six view fields by id, casting each view to its declared type, and
 * clears them again on unbind. The constructor fails if a required view is missing. unbind may be
 * called once; a second call throws because target has already been nulled.
 */
package com.calnodor.unicorn.module.signup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.dateinput.DateInputLayout;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class SignUpBirthdayActivity_ViewBinding implements Unbinder {
  private SignUpBirthdayActivity target;

  @UiThread
  public SignUpBirthdayActivity_ViewBinding(SignUpBirthdayActivity target, View source) {
    this.target = target;

    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", BottomBtnLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", FontBoldTextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", FontSemiBoldTextView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mDateInputLayout = Utils.findRequiredViewAsType(source, R.id.date_input_layout, "field 'mDateInputLayout'", DateInputLayout.class);
    target.mLayoutMove = Utils.findRequiredViewAsType(source, R.id.layout_move, "field 'mLayoutMove'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpBirthdayActivity target = this.target;
    // target is nulled before the fields, so any later unbind finds it null and throws instead of
    // touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutBottom = null;
    target.mTvTitle = null;
    target.mTvInfo = null;
    target.mLayoutRoot = null;
    target.mDateInputLayout = null;
    target.mLayoutMove = null;
  }
}
