/*
 * Connects the views of the inflated layout to the bound fields of
 * ProfileCompleteRelationshipActivity, and clears them again. The constructor looks up each id in
 * source and assigns it; Utils fails when a required view is missing or has the wrong type. unbind
 * nulls every field and may run only once.
 */
package com.calnodor.unicorn.module.complete;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class ProfileCompleteRelationshipActivity_ViewBinding implements Unbinder {
  private ProfileCompleteRelationshipActivity target;

  @UiThread
  public ProfileCompleteRelationshipActivity_ViewBinding(
      ProfileCompleteRelationshipActivity target, View source) {
    this.target = target;

    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", BottomBtnLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", FontBoldTextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", FontSemiBoldTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mViewCover = Utils.findRequiredView(source, R.id.view_cover, "field 'mViewCover'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileCompleteRelationshipActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Because these fields are nulled, the activity checks mLayoutBottom for null in its
    // asynchronous callbacks.
    target.mLayoutBottom = null;
    target.mTvTitle = null;
    target.mTvInfo = null;
    target.mRecyclerView = null;
    target.mLayoutRoot = null;
    target.mViewCover = null;
  }
}
