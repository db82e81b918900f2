/*
 * Binds the sign-up name screen's views to the activity's fields by id and routes the clear icon's
 * clicks to the activity's onClick through a debounced listener. The constructor fills every bound
 * field. Unbind nulls them all, removes the clear icon's listener and refuses to run twice. The
 * clear icon is the only view that gets a listener, so it is the only one also kept in a field of
 * this class.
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
import com.calnodor.unicorn.widgets.custom.font.FontRegularEditText;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class SignUpNameActivity_ViewBinding implements Unbinder {
  private SignUpNameActivity target;

  private View clearView;

  @UiThread
  public SignUpNameActivity_ViewBinding(final SignUpNameActivity target, View source) {
    this.target = target;

    View view;
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", BottomBtnLayout.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", FontRegularEditText.class);
    // The clear icon is found once as a plain View so the same instance can be cast for the field,
    // stored in clearView and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onClick'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mTvWordNum = Utils.findRequiredViewAsType(source, R.id.tv_word_num, "field 'mTvWordNum'", FontRegularTextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", FontBoldTextView.class);
    target.mLayoutMove = Utils.findRequiredViewAsType(source, R.id.layout_move, "field 'mLayoutMove'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpNameActivity target = this.target;
    // target is nulled by the first unbind, so a second call throws here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutRoot = null;
    target.mLayoutBottom = null;
    target.mEtName = null;
    target.mIvClear = null;
    target.mViewLine = null;
    target.mTvWordNum = null;
    target.mTvTitle = null;
    target.mLayoutMove = null;

    clearView.setOnClickListener(null);
    clearView = null;
  }
}
