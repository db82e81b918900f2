/*
 * Connects the layout views of an UpdateEmailActivity to its fields and later releases them. The
 * constructor looks up each id under source and casts it to the field's type. ButterKnife's
 * findRequired helpers throw IllegalStateException when a view is missing, naming the field in the
 * message. unbind clears the stored target first, then nulls every bound field so the activity no
 * longer holds the views.
 */
package com.calnodor.unicorn.module.me;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontEditText;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class UpdateEmailActivity_ViewBinding implements Unbinder {
  private UpdateEmailActivity target;

  @UiThread
  public UpdateEmailActivity_ViewBinding(UpdateEmailActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", BottomBtnLayout.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", FontEditText.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", FontMediueTextView.class);
    target.mViewDividerLine = Utils.findRequiredView(source, R.id.view_divider_line, "field 'mViewDividerLine'");
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateEmailActivity target = this.target;
    // A second call finds target already null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mLayoutBottom = null;
    target.mEtEmail = null;
    target.mTvInfo = null;
    target.mViewDividerLine = null;
    target.mLayoutRoot = null;
  }
}
