/*
 * Binds the views of SignUpSexualGenderActivity's layout to that activity's fields, and clears
 * them again, as a ButterKnife Unbinder. The constructor looks up five required views in source
 * and stores each one on the target. unbind nulls the same five fields and can run only once per
 * binding.
 */
package com.calnodor.unicorn.module.signup;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class SignUpSexualGenderActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value marks the binding as already released.
   */
  private SignUpSexualGenderActivity target;

  @UiThread
  public SignUpSexualGenderActivity_ViewBinding(SignUpSexualGenderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or the view has a different
    // type. The quoted text names the field in that failure message.
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", BottomBtnLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", FontBoldTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    // This view is looked up without a type check, since the field is a plain View.
    target.mViewCover = Utils.findRequiredView(source, R.id.view_cover, "field 'mViewCover'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpSexualGenderActivity target = this.target;
    // A second unbind call throws here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutBottom = null;
    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mLayoutRoot = null;
    target.mViewCover = null;
  }
}
