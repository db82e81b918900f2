/*
 * Finds the profile screen's views inside a given root view, stores each one in a field of a
 * ProfileActivityOld instance, and wires a subset of them so that a tap calls that instance's
 * single onClick method. The constructor does every lookup and every listener setup in one pass on
 * the UI thread, and unbind reverses it by nulling the activity's view fields and detaching each
 * listener it installed. The target reference is the state the two methods share: it is non-null
 * from construction until the first unbind, and a second unbind throws. Any missing or wrongly
 * typed view aborts construction with an exception from ButterKnife's Utils.
 */
package com.calnodor.unicorn.module.profile;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.EmptyAvatarView;
import com.calnodor.unicorn.widgets.custom.EmptyView;
import com.calnodor.unicorn.widgets.custom.MyCornDChangeView;
import com.calnodor.unicorn.widgets.custom.MyNestedScrollView;
import com.calnodor.unicorn.widgets.custom.MyXBanner;
import com.calnodor.unicorn.widgets.custom.SeekingBarWaveView;
import com.calnodor.unicorn.widgets.custom.blur.RealtimeBlurView;
import com.calnodor.unicorn.widgets.custom.flowlayout.XFlowLayout;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;
import com.calnodor.unicorn.widgets.custom.indicator.BannerIndicator;

import datingorhookup.theunicorn.threesomechat.R;

/**
 * Implements ButterKnife's Unbinder so the owner can release all view references through that
 * interface; each instance supports exactly one successful unbind call.
 */
public class ProfileActivityOld_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled at the start of unbind; unbind checks whether it is null
     * to tell whether the bindings were already cleared.
     */
    private ProfileActivityOld target;

    // Views with click listeners, kept so unbind() can detach them
    private View viewLayoutClose;
    /**
     * These hold the untyped View objects the listeners were attached to, separate from the typed
     * fields on the activity, so unbind can still reach each view after it has nulled the
     * activity's fields.
     */
    private View viewLayoutSeekingInfo;
    private View viewLayoutConnectedUser;
    private View viewTvReportAndBlock;
    private View viewIvMore;
    private View viewLayoutOverlay;
    private View viewLayoutLink;
    private View viewRbvCover;
    private View viewIvChat;
    private View viewIvAddFriend;
    private View viewIvRewind;
    private View viewIvSendAGift;
    private View viewLayoutGiftTip;
    private View viewLayoutGiftTipMsg;
    /**
     * Unlike the other listener fields, this view has no matching field on the activity; it is
     * looked up only to receive a listener, so this field is the only reference unbind can use to
     * detach it.
     */
    private View viewLayoutTopCoverClose;

    /**
     * Must run on the main thread because it reads the view tree and sets listeners; source is the
     * tree searched by id, and target receives the found views and every click.
     */
    @UiThread
    public ProfileActivityOld_ViewBinding(ProfileActivityOld target, View source) {
        // The anonymous listeners below capture the target parameter rather than this field, so
        // they keep the activity reachable until unbind detaches them.
        this.target = target;

        // Utils.findRequiredViewAsType looks up the id and casts in one step; a missing id throws
        // IllegalStateException whose message includes the quoted description, here "field
        // 'mLayoutTopOp'", and a view of the wrong class also throws, so layout XML and field
        // types must change together.
        target.mLayoutTopOp = Utils.findRequiredViewAsType(source, R.id.layout_top_op, "field 'mLayoutTopOp'", RelativeLayout.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", FontBoldTextView.class);
        target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", FontRegularTextView.class);
        target.mTvAgeAndRelationTag = Utils.findRequiredViewAsType(source, R.id.tv_age_and_relation_tag, "field 'mTvAgeAndRelationTag'", FontRegularTextView.class);
        target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTvGender'", FontRegularTextView.class);
        target.mTvTravel = Utils.findRequiredViewAsType(source, R.id.tv_travel, "field 'mTvTravel'", FontRegularTextView.class);
        target.mTvAboutMe = Utils.findRequiredViewAsType(source, R.id.tv_about_me, "field 'mTvAboutMe'", FontRegularTextView.class);
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", XFlowLayout.class);
        // Clickable views take two steps: findRequiredView returns a plain View, and castView then
        // checks the class, so the same object is stored typed on the activity and kept untyped
        // for listener removal. The description names both the field and the method, so an error
        // for a missing id points at both uses.
        View layout_close = Utils.findRequiredView(source, R.id.layout_close, "field 'mLayoutClose' and method 'onClick'");
        target.mLayoutClose = Utils.castView(layout_close, R.id.layout_close, "field 'mLayoutClose'", FrameLayout.class);
        // Saved before the listener is attached so that unbind detaches the listener from exactly
        // this view object.
        viewLayoutClose = layout_close;
        // ButterKnife's DebouncingOnClickListener calls doClick only while a flag shared by all
        // such listeners is enabled, and re-enables it on a later main-thread post, so a second
        // tap on any bound view arriving in that gap is dropped.
        layout_close.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Every clickable view in this class forwards to this same method with the tapped
                // view, so onClick has to tell the sources apart from the view it receives; a
                // newly wired view reaches onClick the same way.
                target.onClick(clicked);
            }
        });
        // Same pattern as the close layout: a required lookup, a cast to LinearLayout, the raw
        // view saved for unbind, then a debounced listener forwarding to onClick.
        View layout_seeking_info = Utils.findRequiredView(source, R.id.layout_seeking_info, "field 'mLayoutSeekingInfo' and method 'onClick'");
        target.mLayoutSeekingInfo = Utils.castView(layout_seeking_info, R.id.layout_seeking_info, "field 'mLayoutSeekingInfo'", LinearLayout.class);
        viewLayoutSeekingInfo = layout_seeking_info;
        layout_seeking_info.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // These views are only stored, with no listener, so they need no entry among the listener
        // fields and unbind only nulls them.
        target.mSeekingBarWaveView = Utils.findRequiredViewAsType(source, R.id.seek_bar_wave_view, "field 'mSeekingBarWaveView'", SeekingBarWaveView.class);
        target.mAvatarViewConnected = Utils.findRequiredViewAsType(source, R.id.avatar_view_connected, "field 'mAvatarViewConnected'", AvatarView.class);
        target.mTvConnectedUserName = Utils.findRequiredViewAsType(source, R.id.tv_connected_user_name, "field 'mTvConnectedUserName'", FontBoldTextView.class);
        target.mTvConnectedUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_connected_user_info, "field 'mTvConnectedUserInfo'", FontRegularTextView.class);
        View layout_connected_user = Utils.findRequiredView(source, R.id.layout_connected_user, "field 'mLayoutConnectedUser' and method 'onClick'");
        target.mLayoutConnectedUser = Utils.castView(layout_connected_user, R.id.layout_connected_user, "field 'mLayoutConnectedUser'", RelativeLayout.class);
        viewLayoutConnectedUser = layout_connected_user;
        layout_connected_user.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mLayoutBaseInfo = Utils.findRequiredViewAsType(source, R.id.layout_base_info, "field 'mLayoutBaseInfo'", LinearLayout.class);
        target.mFlowLayoutKinks = Utils.findRequiredViewAsType(source, R.id.flow_layout_kinks, "field 'mFlowLayoutKinks'", XFlowLayout.class);
        // The stored type here is FontSemiBoldTextView; castView throws if the layout places a
        // view of an unrelated class at this id.
        View tv_report_and_block = Utils.findRequiredView(source, R.id.tv_report_and_block, "field 'mTvReportAndBlock' and method 'onClick'");
        target.mTvReportAndBlock = Utils.castView(tv_report_and_block, R.id.tv_report_and_block, "field 'mTvReportAndBlock'", FontSemiBoldTextView.class);
        viewTvReportAndBlock = tv_report_and_block;
        tv_report_and_block.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // findRequiredView with no type serves fields declared as plain View, so any view class at
        // these ids is accepted.
        target.mDividerLineReport1 = Utils.findRequiredView(source, R.id.divider_line_report_1, "field 'mDividerLineReport1'");
        target.mDividerLineReport2 = Utils.findRequiredView(source, R.id.divider_line_report_2, "field 'mDividerLineReport2'");
        target.mLayoutMore = Utils.findRequiredViewAsType(source, R.id.layout_more, "field 'mLayoutMore'", LinearLayout.class);
        View iv_more = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onClick'");
        target.mIvMore = Utils.castView(iv_more, R.id.iv_more, "field 'mIvMore'", ImageView.class);
        viewIvMore = iv_more;
        iv_more.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The overlay is a clickable container rather than an icon, so a tap anywhere inside it
        // that no child consumes reaches onClick with the overlay as the clicked view.
        View layout_overlay = Utils.findRequiredView(source, R.id.layout_overlay, "field 'mLayoutOverlay' and method 'onClick'");
        target.mLayoutOverlay = Utils.castView(layout_overlay, R.id.layout_overlay, "field 'mLayoutOverlay'", FrameLayout.class);
        viewLayoutOverlay = layout_overlay;
        layout_overlay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // This close icon is bound but gets no listener from this class, unlike layout_close
        // above; a tap on it reaches onClick only if some ancestor that is wired here handles it.
        target.mIvNotInterestedClose = Utils.findRequiredViewAsType(source, R.id.iv_not_interested_close, "field 'mIvNotInterestedClose'", ImageView.class);
        View layout_link = Utils.findRequiredView(source, R.id.layout_link, "field 'mLayoutLink' and method 'onClick'");
        target.mLayoutLink = Utils.castView(layout_link, R.id.layout_link, "field 'mLayoutLink'", LinearLayout.class);
        viewLayoutLink = layout_link;
        layout_link.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mLayoutOnlineStatus = Utils.findRequiredViewAsType(source, R.id.layout_online_status, "field 'mLayoutOnlineStatus'", LinearLayout.class);
        target.mTvOnlineStatus = Utils.findRequiredViewAsType(source, R.id.tv_online_status, "field 'mTvOnlineStatus'", FontRegularTextView.class);
        target.mViewOnline = Utils.findRequiredView(source, R.id.view_online, "field 'mViewOnline'");
        // The field name and the id differ here, mLayoutOP against layout_op_bottom; only the id
        // is used for the lookup, and the field name appears only in the error message.
        target.mLayoutOP = Utils.findRequiredViewAsType(source, R.id.layout_op_bottom, "field 'mLayoutOP'", RelativeLayout.class);
        target.mViewOpCover = Utils.findRequiredView(source, R.id.view_op_cover, "field 'mViewOpCover'");
        // The blur view is both stored under mRealtimeBlurView and made clickable, so onClick
        // receives the RealtimeBlurView instance itself when it is tapped.
        View rbv_cover = Utils.findRequiredView(source, R.id.rbv_cover, "field 'mRealtimeBlurView' and method 'onClick'");
        target.mRealtimeBlurView = Utils.castView(rbv_cover, R.id.rbv_cover, "field 'mRealtimeBlurView'", RealtimeBlurView.class);
        viewRbvCover = rbv_cover;
        rbv_cover.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The chat, add-friend and rewind icons that follow each get their own debounced listener
        // and their own listener field, all forwarding to the same onClick.
        View iv_chat = Utils.findRequiredView(source, R.id.iv_chat, "field 'mIvChat' and method 'onClick'");
        target.mIvChat = Utils.castView(iv_chat, R.id.iv_chat, "field 'mIvChat'", ImageView.class);
        viewIvChat = iv_chat;
        iv_chat.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View iv_add_friend = Utils.findRequiredView(source, R.id.iv_add_friend, "field 'mIvAddFriend' and method 'onClick'");
        target.mIvAddFriend = Utils.castView(iv_add_friend, R.id.iv_add_friend, "field 'mIvAddFriend'", ImageView.class);
        viewIvAddFriend = iv_add_friend;
        iv_add_friend.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View iv_rewind = Utils.findRequiredView(source, R.id.iv_rewind, "field 'mIvRewind' and method 'onClick'");
        target.mIvRewind = Utils.castView(iv_rewind, R.id.iv_rewind, "field 'mIvRewind'", ImageView.class);
        viewIvRewind = iv_rewind;
        iv_rewind.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // This request-sent icon is looked up with no listener, while the add-friend icon above is
        // wired; only taps on the latter reach onClick through this class.
        target.mIvAddFriendRequestSent = Utils.findRequiredViewAsType(source, R.id.iv_add_friend_request_sent, "field 'mIvAddFriendRequestSent'", ImageView.class);
        View iv_send_a_gift = Utils.findRequiredView(source, R.id.iv_send_a_gift, "field 'mIvSendAGift' and method 'onClick'");
        target.mIvSendAGift = Utils.castView(iv_send_a_gift, R.id.iv_send_a_gift, "field 'mIvSendAGift'", ImageView.class);
        viewIvSendAGift = iv_send_a_gift;
        iv_send_a_gift.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // A long run of independent typed lookups with no listeners follows; their order does not
        // matter to one another, but any single missing id stops the constructor there, and no
        // listener further down is attached.
        target.mIvLink = Utils.findRequiredViewAsType(source, R.id.iv_link, "field 'mIvLink'", ImageView.class);
        target.mLayoutAboutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_about, "field 'mLayoutAboutTitle'", LinearLayout.class);
        target.mLayoutKinksTitle = Utils.findRequiredViewAsType(source, R.id.layout_kinks_title, "field 'mLayoutKinksTitle'", LinearLayout.class);
        target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
        target.mDividerLineAbout = Utils.findRequiredView(source, R.id.divider_line_about, "field 'mDividerLineAbout'");
        target.mDividerLineKinks = Utils.findRequiredView(source, R.id.divider_line_kinks, "field 'mDividerLineKinks'");
        target.mDividerLinePartner = Utils.findRequiredView(source, R.id.divider_line_partner, "field 'mDividerLinePartner'");
        target.mScrollOtherInfo = Utils.findRequiredViewAsType(source, R.id.scroll_other_info, "field 'mScrollOtherInfo'", MyNestedScrollView.class);
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
        target.mTvTitleAbout = Utils.findRequiredViewAsType(source, R.id.tv_title_about, "field 'mTvTitleAbout'", FontBoldTextView.class);
        target.mTvTitleKinks = Utils.findRequiredViewAsType(source, R.id.tv_title_kinks, "field 'mTvTitleKinks'", FontBoldTextView.class);
        target.mTvTitlePartner = Utils.findRequiredViewAsType(source, R.id.tv_title_partner, "field 'mTvTitlePartner'", FontBoldTextView.class);
        target.mLayoutPartnerTitle = Utils.findRequiredViewAsType(source, R.id.layout_partner_title, "field 'mLayoutPartnerTitle'", LinearLayout.class);
        // castView accepts a subclass of the requested type, so the layout may declare these
        // custom widgets or classes derived from them, but not an unrelated view.
        target.mXBanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'mXBanner'", MyXBanner.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", BannerIndicator.class);
        target.mViewEmpty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'mViewEmpty'", EmptyView.class);
        target.mEmptyAvatarView = Utils.findRequiredViewAsType(source, R.id.empty_avatar_view, "field 'mEmptyAvatarView'", EmptyAvatarView.class);
        target.mLayoutTopCover = Utils.findRequiredViewAsType(source, R.id.layout_top_cover, "field 'mLayoutTopCover'", RelativeLayout.class);
        target.mTvTopCoverTitle = Utils.findRequiredViewAsType(source, R.id.tv_layout_top_cover_title, "field 'mTvTopCoverTitle'", FontBoldTextView.class);
        target.mIvTopCoverClose = Utils.findRequiredViewAsType(source, R.id.iv_top_cover_close, "field 'mIvTopCoverClose'", ImageView.class);
        // Another case where the id, iv_verify, and the field, mIvVerified, are spelled
        // differently; renaming one does not rename the other.
        target.mIvVerified = Utils.findRequiredViewAsType(source, R.id.iv_verify, "field 'mIvVerified'", ImageView.class);
        target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
        target.mLayoutTopNormal = Utils.findRequiredViewAsType(source, R.id.layout_top_normal, "field 'mLayoutTopNormal'", RelativeLayout.class);
        target.mMyCornDChangeView = Utils.findRequiredViewAsType(source, R.id.my_corn_change_view, "field 'mMyCornDChangeView'", MyCornDChangeView.class);
        // The placeholder and the gift divider are plain Views, so any view class at their ids is
        // accepted.
        target.mViewPlaceholder = Utils.findRequiredView(source, R.id.view_placeholder, "field 'mViewPlaceholder'");
        target.mIvGiftTipLeft = Utils.findRequiredViewAsType(source, R.id.iv_gift_tip_left, "field 'mIvGiftTipLeft'", ImageView.class);
        target.mIvGiftArrow = Utils.findRequiredViewAsType(source, R.id.iv_gift_arrow, "field 'mIvGiftArrow'", ImageView.class);
        target.mViewGiftDivider = Utils.findRequiredView(source, R.id.view_gift_divider, "field 'mViewGiftDivider'");
        target.mTvGiftMsg = Utils.findRequiredViewAsType(source, R.id.tv_gift_msg, "field 'mTvGiftMsg'", FontRegularTextView.class);
        target.mTvGiftTip = Utils.findRequiredViewAsType(source, R.id.tv_gift_tip, "field 'mTvGiftTip'", FontSemiBoldTextView.class);
        // Both gift tip containers, this one and the message layout below, are clickable, each
        // with its own listener field, and onClick receives whichever container was tapped.
        View layout_gift_tip = Utils.findRequiredView(source, R.id.layout_gift_tip, "field 'mLayoutGiftTip' and method 'onClick'");
        target.mLayoutGiftTip = Utils.castView(layout_gift_tip, R.id.layout_gift_tip, "field 'mLayoutGiftTip'", LinearLayout.class);
        viewLayoutGiftTip = layout_gift_tip;
        layout_gift_tip.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View layout_gift_tip_msg = Utils.findRequiredView(source, R.id.layout_gift_tip_msg, "field 'mLayoutGiftTipMsg' and method 'onClick'");
        target.mLayoutGiftTipMsg = Utils.castView(layout_gift_tip_msg, R.id.layout_gift_tip_msg, "field 'mLayoutGiftTipMsg'", RelativeLayout.class);
        viewLayoutGiftTipMsg = layout_gift_tip_msg;
        layout_gift_tip_msg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The description mentions only the method, because nothing on the activity stores this
        // view; it is held solely in viewLayoutTopCoverClose and exists here just to carry a
        // listener.
        viewLayoutTopCoverClose = Utils.findRequiredView(source, R.id.layout_top_cover_close, "method 'onClick'");
        viewLayoutTopCoverClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied into a local before the field is cleared, so the remaining lines can still null
        // the activity's fields after this.target is gone.
        ProfileActivityOld target = this.target;
        // A null field means unbind has already run; failing loudly here stops a double release
        // from passing unnoticed.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before any other step, so a repeat call fails at the check above even if a later
        // line throws partway through.
        this.target = null;

        // Nulls each view field the constructor set on the activity, so the activity no longer
        // holds the view tree; activity code that reads these fields after unbind will see null.
        target.mLayoutTopOp = null;
        target.mTvName = null;
        target.mIvClose = null;
        target.mTvLocation = null;
        target.mTvAgeAndRelationTag = null;
        target.mTvGender = null;
        target.mTvTravel = null;
        target.mTvAboutMe = null;
        target.mFlowLayout = null;
        target.mLayoutClose = null;
        target.mLayoutSeekingInfo = null;
        target.mSeekingBarWaveView = null;
        target.mAvatarViewConnected = null;
        target.mTvConnectedUserName = null;
        target.mTvConnectedUserInfo = null;
        target.mLayoutConnectedUser = null;
        target.mLayoutBaseInfo = null;
        target.mFlowLayoutKinks = null;
        target.mTvReportAndBlock = null;
        target.mDividerLineReport1 = null;
        target.mDividerLineReport2 = null;
        target.mLayoutMore = null;
        target.mIvMore = null;
        target.mLayoutOverlay = null;
        target.mIvNotInterestedClose = null;
        target.mLayoutLink = null;
        target.mLayoutOnlineStatus = null;
        target.mTvOnlineStatus = null;
        target.mViewOnline = null;
        target.mLayoutOP = null;
        target.mViewOpCover = null;
        target.mRealtimeBlurView = null;
        target.mIvChat = null;
        target.mIvAddFriend = null;
        target.mIvRewind = null;
        target.mIvAddFriendRequestSent = null;
        target.mIvSendAGift = null;
        target.mIvLink = null;
        target.mLayoutAboutTitle = null;
        target.mLayoutKinksTitle = null;
        target.mLayoutContent = null;
        target.mDividerLineAbout = null;
        target.mDividerLineKinks = null;
        target.mDividerLinePartner = null;
        target.mScrollOtherInfo = null;
        target.mLayoutRoot = null;
        target.mTvTitleAbout = null;
        target.mTvTitleKinks = null;
        target.mTvTitlePartner = null;
        target.mLayoutPartnerTitle = null;
        target.mXBanner = null;
        target.mIndicator = null;
        target.mViewEmpty = null;
        target.mEmptyAvatarView = null;
        target.mLayoutTopCover = null;
        target.mTvTopCoverTitle = null;
        target.mIvTopCoverClose = null;
        target.mIvVerified = null;
        target.mIvVip = null;
        target.mLayoutTopNormal = null;
        target.mMyCornDChangeView = null;
        target.mViewPlaceholder = null;
        target.mIvGiftTipLeft = null;
        target.mIvGiftArrow = null;
        target.mViewGiftDivider = null;
        target.mTvGiftMsg = null;
        target.mTvGiftTip = null;
        target.mLayoutGiftTip = null;
        target.mLayoutGiftTipMsg = null;

        // Each saved view has its listener removed before the reference is dropped, breaking the
        // chain from view to listener to the captured activity; this works even though the
        // activity's own fields were already nulled above.
        viewLayoutClose.setOnClickListener(null);
        viewLayoutClose = null;
        viewLayoutSeekingInfo.setOnClickListener(null);
        viewLayoutSeekingInfo = null;
        viewLayoutConnectedUser.setOnClickListener(null);
        viewLayoutConnectedUser = null;
        viewTvReportAndBlock.setOnClickListener(null);
        viewTvReportAndBlock = null;
        viewIvMore.setOnClickListener(null);
        viewIvMore = null;
        viewLayoutOverlay.setOnClickListener(null);
        viewLayoutOverlay = null;
        viewLayoutLink.setOnClickListener(null);
        viewLayoutLink = null;
        viewRbvCover.setOnClickListener(null);
        viewRbvCover = null;
        viewIvChat.setOnClickListener(null);
        viewIvChat = null;
        viewIvAddFriend.setOnClickListener(null);
        viewIvAddFriend = null;
        viewIvRewind.setOnClickListener(null);
        viewIvRewind = null;
        viewIvSendAGift.setOnClickListener(null);
        viewIvSendAGift = null;
        viewLayoutGiftTip.setOnClickListener(null);
        viewLayoutGiftTip = null;
        viewLayoutGiftTipMsg.setOnClickListener(null);
        viewLayoutGiftTipMsg = null;
        // The top cover close view has no field on the activity, so this is the only place its
        // listener is removed.
        viewLayoutTopCoverClose.setOnClickListener(null);
        viewLayoutTopCoverClose = null;
    }
}
