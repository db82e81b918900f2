/*
 * Looks up the six views of ProfileCompleteEthnicityActivity in its inflated layout, stores them
 * in the activity's package-visible fields, and clears them on unbind. The fields are valid only
 * between this constructor and unbind, which may run once.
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

public class ProfileCompleteEthnicityActivity_ViewBinding implements Unbinder {
  private ProfileCompleteEthnicityActivity target;

  @UiThread
  public ProfileCompleteEthnicityActivity_ViewBinding(ProfileCompleteEthnicityActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is missing or the view
    // has another type. A layout mismatch therefore fails at bind time instead of showing up later
    // as a null field.
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", BottomBtnLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", FontBoldTextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", FontSemiBoldTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    // mViewCover is declared as a plain View, so no type is checked for it.
    target.mViewCover = Utils.findRequiredView(source, R.id.view_cover, "field 'mViewCover'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileCompleteEthnicityActivity target = this.target;
    // A second unbind finds target already null and throws, because target is cleared on the next
    // line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutBottom = null;
    target.mTvTitle = null;
    target.mTvInfo = null;
    target.mRecyclerView = null;
    target.mLayoutRoot = null;
    target.mViewCover = null;
  }
}
