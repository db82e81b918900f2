/*
 * Attaches a fragment to its inflated layout with ButterKnife: the constructor looks up each
 * required view by id, stores it in a field of HuntersFragment, and sends clicks on fourteen of
 * those views to the fragment's single onClick method. The binding keeps its own reference to each
 * clickable view so that unbind can take the listeners off again. The one shared state is the
 * fragment reference. It stays set from construction until unbind, and unbind then clears the
 * fragment's view fields and the listeners, so unbind may run only once per binding.
 */
package com.calnodor.unicorn.module.main.hunters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.GradientFrame;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;
import com.calnodor.unicorn.widgets.custom.recyclerview.BetterRecyclerView;

import datingorhookup.theunicorn.threesomechat.R;

/**
 * Implements Unbinder, so the owner keeps the returned object and calls unbind when the fragment's
 * view goes away. Each instance is tied to one fragment and one inflated view tree.
 */
public class HuntersFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and it also serves as the already-unbound flag
   * checked there.
   */
  private HuntersFragment fragment;

  /**
   * This field and the thirteen below hold the views that get a click listener, so unbind can
   * clear each listener without looking the view up again. The constructor sets all of them before
   * it returns, or it throws and no binding exists.
   */
  private View groupAddView;

  private View startSeekingView;

  private View avatarView;

  private View filterIconView;

  private View boostIconView;

  private View iAmAHunterView;

  private View meetMoreHuntersView;

  private View seekingInviteTipView;

  private View joinTipCloseView;

  private View coverView;

  private View layoutOffView;

  private View filterLayoutView;

  private View hideDiscoverEditView;

  private View addFriendLayoutView;

  /**
   * Must run on the main thread, after the layout containing every id below has been inflated into
   * source. Binding stops at the first id that is missing or has the wrong type, so a layout
   * change that drops one of these ids breaks the fragment as soon as it opens.
   */
  @UiThread
  public HuntersFragment_ViewBinding(final HuntersFragment fragment, View source) {
    this.fragment = fragment;

    // A scratch variable reused for each clickable view, which is looked up once and then both
    // cast into its field and given a listener.
    View view;
    // Throws if the id is absent or the view is not the given class, and the quoted text names the
    // field in that error.
    fragment.mLayoutSeeking = Utils.findRequiredViewAsType(source, R.id.layout_seeking, "field 'mLayoutSeeking'", RelativeLayout.class);
    fragment. centerAnimationView = Utils.findRequiredViewAsType(source, R.id.center_animation_view, "field 'centerAnimationView'", RelativeLayout.class);
    // Finding and casting are separate steps here because the uncast view is also needed for the
    // listener and for the binding's own field.
    view = Utils.findRequiredView(source, R.id.layout_group_add, "field 'mLayoutGroupAdd' and method 'onClick'");
    fragment.mLayoutGroupAdd = Utils.castView(view, R.id.layout_group_add, "field 'mLayoutGroupAdd'", RelativeLayout.class);
    // Stored so unbind can remove the listener attached just below.
    groupAddView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before it re-enables
    // itself on the next main-thread pass, so a quick double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls this same method with the clicked view, so the
        // fragment has to tell the targets apart from that argument. For example, a tap on
        // iv_filter goes through the debouncer to doClick and arrives here as fragment.onClick
        // with the mIvFilter view.
        fragment.onClick(v);
      }
    });
    fragment.seekingIv = Utils.findRequiredViewAsType(source, R.id.layout_seeking_iv, "field 'seekingIv'", ImageView.class);
    fragment.seeingTitle = Utils.findRequiredViewAsType(source, R.id.layout_seeking_title, "field 'seeingTitle'", FontBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_top_start_seeking_layout, "field 'startSeekingLayout' and method 'onClick'");
    fragment.startSeekingLayout = Utils.castView(view, R.id.tv_top_start_seeking_layout, "field 'startSeekingLayout'", LinearLayout.class);
    startSeekingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    fragment.startSeekingTv = Utils.findRequiredViewAsType(source, R.id.tv_top_start_seeking, "field 'startSeekingTv'", FontBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.avatar_view, "field 'mAvatarView' and method 'onClick'");
    fragment.mAvatarView = Utils.castView(view, R.id.avatar_view, "field 'mAvatarView'", AvatarView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    // Bound without a type check, so any kind of view under this id is accepted.
    fragment.mViewNewLinkDot = Utils.findRequiredView(source, R.id.view_new_link_dot, "field 'mViewNewLinkDot'");
    fragment.layoutHide = Utils.findRequiredViewAsType(source, R.id.layout_hide, "field 'layoutHide'", NestedScrollView.class);
    fragment. boostBreath = Utils.findRequiredViewAsType(source, R.id.boost_breath, "field 'boostBreath'", ImageView.class);
    fragment.mLayoutTopOp = Utils.findRequiredViewAsType(source, R.id.layout_top_op, "field 'mLayoutTopOp'", RelativeLayout.class);
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", BetterRecyclerView.class);
    fragment.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    fragment.mLayoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'mLayoutNoData'", LinearLayout.class);
    // The filter icon and the filter_layout container further down each get their own listener,
    // and both lead to the same onClick.
    view = Utils.findRequiredView(source, R.id.iv_filter, "field 'mIvFilter' and method 'onClick'");
    fragment.mIvFilter = Utils.castView(view, R.id.iv_filter, "field 'mIvFilter'", ImageView.class);
    filterIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_boost, "field 'mIvBoost' and method 'onClick'");
    fragment.mIvBoost = Utils.castView(view, R.id.iv_boost, "field 'mIvBoost'", ImageView.class);
    boostIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    fragment. layoutBoost = Utils.findRequiredViewAsType(source, R.id.layout_boost, "field 'layoutBoost'", FrameLayout.class);
    // Like mViewNewLinkDot, this is kept as a plain View with no cast.
    fragment. layoutBoostBg = Utils.findRequiredView(source, R.id.layout_boost_bg, "field 'layoutBoostBg'");
    fragment.mViewBoostDot = Utils.findRequiredView(source, R.id.view_boost_dot, "field 'mViewBoostDot'");
    fragment.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_i_am_a_hunter, "field 'mTvIAmAHunter' and method 'onClick'");
    fragment.mTvIAmAHunter = Utils.castView(view, R.id.tv_i_am_a_hunter, "field 'mTvIAmAHunter'", FontSemiBoldTextView.class);
    iAmAHunterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_meet_more_hunters, "field 'mTvMeetMoreHunters' and method 'onClick'");
    fragment.mTvMeetMoreHunters = Utils.castView(view, R.id.tv_meet_more_hunters, "field 'mTvMeetMoreHunters'", FontSemiBoldTextView.class);
    meetMoreHuntersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    fragment.mTvNoDataInfo = Utils.findRequiredViewAsType(source, R.id.tv_no_data_info, "field 'mTvNoDataInfo'", FontMediueTextView.class);
    fragment.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", FontBoldTextView.class);
    fragment.mIvInvitePending = Utils.findRequiredViewAsType(source, R.id.iv_invite_pending, "field 'mIvInvitePending'", ImageView.class);
    fragment.mTvSeekingInviteTip = Utils.findRequiredViewAsType(source, R.id.tv_seeking_invite_tip, "field 'mTvSeekingInviteTip'", FontBoldTextView.class);
    fragment.mIvInvitation = Utils.findRequiredViewAsType(source, R.id.iv_invitation, "field 'mIvInvitation'", ImageView.class);
    fragment.mTvInvitation = Utils.findRequiredViewAsType(source, R.id.tv_invitation, "field 'mTvInvitation'", FontBoldTextView.class);
    fragment.mLayoutInvitationBtn = Utils.findRequiredViewAsType(source, R.id.layout_invitation_btn, "field 'mLayoutInvitationBtn'", LinearLayout.class);
    // A layout root that is both stored in a field and clickable, while its text child above is
    // only stored.
    view = Utils.findRequiredView(source, R.id.layout_seeking_invite_tip, "field 'mLayoutSeekingInviteTip' and method 'onClick'");
    fragment.mLayoutSeekingInviteTip = Utils.castView(view, R.id.layout_seeking_invite_tip, "field 'mLayoutSeekingInviteTip'", RelativeLayout.class);
    seekingInviteTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    fragment.mLayoutJoinTipContent = Utils.findRequiredViewAsType(source, R.id.layout_join_tip_content, "field 'mLayoutJoinTipContent'", RelativeLayout.class);
    fragment.mLayoutJoinTip = Utils.findRequiredViewAsType(source, R.id.layout_join_tip, "field 'mLayoutJoinTip'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_join_close, "field 'mTvJoinTipClose' and method 'onClick'");
    fragment.mTvJoinTipClose = Utils.castView(view, R.id.tv_join_close, "field 'mTvJoinTipClose'", FontSemiBoldTextView.class);
    joinTipCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    // The field's type is already View, so the found view is assigned directly and no cast step is
    // needed.
    view = Utils.findRequiredView(source, R.id.view_cover, "field 'mViewCover' and method 'onClick'");
    fragment.mViewCover = view;
    coverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    fragment.mGradientFrame = Utils.findRequiredViewAsType(source, R.id.gf_tip, "field 'mGradientFrame'", GradientFrame.class);
    fragment.mTvJoinTip = Utils.findRequiredViewAsType(source, R.id.tv_join_tip, "field 'mTvJoinTip'", FontBoldTextView.class);
    fragment.mTvJoinTipTitle = Utils.findRequiredViewAsType(source, R.id.tv_join_tip_title, "field 'mTvJoinTipTitle'", FontBoldTextView.class);
    fragment.mTvJoinTipInfo = Utils.findRequiredViewAsType(source, R.id.tv_join_tip_info, "field 'mTvJoinTipInfo'", FontRegularTextView.class);
    fragment.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", LinearLayout.class);
    // Each of these eighteen ids is required even though none has a listener, so every one must
    // stay in the layout for binding to succeed.
    fragment.mViewEmpty11 = Utils.findRequiredView(source, R.id.view_empty_1_1, "field 'mViewEmpty11'");
    fragment.mViewEmpty12 = Utils.findRequiredView(source, R.id.view_empty_1_2, "field 'mViewEmpty12'");
    fragment.mViewEmpty13 = Utils.findRequiredView(source, R.id.view_empty_1_3, "field 'mViewEmpty13'");
    fragment.mViewEmpty14 = Utils.findRequiredView(source, R.id.view_empty_1_4, "field 'mViewEmpty14'");
    fragment.mViewEmpty15 = Utils.findRequiredView(source, R.id.view_empty_1_5, "field 'mViewEmpty15'");
    fragment.mViewEmpty16 = Utils.findRequiredView(source, R.id.view_empty_1_6, "field 'mViewEmpty16'");
    fragment.mViewEmpty17 = Utils.findRequiredView(source, R.id.view_empty_1_7, "field 'mViewEmpty17'");
    fragment.mViewEmpty18 = Utils.findRequiredView(source, R.id.view_empty_1_8, "field 'mViewEmpty18'");
    fragment.mViewEmpty19 = Utils.findRequiredView(source, R.id.view_empty_1_9, "field 'mViewEmpty19'");
    fragment.mViewEmpty21 = Utils.findRequiredView(source, R.id.view_empty_2_1, "field 'mViewEmpty21'");
    fragment.mViewEmpty22 = Utils.findRequiredView(source, R.id.view_empty_2_2, "field 'mViewEmpty22'");
    fragment.mViewEmpty23 = Utils.findRequiredView(source, R.id.view_empty_2_3, "field 'mViewEmpty23'");
    fragment.mViewEmpty24 = Utils.findRequiredView(source, R.id.view_empty_2_4, "field 'mViewEmpty24'");
    fragment.mViewEmpty25 = Utils.findRequiredView(source, R.id.view_empty_2_5, "field 'mViewEmpty25'");
    fragment.mViewEmpty26 = Utils.findRequiredView(source, R.id.view_empty_2_6, "field 'mViewEmpty26'");
    fragment.mViewEmpty27 = Utils.findRequiredView(source, R.id.view_empty_2_7, "field 'mViewEmpty27'");
    fragment.mViewEmpty28 = Utils.findRequiredView(source, R.id.view_empty_2_8, "field 'mViewEmpty28'");
    fragment.mViewEmpty29 = Utils.findRequiredView(source, R.id.view_empty_2_9, "field 'mViewEmpty29'");
    fragment.mIvOff = Utils.findRequiredViewAsType(source, R.id.iv_off, "field 'mIvOff'", ImageView.class);
    fragment.mTvOff = Utils.findRequiredViewAsType(source, R.id.tv_off, "field 'mTvOff'", FontSemiBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.layout_off, "field 'mLayoutOff' and method 'onClick'");
    fragment.mLayoutOff = Utils.castView(view, R.id.layout_off, "field 'mLayoutOff'", LinearLayout.class);
    layoutOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    fragment.hideDiscoverTips = Utils.findRequiredViewAsType(source, R.id.hide_discover_tips, "field 'hideDiscoverTips'", FontSemiBoldTextView.class);
    // The field name and the id do not match, so renaming either one must keep this exact pairing.
    fragment.seekingNumTv = Utils.findRequiredViewAsType(source, R.id.fragment_hunter_add_friend, "field 'seekingNumTv'", FontBoldTextView.class);
    // This view and the two after it have no fragment field and are looked up only to attach the
    // shared click handler. The binding's field is their only handle for unbind.
    view = Utils.findRequiredView(source, R.id.filter_layout, "method 'onClick'");
    filterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hide_discover_edit, "method 'onClick'");
    hideDiscoverEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_friend_layout, "method 'onClick'");
    addFriendLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HuntersFragment fragment = this.fragment;
    // A second call finds the reference already null and throws, which makes a double unbind fail
    // loudly instead of passing silently.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so the guard above trips on any later call even if the
    // steps below are interrupted.
    this.fragment = null;
    // After this block, any fragment code that still touches these fields gets null, so it must
    // not run once the view has been unbound.
    fragment.mLayoutSeeking = null;
    fragment. centerAnimationView = null;
    fragment.mLayoutGroupAdd = null;
    fragment.seekingIv = null;
    fragment.seeingTitle = null;
    fragment.startSeekingLayout = null;
    fragment.startSeekingTv = null;
    fragment.mAvatarView = null;
    fragment.mViewNewLinkDot = null;
    fragment.layoutHide = null;
    fragment. boostBreath = null;
    fragment.mLayoutTopOp = null;
    fragment.mRecyclerView = null;
    fragment.mRefreshLayout = null;
    fragment.mLayoutNoData = null;
    fragment.mIvFilter = null;
    fragment.mIvBoost = null;
    fragment. layoutBoost = null;
    fragment. layoutBoostBg = null;
    fragment.mViewBoostDot = null;
    fragment.mLayoutRoot = null;
    fragment.mTvIAmAHunter = null;
    fragment.mTvMeetMoreHunters = null;
    fragment.mTvNoDataInfo = null;
    fragment.mTvTopTitle = null;
    fragment.mIvInvitePending = null;
    fragment.mTvSeekingInviteTip = null;
    fragment.mIvInvitation = null;
    fragment.mTvInvitation = null;
    fragment.mLayoutInvitationBtn = null;
    fragment.mLayoutSeekingInviteTip = null;
    fragment.mLayoutJoinTipContent = null;
    fragment.mLayoutJoinTip = null;
    fragment.mTvJoinTipClose = null;
    fragment.mViewCover = null;
    fragment.mGradientFrame = null;
    fragment.mTvJoinTip = null;
    fragment.mTvJoinTipTitle = null;
    fragment.mTvJoinTipInfo = null;
    fragment.mLayoutLoading = null;
    fragment.mViewEmpty11 = null;
    fragment.mViewEmpty12 = null;
    fragment.mViewEmpty13 = null;
    fragment.mViewEmpty14 = null;
    fragment.mViewEmpty15 = null;
    fragment.mViewEmpty16 = null;
    fragment.mViewEmpty17 = null;
    fragment.mViewEmpty18 = null;
    fragment.mViewEmpty19 = null;
    fragment.mViewEmpty21 = null;
    fragment.mViewEmpty22 = null;
    fragment.mViewEmpty23 = null;
    fragment.mViewEmpty24 = null;
    fragment.mViewEmpty25 = null;
    fragment.mViewEmpty26 = null;
    fragment.mViewEmpty27 = null;
    fragment.mViewEmpty28 = null;
    fragment.mViewEmpty29 = null;
    fragment.mIvOff = null;
    fragment.mTvOff = null;
    fragment.mLayoutOff = null;
    fragment.hideDiscoverTips = null;
    fragment.seekingNumTv = null;

    // Each anonymous listener captured the fragment, so leaving one on a view that outlives this
    // binding would keep the fragment reachable through that view. Clearing the listener removes
    // that link, and nulling the field drops the binding's own reference.
    groupAddView.setOnClickListener(null);
    groupAddView = null;
    startSeekingView.setOnClickListener(null);
    startSeekingView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    filterIconView.setOnClickListener(null);
    filterIconView = null;
    boostIconView.setOnClickListener(null);
    boostIconView = null;
    iAmAHunterView.setOnClickListener(null);
    iAmAHunterView = null;
    meetMoreHuntersView.setOnClickListener(null);
    meetMoreHuntersView = null;
    seekingInviteTipView.setOnClickListener(null);
    seekingInviteTipView = null;
    joinTipCloseView.setOnClickListener(null);
    joinTipCloseView = null;
    coverView.setOnClickListener(null);
    coverView = null;
    layoutOffView.setOnClickListener(null);
    layoutOffView = null;
    // The last three views have no fragment field, so clearing their listener and the binding's
    // reference is all the cleanup they need.
    filterLayoutView.setOnClickListener(null);
    filterLayoutView = null;
    hideDiscoverEditView.setOnClickListener(null);
    hideDiscoverEditView = null;
    addFriendLayoutView.setOnClickListener(null);
    addFriendLayoutView = null;
  }
}
