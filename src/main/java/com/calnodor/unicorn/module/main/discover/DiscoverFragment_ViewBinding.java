/*
 * Looks up each child view of the discover screen inside a root view, stores it in the matching
 * field of a DiscoverFragment, and attaches click handlers that all forward to the fragment's
 * single onClick method. The constructor does all lookups and wiring in one pass. It keeps its own
 * references to the eight clickable views so that unbind can later detach their listeners. After
 * unbind clears the fragment's fields and the listeners, this object holds nothing; a second
 * unbind throws.
 */
package com.calnodor.unicorn.module.main.discover;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

/**
 * Implements butterknife's Unbinder, so the owner keeps the returned instance and calls unbind
 * once when the fragment's view hierarchy is torn down.
 */
public class DiscoverFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses a null value here to detect a
   * repeated call.
   */
  private DiscoverFragment target;

  /**
   * Each of these eight fields holds a view that got a click listener, kept only so unbind can set
   * that listener back to null.
   */
  private View boostLayoutView;

  private View avatarClickView;

  private View passedProfilesView;

  private View offLayoutView;

  private View getMoreMatchesView;

  private View returnLayoutView;

  private View filterLayoutView;

  private View hideDiscoverEditView;

  /**
   * Must run on the UI thread because it touches views and installs listeners. Every lookup is
   * "required": a missing id or a view of the wrong class raises an exception whose message
   * includes the quoted description, such as "field 'mLayoutRoot'", and the screen fails to bind.
   */
  @UiThread
  public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
    this.target = target;

    // Reused for each clickable view so the same reference can be cast into the fragment field,
    // saved for unbind and given a listener.
    View view;
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mLayoutTopOp = Utils.findRequiredViewAsType(source, R.id.layout_top_op, "field 'mLayoutTopOp'", RelativeLayout.class);
    // Looked up as a plain View first because the same view serves two roles: it is stored as a
    // typed field and it receives the click listener.
    view = Utils.findRequiredView(source, R.id.layout_boost, "field 'layoutBoost' and method 'onClick'");
    // castView checks that the found view really is a FrameLayout before assigning it, turning a
    // layout mismatch into a descriptive failure instead of a later ClassCastException.
    target.layoutBoost = Utils.castView(view, R.id.layout_boost, "field 'layoutBoost'", FrameLayout.class);
    boostLayoutView = view;
    // The debouncing listener drops a repeat click that arrives before its previous click has been
    // processed. The target passed in is captured by this anonymous class, which is why unbind
    // removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a bare View with no cast, so any view type at this id is accepted.
    target.layoutBoostBg = Utils.findRequiredView(source, R.id.layout_boost_bg, "field 'layoutBoostBg'");
    target.boostBreath = Utils.findRequiredViewAsType(source, R.id.boost_breath, "field 'boostBreath'", ImageView.class);
    target.mIvFilter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'mIvFilter'", ImageView.class);
    target.mIvBoost = Utils.findRequiredViewAsType(source, R.id.iv_boost, "field 'mIvBoost'", ImageView.class);
    target.mViewBoostDot = Utils.findRequiredView(source, R.id.view_boost_dot, "field 'mViewBoostDot'");
    // The avatar is both stored on the fragment and wired to the shared onClick handler.
    view = Utils.findRequiredView(source, R.id.avatar_view, "field 'mAvatarView' and method 'onClick'");
    target.mAvatarView = Utils.castView(view, R.id.avatar_view, "field 'mAvatarView'", AvatarView.class);
    avatarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mViewNewLinkDot = Utils.findRequiredView(source, R.id.view_new_link_dot, "field 'mViewNewLinkDot'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLayoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'mLayoutNoData'", LinearLayout.class);
    target.mTvNoDataInfo = Utils.findRequiredViewAsType(source, R.id.tv_no_data_info, "field 'mTvNoDataInfo'", FontMediueTextView.class);
    target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", FontBoldTextView.class);
    // Same pattern as above: the text view is typed, saved for unbind, and given a debounced click
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_view_passed_profiles, "field 'mTvViewPassedProfiles' and method 'onClick'");
    target.mTvViewPassedProfiles = Utils.castView(view, R.id.tv_view_passed_profiles, "field 'mTvViewPassedProfiles'", FontSemiBoldTextView.class);
    passedProfilesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", NestedScrollView.class);
    // Eighteen placeholder views in six groups of three, each bound as a bare View; a layout that
    // drops any one of them fails here.
    target.mViewEmpty11 = Utils.findRequiredView(source, R.id.view_empty_1_1, "field 'mViewEmpty11'");
    target.mViewEmpty12 = Utils.findRequiredView(source, R.id.view_empty_1_2, "field 'mViewEmpty12'");
    target.mViewEmpty13 = Utils.findRequiredView(source, R.id.view_empty_1_3, "field 'mViewEmpty13'");
    target.mViewEmpty21 = Utils.findRequiredView(source, R.id.view_empty_2_1, "field 'mViewEmpty21'");
    target.mViewEmpty22 = Utils.findRequiredView(source, R.id.view_empty_2_2, "field 'mViewEmpty22'");
    target.mViewEmpty23 = Utils.findRequiredView(source, R.id.view_empty_2_3, "field 'mViewEmpty23'");
    target.mViewEmpty31 = Utils.findRequiredView(source, R.id.view_empty_3_1, "field 'mViewEmpty31'");
    target.mViewEmpty32 = Utils.findRequiredView(source, R.id.view_empty_3_2, "field 'mViewEmpty32'");
    target.mViewEmpty33 = Utils.findRequiredView(source, R.id.view_empty_3_3, "field 'mViewEmpty33'");
    target.mViewEmpty41 = Utils.findRequiredView(source, R.id.view_empty_4_1, "field 'mViewEmpty41'");
    target.mViewEmpty42 = Utils.findRequiredView(source, R.id.view_empty_4_2, "field 'mViewEmpty42'");
    target.mViewEmpty43 = Utils.findRequiredView(source, R.id.view_empty_4_3, "field 'mViewEmpty43'");
    target.mViewEmpty51 = Utils.findRequiredView(source, R.id.view_empty_5_1, "field 'mViewEmpty51'");
    target.mViewEmpty52 = Utils.findRequiredView(source, R.id.view_empty_5_2, "field 'mViewEmpty52'");
    target.mViewEmpty53 = Utils.findRequiredView(source, R.id.view_empty_5_3, "field 'mViewEmpty53'");
    target.mViewEmpty61 = Utils.findRequiredView(source, R.id.view_empty_6_1, "field 'mViewEmpty61'");
    target.mViewEmpty62 = Utils.findRequiredView(source, R.id.view_empty_6_2, "field 'mViewEmpty62'");
    target.mViewEmpty63 = Utils.findRequiredView(source, R.id.view_empty_6_3, "field 'mViewEmpty63'");
    target.mIvOff = Utils.findRequiredViewAsType(source, R.id.iv_off, "field 'mIvOff'", ImageView.class);
    target.mTvOff = Utils.findRequiredViewAsType(source, R.id.tv_off, "field 'mTvOff'", FontSemiBoldTextView.class);
    // The whole off layout is clickable, while its icon and text, bound just above, are only
    // stored.
    view = Utils.findRequiredView(source, R.id.layout_off, "field 'mLayoutOff' and method 'onClick'");
    target.mLayoutOff = Utils.castView(view, R.id.layout_off, "field 'mLayoutOff'", LinearLayout.class);
    offLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each of the eight listeners passes the clicked view to the same target.onClick, so that
    // method must tell controls apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.tv_get_more_matches, "field 'mTvGetMoreMatches' and method 'onClick'");
    target.mTvGetMoreMatches = Utils.castView(view, R.id.tv_get_more_matches, "field 'mTvGetMoreMatches'", FontSemiBoldTextView.class);
    getMoreMatchesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.hideDiscoverTips = Utils.findRequiredViewAsType(source, R.id.hide_discover_tips, "field 'hideDiscoverTips'", FontSemiBoldTextView.class);
    target.layoutHide = Utils.findRequiredViewAsType(source, R.id.layout_hide, "field 'layoutHide'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.return_layout, "field 'layoutReturn' and method 'onClick'");
    target.layoutReturn = Utils.castView(view, R.id.return_layout, "field 'layoutReturn'", RelativeLayout.class);
    returnLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivTriangle = Utils.findRequiredViewAsType(source, R.id.iv_triangle, "field 'ivTriangle'", ImageView.class);
    target.returnTips = Utils.findRequiredViewAsType(source, R.id.discover_return_tips, "field 'returnTips'", FontRegularTextView.class);
    // Bound only for the click: the fragment gets no field for this view, so filterLayoutView is
    // the sole reference to it.
    view = Utils.findRequiredView(source, R.id.filter_layout, "method 'onClick'");
    filterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Like the filter layout, this view has no fragment field and is reachable only through
    // hideDiscoverEditView.
    view = Utils.findRequiredView(source, R.id.hide_discover_edit, "method 'onClick'");
    hideDiscoverEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverFragment target = this.target;
    // A second call finds target already null and fails instead of touching views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field reset so that even if a later step throws, a repeated unbind is
    // still rejected.
    this.target = null;

    // Nulling every bound field lets the old view hierarchy be released while the fragment
    // instance itself lives on, for example while its view is destroyed and recreated.
    target.mLayoutRoot = null;
    target.mLayoutTopOp = null;
    target.layoutBoost = null;
    target.layoutBoostBg = null;
    target.boostBreath = null;
    target.mIvFilter = null;
    target.mIvBoost = null;
    target.mViewBoostDot = null;
    target.mAvatarView = null;
    target.mViewNewLinkDot = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mLayoutNoData = null;
    target.mTvNoDataInfo = null;
    target.mTvTopTitle = null;
    target.mTvViewPassedProfiles = null;
    target.mLayoutLoading = null;
    target.mViewEmpty11 = null;
    target.mViewEmpty12 = null;
    target.mViewEmpty13 = null;
    target.mViewEmpty21 = null;
    target.mViewEmpty22 = null;
    target.mViewEmpty23 = null;
    target.mViewEmpty31 = null;
    target.mViewEmpty32 = null;
    target.mViewEmpty33 = null;
    target.mViewEmpty41 = null;
    target.mViewEmpty42 = null;
    target.mViewEmpty43 = null;
    target.mViewEmpty51 = null;
    target.mViewEmpty52 = null;
    target.mViewEmpty53 = null;
    target.mViewEmpty61 = null;
    target.mViewEmpty62 = null;
    target.mViewEmpty63 = null;
    target.mIvOff = null;
    target.mTvOff = null;
    target.mLayoutOff = null;
    target.mTvGetMoreMatches = null;
    target.hideDiscoverTips = null;
    target.layoutHide = null;
    target.layoutReturn = null;
    target.ivTriangle = null;
    target.returnTips = null;

    // Detaching the listeners breaks the reference from each view back to the fragment. This is
    // the only place the saved view fields are read, and each is nulled right after so this object
    // keeps no views either.
    boostLayoutView.setOnClickListener(null);
    boostLayoutView = null;
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    passedProfilesView.setOnClickListener(null);
    passedProfilesView = null;
    offLayoutView.setOnClickListener(null);
    offLayoutView = null;
    getMoreMatchesView.setOnClickListener(null);
    getMoreMatchesView = null;
    returnLayoutView.setOnClickListener(null);
    returnLayoutView = null;
    filterLayoutView.setOnClickListener(null);
    filterLayoutView = null;
    hideDiscoverEditView.setOnClickListener(null);
    hideDiscoverEditView = null;
  }
}
