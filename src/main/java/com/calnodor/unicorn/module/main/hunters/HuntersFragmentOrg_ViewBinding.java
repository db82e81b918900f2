/*
 * Connects a HuntersFragmentOrg instance to the views of an inflated layout. The constructor finds
 * each required view in the source tree by resource ID, casts it to the field's widget type and
 * stores it on the target. Eleven of these views also get a debounced click listener that forwards
 * every click to the target's single onClick, which must tell the sources apart by the View it
 * receives. The binder keeps its own references to those eleven views and to the target, so unbind
 * can later null the target's fields and detach the listeners. Create it on the UI thread once the
 * layout exists, and call unbind exactly once.
 */
package com.calnodor.unicorn.module.main.hunters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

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

import datingorhookup.theunicorn.threesomechat.R;

public class HuntersFragmentOrg_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private HuntersFragmentOrg target;

  /**
   * Each View field of this kind holds one of the views that gets a click listener in the
   * constructor. It is kept so unbind can clear that listener without reading the target's fields,
   * which unbind nulls first.
   */
  private View layoutMySeekingInfoView;

  private View layoutGroupAddView;

  private View avatarPartnerView;

  private View ivFilterView;

  private View ivBoostView;

  private View tvIAmAHunterView;

  private View tvMeetMoreHuntersView;

  private View layoutSeekingInviteTipView;

  private View tvJoinTipCloseView;

  private View viewCoverView;

  private View layoutOffView;

  /**
   * Must run on the UI thread after source is inflated. A missing ID or a wrong widget type throws
   * an IllegalStateException here, so the layout and the target's field types have to stay in
   * step. The quoted strings only supply that exception's message.
   */
  @UiThread
  public HuntersFragmentOrg_ViewBinding(final HuntersFragmentOrg target, View source) {
    this.target = target;

    View view;
    // findRequiredView is used here instead of findRequiredViewAsType because the raw View is also
    // needed for the listener and the saved reference. The description names both the field and
    // the method so a failure can be reported.
    view = Utils.findRequiredView(source, R.id.layout_loading_progress_decline, "field 'mLayoutMySeekingInfo' and method 'onClick'");
    // castView checks the found view against RelativeLayout and fails with the description if the
    // layout gives this ID another type.
    target.mLayoutMySeekingInfo = Utils.castView(view, R.id.layout_loading_progress_decline, "field 'mLayoutMySeekingInfo'", RelativeLayout.class);
    layoutMySeekingInfoView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Calls the captured final target rather than this.target, so a click delivered here does
        // not read the binder's field.
        target.onClick(clicked);
      }
    });
    // Views without a listener are found and cast in one call and are not remembered by the
    // binder, because unbind only has to null the target's field.
    target.mTvMySeekingDesc = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvMySeekingDesc'", FontSemiBoldTextView.class);
    target.mIvArrowRight = Utils.findRequiredViewAsType(source, R.id.item_discover_like_animation_like_iv, "field 'mIvArrowRight'", ImageView.class);
    target.mAvatarView1 = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView1'", AvatarView.class);
    target.mAvatarView2 = Utils.findRequiredViewAsType(source, R.id.avatar_view_1v1_p1, "field 'mAvatarView2'", AvatarView.class);
    // Every clickable view goes through the same four steps: find the raw view, cast it, save it
    // in a binder field and attach a forwarding listener. Adding another clickable view needs all
    // four steps, plus the matching listener removal and null-out in unbind.
    view = Utils.findRequiredView(source, R.id.layout_couple_avatar_3, "field 'mLayoutGroupAdd' and method 'onClick'");
    target.mLayoutGroupAdd = Utils.castView(view, R.id.layout_couple_avatar_3, "field 'mLayoutGroupAdd'", RelativeLayout.class);
    layoutGroupAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mIvWarningGroup = Utils.findRequiredViewAsType(source, R.id.iv_right_check_mark, "field 'mIvWarningGroup'", ImageView.class);
    target.mLayoutEditMySeeking = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutEditMySeeking'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.avatar_partner, "field 'mAvatarView' and method 'onClick'");
    target.mAvatarView = Utils.castView(view, R.id.avatar_partner, "field 'mAvatarView'", AvatarView.class);
    avatarPartnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mLayoutTopOp = Utils.findRequiredViewAsType(source, R.id.layout_send_an_invitation, "field 'mLayoutTopOp'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.profile_location, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.profile_normal_chat_left_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLayoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_map, "field 'mLayoutNoData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_btn_x, "field 'mIvFilter' and method 'onClick'");
    target.mIvFilter = Utils.castView(view, R.id.iv_btn_x, "field 'mIvFilter'", ImageView.class);
    ivFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_switch, "field 'mIvBoost' and method 'onClick'");
    target.mIvBoost = Utils.castView(view, R.id.item_switch, "field 'mIvBoost'", ImageView.class);
    ivBoostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Bound as a plain View with no cast, so any widget type under this ID is accepted. Only the
    // view's presence is checked.
    target.mViewBoostDot = Utils.findRequiredView(source, R.id.tv_time, "field 'mViewBoostDot'");
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_pay_6_chats, "field 'mLayoutRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_connected_user_name, "field 'mTvIAmAHunter' and method 'onClick'");
    target.mTvIAmAHunter = Utils.castView(view, R.id.tv_connected_user_name, "field 'mTvIAmAHunter'", FontSemiBoldTextView.class);
    tvIAmAHunterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gender_and_location, "field 'mTvMeetMoreHunters' and method 'onClick'");
    target.mTvMeetMoreHunters = Utils.castView(view, R.id.tv_gender_and_location, "field 'mTvMeetMoreHunters'", FontSemiBoldTextView.class);
    tvMeetMoreHuntersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvNoDataInfo = Utils.findRequiredViewAsType(source, R.id.tv_info_p1, "field 'mTvNoDataInfo'", FontMediueTextView.class);
    target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_to_friends, "field 'mTvTopTitle'", FontBoldTextView.class);
    target.mIvInvitePending = Utils.findRequiredViewAsType(source, R.id.iv_couple_avatar_2, "field 'mIvInvitePending'", ImageView.class);
    target.mTvSeekingInviteTip = Utils.findRequiredViewAsType(source, R.id.tv_pay_12_chats_price, "field 'mTvSeekingInviteTip'", FontBoldTextView.class);
    target.mIvInvitation = Utils.findRequiredViewAsType(source, R.id.iv_complete_user, "field 'mIvInvitation'", ImageView.class);
    target.mTvInvitation = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvInvitation'", FontBoldTextView.class);
    target.mLayoutInvitationBtn = Utils.findRequiredViewAsType(source, R.id.layout_empty_1, "field 'mLayoutInvitationBtn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_preview, "field 'mLayoutSeekingInviteTip' and method 'onClick'");
    target.mLayoutSeekingInviteTip = Utils.castView(view, R.id.layout_preview, "field 'mLayoutSeekingInviteTip'", RelativeLayout.class);
    layoutSeekingInviteTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mLayoutJoinTipContent = Utils.findRequiredViewAsType(source, R.id.layout_empty_root, "field 'mLayoutJoinTipContent'", RelativeLayout.class);
    target.mLayoutJoinTip = Utils.findRequiredViewAsType(source, R.id.layout_empty_6, "field 'mLayoutJoinTip'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_did_not_get_a_code, "field 'mTvJoinTipClose' and method 'onClick'");
    target.mTvJoinTipClose = Utils.castView(view, R.id.tv_did_not_get_a_code, "field 'mTvJoinTipClose'", FontSemiBoldTextView.class);
    tvJoinTipCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Also bound as a plain View with no castView, yet it gets the same click forwarding as the
    // typed clickable views.
    view = Utils.findRequiredView(source, R.id.tv_tip, "field 'mViewCover' and method 'onClick'");
    target.mViewCover = view;
    viewCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The custom widget classes here must be the type the layout actually inflates for this ID, or
    // the cast fails and construction throws with the field named in the message.
    target.mGradientFrame = Utils.findRequiredViewAsType(source, R.id.fragment_like_child_no_data_yolo_pro, "field 'mGradientFrame'", GradientFrame.class);
    target.mTvJoinTip = Utils.findRequiredViewAsType(source, R.id.tv_discover_like_minded_people, "field 'mTvJoinTip'", FontBoldTextView.class);
    target.mTvJoinTipTitle = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvJoinTipTitle'", FontBoldTextView.class);
    target.mTvJoinTipInfo = Utils.findRequiredViewAsType(source, R.id.tv_discover_like_minded_playmates, "field 'mTvJoinTipInfo'", FontRegularTextView.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_gift_bg, "field 'mLayoutLoading'", LinearLayout.class);
    // This run of fields is bound as untyped Views with no listener. Each ID must still be present
    // in source, or construction throws.
    target.mViewEmpty11 = Utils.findRequiredView(source, R.id.tv_title_birthday, "field 'mViewEmpty11'");
    target.mViewEmpty12 = Utils.findRequiredView(source, R.id.tv_title_kinks, "field 'mViewEmpty12'");
    target.mViewEmpty13 = Utils.findRequiredView(source, R.id.tv_title_partner, "field 'mViewEmpty13'");
    target.mViewEmpty14 = Utils.findRequiredView(source, R.id.tv_to_add, "field 'mViewEmpty14'");
    target.mViewEmpty15 = Utils.findRequiredView(source, R.id.tv_to_discover, "field 'mViewEmpty15'");
    target.mViewEmpty16 = Utils.findRequiredView(source, R.id.tv_toast_info, "field 'mViewEmpty16'");
    target.mViewEmpty17 = Utils.findRequiredView(source, R.id.tv_toast_title, "field 'mViewEmpty17'");
    target.mViewEmpty18 = Utils.findRequiredView(source, R.id.tv_top_bar_title, "field 'mViewEmpty18'");
    target.mViewEmpty19 = Utils.findRequiredView(source, R.id.tv_top_join, "field 'mViewEmpty19'");
    target.mViewEmpty21 = Utils.findRequiredView(source, R.id.tv_top_start_seeking, "field 'mViewEmpty21'");
    target.mViewEmpty22 = Utils.findRequiredView(source, R.id.tv_top_start_seeking_layout, "field 'mViewEmpty22'");
    target.mViewEmpty23 = Utils.findRequiredView(source, R.id.tv_top_title, "field 'mViewEmpty23'");
    target.mViewEmpty24 = Utils.findRequiredView(source, R.id.tv_travel, "field 'mViewEmpty24'");
    target.mViewEmpty25 = Utils.findRequiredView(source, R.id.tv_travel_location, "field 'mViewEmpty25'");
    target.mViewEmpty26 = Utils.findRequiredView(source, R.id.tv_turn_off, "field 'mViewEmpty26'");
    target.mViewEmpty27 = Utils.findRequiredView(source, R.id.tv_unit_1, "field 'mViewEmpty27'");
    target.mViewEmpty28 = Utils.findRequiredView(source, R.id.tv_unit_2, "field 'mViewEmpty28'");
    target.mViewEmpty29 = Utils.findRequiredView(source, R.id.tv_update_it, "field 'mViewEmpty29'");
    target.mViewEmpty31 = Utils.findRequiredView(source, R.id.tv_user_1, "field 'mViewEmpty31'");
    target.mViewEmpty32 = Utils.findRequiredView(source, R.id.tv_user_2, "field 'mViewEmpty32'");
    target.mViewEmpty33 = Utils.findRequiredView(source, R.id.tv_value, "field 'mViewEmpty33'");
    target.mIvOff = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'mIvOff'", ImageView.class);
    target.mTvOff = Utils.findRequiredViewAsType(source, R.id.tv_join_tip_info, "field 'mTvOff'", FontSemiBoldTextView.class);
    // The last clickable view. Its reference goes into layoutOffView, which unbind clears at the
    // very end.
    view = Utils.findRequiredView(source, R.id.layout_media_player, "field 'mLayoutOff' and method 'onClick'");
    target.mLayoutOff = Utils.castView(view, R.id.layout_media_player, "field 'mLayoutOff'", LinearLayout.class);
    layoutOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HuntersFragmentOrg target = this.target;
    // A second call throws instead of doing nothing. For example, if teardown code calls unbind
    // twice, the second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder's link to the fragment is dropped first. The local copy serves the rest of the
    // method.
    this.target = null;

    // Nulling every bound field lets the old view tree be garbage-collected while the fragment
    // object lives on. Fragment code that runs after this must expect these fields to be null.
    target.mLayoutMySeekingInfo = null;
    target.mTvMySeekingDesc = null;
    target.mIvArrowRight = null;
    target.mAvatarView1 = null;
    target.mAvatarView2 = null;
    target.mLayoutGroupAdd = null;
    target.mIvWarningGroup = null;
    target.mLayoutEditMySeeking = null;
    target.mAvatarView = null;
    target.mLayoutTopOp = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mLayoutNoData = null;
    target.mIvFilter = null;
    target.mIvBoost = null;
    target.mViewBoostDot = null;
    target.mLayoutRoot = null;
    target.mTvIAmAHunter = null;
    target.mTvMeetMoreHunters = null;
    target.mTvNoDataInfo = null;
    target.mTvTopTitle = null;
    target.mIvInvitePending = null;
    target.mTvSeekingInviteTip = null;
    target.mIvInvitation = null;
    target.mTvInvitation = null;
    target.mLayoutInvitationBtn = null;
    target.mLayoutSeekingInviteTip = null;
    target.mLayoutJoinTipContent = null;
    target.mLayoutJoinTip = null;
    target.mTvJoinTipClose = null;
    target.mViewCover = null;
    target.mGradientFrame = null;
    target.mTvJoinTip = null;
    target.mTvJoinTipTitle = null;
    target.mTvJoinTipInfo = null;
    target.mLayoutLoading = null;
    target.mViewEmpty11 = null;
    target.mViewEmpty12 = null;
    target.mViewEmpty13 = null;
    target.mViewEmpty14 = null;
    target.mViewEmpty15 = null;
    target.mViewEmpty16 = null;
    target.mViewEmpty17 = null;
    target.mViewEmpty18 = null;
    target.mViewEmpty19 = null;
    target.mViewEmpty21 = null;
    target.mViewEmpty22 = null;
    target.mViewEmpty23 = null;
    target.mViewEmpty24 = null;
    target.mViewEmpty25 = null;
    target.mViewEmpty26 = null;
    target.mViewEmpty27 = null;
    target.mViewEmpty28 = null;
    target.mViewEmpty29 = null;
    target.mViewEmpty31 = null;
    target.mViewEmpty32 = null;
    target.mViewEmpty33 = null;
    target.mIvOff = null;
    target.mTvOff = null;
    target.mLayoutOff = null;

    // Listeners are detached through the binder's own saved references because the target fields
    // that hold the same views were nulled above. Each listener captures the target, so a listener
    // left on a view would keep the fragment reachable from that view.
    layoutMySeekingInfoView.setOnClickListener(null);
    layoutMySeekingInfoView = null;
    layoutGroupAddView.setOnClickListener(null);
    layoutGroupAddView = null;
    avatarPartnerView.setOnClickListener(null);
    avatarPartnerView = null;
    ivFilterView.setOnClickListener(null);
    ivFilterView = null;
    ivBoostView.setOnClickListener(null);
    ivBoostView = null;
    tvIAmAHunterView.setOnClickListener(null);
    tvIAmAHunterView = null;
    tvMeetMoreHuntersView.setOnClickListener(null);
    tvMeetMoreHuntersView = null;
    layoutSeekingInviteTipView.setOnClickListener(null);
    layoutSeekingInviteTipView = null;
    tvJoinTipCloseView.setOnClickListener(null);
    tvJoinTipCloseView = null;
    viewCoverView.setOnClickListener(null);
    viewCoverView = null;
    layoutOffView.setOnClickListener(null);
    layoutOffView = null;
  }
}
