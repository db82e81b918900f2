/*
 * Binds nine views of the pending-review layout into the matching fields of a
 * WaitingReviewOrgActivity. unbind nulls those fields again. No listeners are attached here, so
 * the activity wires its own rows. The constructor needs the inflated layout as its source. unbind
 * may run only once, since a second call throws.
 */
package com.calnodor.unicorn.module.review;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.CommonItemLayout;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class WaitingReviewOrgActivity_ViewBinding implements Unbinder {
  private WaitingReviewOrgActivity target;

  @UiThread
  public WaitingReviewOrgActivity_ViewBinding(WaitingReviewOrgActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is not of the stated class, and the
    // quoted field name appears in the message.
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", LinearLayout.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", AvatarView.class);
    target.mCilYourWaitTime = Utils.findRequiredViewAsType(source, R.id.cil_your_wait_time, "field 'mCilYourWaitTime'", CommonItemLayout.class);
    target.mCilAverageWaitTime = Utils.findRequiredViewAsType(source, R.id.cil_average_wait_time, "field 'mCilAverageWaitTime'", CommonItemLayout.class);
    target.mCilPeopleNearby = Utils.findRequiredViewAsType(source, R.id.cil_people_nearby, "field 'mCilPeopleNearby'", CommonItemLayout.class);
    target.mCilKeepMePosted = Utils.findRequiredViewAsType(source, R.id.cil_keep_me_posted, "field 'mCilKeepMePosted'", CommonItemLayout.class);
    target.mCilEnter = Utils.findRequiredViewAsType(source, R.id.cil_enter_the_app_anyway, "field 'mCilEnter'", CommonItemLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", FontSemiBoldTextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", FontMediueTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitingReviewOrgActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind fail at once rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even if the activity object outlives its
    // layout.
    target.mLayoutRoot = null;
    target.mAvatarView = null;
    target.mCilYourWaitTime = null;
    target.mCilAverageWaitTime = null;
    target.mCilPeopleNearby = null;
    target.mCilKeepMePosted = null;
    target.mCilEnter = null;
    target.mTvTitle = null;
    target.mTvInfo = null;
  }
}
