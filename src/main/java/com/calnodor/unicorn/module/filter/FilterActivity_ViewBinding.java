/*
 * Ties the filter screen's layout to its activity: the constructor looks up eighteen views in the
 * inflated layout and stores each one in a field of the activity, and unbind() later clears those
 * fields again. The binding holds its own reference to the activity between the two calls. Once
 * unbind() has run, that reference is null, so calling unbind() again fails.
 */
package com.calnodor.unicorn.module.filter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.CommonItemLayout;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class FilterActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind(), and unbind() uses it as its only "already
   * unbound" check.
   */
  private FilterActivity target;

  /**
   * Each lookup throws IllegalStateException if the id is missing from source or the view is not
   * of the requested class, and the quoted text names the field in that message. A failure
   * part-way leaves the earlier fields on the activity assigned and the later ones untouched.
   */
  @UiThread
  public FilterActivity_ViewBinding(FilterActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mCilSortBy = Utils.findRequiredViewAsType(source, R.id.cil_sort_by, "field 'mCilSortBy'", CommonItemLayout.class);
    target.mCilSexualPre = Utils.findRequiredViewAsType(source, R.id.cil_sexual_pre, "field 'mCilSexualPre'", CommonItemLayout.class);
    target.mCilRelationshipStatus = Utils.findRequiredViewAsType(source, R.id.cil_relationship_status, "field 'mCilRelationshipStatus'", CommonItemLayout.class);
    target.mCilDistance = Utils.findRequiredViewAsType(source, R.id.cil_distance, "field 'mCilDistance'", CommonItemLayout.class);
    target.mCilAgeRange = Utils.findRequiredViewAsType(source, R.id.cil_age_range, "field 'mCilAgeRange'", CommonItemLayout.class);
    target.mCilHeight = Utils.findRequiredViewAsType(source, R.id.cil_height, "field 'mCilHeight'", CommonItemLayout.class);
    target.mCilBodyType = Utils.findRequiredViewAsType(source, R.id.cil_body_type, "field 'mCilBodyType'", CommonItemLayout.class);
    target.mCilLocation = Utils.findRequiredViewAsType(source, R.id.cil_location, "field 'mCilLocation'", CommonItemLayout.class);
    target.mCilTravel = Utils.findRequiredViewAsType(source, R.id.cil_travel, "field 'mCilTravel'", CommonItemLayout.class);
    target.mCilOnlyVerified = Utils.findRequiredViewAsType(source, R.id.cil_only_verified, "field 'mCilOnlyVerified'", CommonItemLayout.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", BottomBtnLayout.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    // The two dividers are fetched as plain View with no cast, because the activity only needs
    // View methods such as visibility for them.
    target.mDividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'mDividerTop'");
    target.mDivideTravel = Utils.findRequiredView(source, R.id.divider_line_travel, "field 'mDivideTravel'");
    target.onlyVerifiedTips = Utils.findRequiredViewAsType(source, R.id.filter_only_verified_tips, "field 'onlyVerifiedTips'", FontRegularTextView.class);
    target.pendingLayout = Utils.findRequiredViewAsType(source, R.id.iv_verified_pending, "field 'pendingLayout'", LinearLayout.class);
  }

  /**
   * Must run on the main thread at most once per binding, and only after the constructor has
   * finished.
   */
  @Override
  @CallSuper
  public void unbind() {
    FilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the activity's fields means a second call hits the exception above
    // instead of repeating the work.
    this.target = null;

    // After this the activity holds none of these views, so any of its code that touches them
    // later will get a NullPointerException.
    target.mTopBar = null;
    target.mLayoutRoot = null;
    target.mCilSortBy = null;
    target.mCilSexualPre = null;
    target.mCilRelationshipStatus = null;
    target.mCilDistance = null;
    target.mCilAgeRange = null;
    target.mCilHeight = null;
    target.mCilBodyType = null;
    target.mCilLocation = null;
    target.mCilTravel = null;
    target.mCilOnlyVerified = null;
    target.mLayoutBottom = null;
    target.mLayoutContent = null;
    target.mDividerTop = null;
    target.mDivideTravel = null;
    target.onlyVerifiedTips = null;
    target.pendingLayout = null;
  }
}
