/*
 * Binds PermissionSetActivity's five view fields to their views in the given layout, and unbind
 * nulls them again.
 */
package com.calnodor.unicorn.module.me;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class PermissionSetActivity_ViewBinding implements Unbinder {
  private PermissionSetActivity target;

  @UiThread
  public PermissionSetActivity_ViewBinding(PermissionSetActivity target, View source) {
    this.target = target;

    // Each lookup is required: the quoted field name labels the error raised when the id is
    // missing from the layout or the view has a different type, so a layout change without
    // matching ids fails at bind time rather than later.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", FontSemiBoldTextView.class);
    target.mTvHideMyProfileTip = Utils.findRequiredViewAsType(source, R.id.tv_hide_my_profile_tip, "field 'mTvHideMyProfileTip'", FontSemiBoldTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionSetActivity target = this.target;
    // A second unbind throws, because the first call clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRecyclerView = null;
    target.mLayoutRoot = null;
    target.mTvInfo = null;
    target.mTvHideMyProfileTip = null;
  }
}
