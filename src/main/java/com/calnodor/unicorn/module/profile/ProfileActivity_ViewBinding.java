/*
 * Wires the profile screen's views from an inflated layout into fields of ProfileActivity, and
 * routes taps on thirteen of those views to the activity's single onClick handler. The constructor
 * looks up each view by resource id and casts it to the field's declared type. For each clickable
 * view it also keeps the view in a private field and attaches a debouncing listener. unbind
 * reverses this: it nulls every bound field on the activity, detaches every stored listener and
 * drops its own references. The constructor runs first, and unbind can succeed only once after it.
 */
package com.calnodor.unicorn.module.profile;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.EmptyAvatarView;
import com.calnodor.unicorn.widgets.custom.MyXBanner;
import com.calnodor.unicorn.widgets.custom.TrapezoidView;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.indicator.BannerIndicator2;

import datingorhookup.theunicorn.threesomechat.R;

public class ProfileActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind clears it and uses the null value to detect a
     * second call.
     */
    private ProfileActivity target;

    /**
     * Each of the thirteen View fields declared from here on holds a view that received a click
     * listener; it is kept only so unbind can detach that listener and is not read anywhere else
     * in this class.
     */
    private View viewIvClose;

    private View viewLastSeen;

    private View viewPartnerLayout;

    private View viewGiftLayout;

    private View viewAboutMeChat;

    private View viewBreakHeart;

    private View viewReturn;

    private View viewRight;

    private View viewUnblock;

    private View viewBlock;

    private View viewPass;

    private View viewNormalChatLayout;

    private View viewPartnerChat;

    /**
     * Runs on the main thread, per the annotation, because it touches views. source is the view
     * tree searched for every id. ButterKnife's required lookups throw IllegalStateException when
     * an id is missing or the view has the wrong class, naming the field or method from the
     * description string. So the layout must contain every id referenced below, with a matching
     * view class.
     */
    @UiThread
    public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each clickable view through lookup, cast, storage and
        // listener registration; plain field bindings skip it.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
        // castView reuses the view found on the previous line instead of searching again, and
        // throws if it is not an ImageView; the description string only feeds that error message.
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        viewIvClose = view;
        // Every listener here calls the constructor's target parameter directly, not this.target.
        // Clearing this.target alone would therefore not stop taps from reaching the activity,
        // which is why unbind also removes each listener. DebouncingOnClickListener filters rapid
        // repeat taps before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view is passed through unchanged, so onClick has to tell the thirteen
                // sources apart by that view, for example by its id.
                target.onClick(v);
            }
        });
        // Non-clickable views use findRequiredViewAsType, which does the lookup and the cast in
        // one call and fails the same way on a missing id or wrong class.
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", RelativeLayout.class);
        // Bound with findRequiredView and no type, so scrollHeight stays a plain View and no cast
        // check applies; onlineView further down is handled the same way.
        target.scrollHeight = Utils.findRequiredView(source, R.id.scroll_height, "field 'scrollHeight'");
        target.topSpace = Utils.findRequiredViewAsType(source, R.id.top_space, "field 'topSpace'", FrameLayout.class);
        target.mXBanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'mXBanner'", MyXBanner.class);
        target.mLayoutOnlineStatus = Utils.findRequiredViewAsType(source, R.id.view_online_state, "field 'mLayoutOnlineStatus'", LinearLayout.class);
        // Same lookup, cast, store and listen sequence as the close button. The description names
        // both the field and the method, so an error message points at either use.
        view = Utils.findRequiredView(source, R.id.profile_last_seen, "field 'lastSeenLayout' and method 'onClick'");
        target.lastSeenLayout = Utils.castView(view, R.id.profile_last_seen, "field 'lastSeenLayout'", LinearLayout.class);
        viewLastSeen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.lastSeenTv = Utils.findRequiredViewAsType(source, R.id.profile_last_seen_tv, "field 'lastSeenTv'", FontBoldTextView.class);
        target.shareImgCard = Utils.findRequiredViewAsType(source, R.id.share_image_card, "field 'shareImgCard'", CardView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'nameTv'", FontBoldTextView.class);
        target.ageTv = Utils.findRequiredViewAsType(source, R.id.profile_age, "field 'ageTv'", FontRegularTextView.class);
        target.partnerNameTv = Utils.findRequiredViewAsType(source, R.id.profile_partner_name, "field 'partnerNameTv'", FontBoldTextView.class);
        target.partnerAgeTv = Utils.findRequiredViewAsType(source, R.id.profile_partner_age, "field 'partnerAgeTv'", FontRegularTextView.class);
        target.locationTv = Utils.findRequiredViewAsType(source, R.id.profile_location, "field 'locationTv'", FontRegularTextView.class);
        target.verifiedIv = Utils.findRequiredViewAsType(source, R.id.profile_verified, "field 'verifiedIv'", ImageView.class);
        target.partnerVerifiedIv = Utils.findRequiredViewAsType(source, R.id.profile_partner_verified, "field 'partnerVerifiedIv'", ImageView.class);
        target.partnerIv = Utils.findRequiredViewAsType(source, R.id.profile_partner_iv, "field 'partnerIv'", ImageView.class);
        target.partnerGender = Utils.findRequiredViewAsType(source, R.id.profile_partner_gender, "field 'partnerGender'", FontRegularTextView.class);
        target.labelRecycle = Utils.findRequiredViewAsType(source, R.id.profile_label, "field 'labelRecycle'", RecyclerView.class);
        target.aboutMeTv = Utils.findRequiredViewAsType(source, R.id.profile_about_me_tv, "field 'aboutMeTv'", FontRegularTextView.class);
        target.recyclerViewTag = Utils.findRequiredViewAsType(source, R.id.profile_tag_recycler, "field 'recyclerViewTag'", RecyclerView.class);
        target.recyclerViewDesires = Utils.findRequiredViewAsType(source, R.id.profile_desires_recycler, "field 'recyclerViewDesires'", RecyclerView.class);
        target.emptyAvatarView = Utils.findRequiredViewAsType(source, R.id.empty_avatar_view, "field 'emptyAvatarView'", EmptyAvatarView.class);
        target.onlineView = Utils.findRequiredView(source, R.id.profile_online_view, "field 'onlineView'");
        target.tvOnlineStatus = Utils.findRequiredViewAsType(source, R.id.profile_online_state, "field 'tvOnlineStatus'", FontBoldTextView.class);
        target.profileTagLayout = Utils.findRequiredViewAsType(source, R.id.profile_tag_layout, "field 'profileTagLayout'", LinearLayout.class);
        target.profileDesiresLayout = Utils.findRequiredViewAsType(source, R.id.profile_desires_layout, "field 'profileDesiresLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.profile_partner_layout, "field 'profilePartnerLayout' and method 'onClick'");
        target.profilePartnerLayout = Utils.castView(view, R.id.profile_partner_layout, "field 'profilePartnerLayout'", LinearLayout.class);
        viewPartnerLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.profileAboutMeLayout = Utils.findRequiredViewAsType(source, R.id.profile_about_me_layout, "field 'profileAboutMeLayout'", RelativeLayout.class);
        target.tipsLayout = Utils.findRequiredViewAsType(source, R.id.profile_tips_layout, "field 'tipsLayout'", LinearLayout.class);
        target.tipsIv = Utils.findRequiredViewAsType(source, R.id.profile_tips_iv, "field 'tipsIv'", ImageView.class);
        target.tipsTv = Utils.findRequiredViewAsType(source, R.id.profile_tips_tv, "field 'tipsTv'", FontRegularTextView.class);
        view = Utils.findRequiredView(source, R.id.profile_operation_unblock, "field 'unBlockLayout' and method 'onClick'");
        target.unBlockLayout = Utils.castView(view, R.id.profile_operation_unblock, "field 'unBlockLayout'", RelativeLayout.class);
        viewUnblock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.chatGiftLayout = Utils.findRequiredViewAsType(source, R.id.profile_chat_gift_layout, "field 'chatGiftLayout'", RelativeLayout.class);
        target.chatIv = Utils.findRequiredViewAsType(source, R.id.profile_normal_chat_iv, "field 'chatIv'", ImageView.class);
        target.giftNumTv = Utils.findRequiredViewAsType(source, R.id.profile_gift_num, "field 'giftNumTv'", FontBoldTextView.class);
        view = Utils.findRequiredView(source, R.id.profile_operation_return, "field 'returnLayout' and method 'onClick'");
        target.returnLayout = Utils.castView(view, R.id.profile_operation_return, "field 'returnLayout'", RelativeLayout.class);
        viewReturn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.profile_block_layout, "field 'blockLayout' and method 'onClick'");
        target.blockLayout = Utils.castView(view, R.id.profile_block_layout, "field 'blockLayout'", LinearLayout.class);
        viewBlock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // leftLayout is bound only as a field and gets no listener, unlike rightLayout next to it,
        // so taps on it do not reach onClick through this binding.
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.profile_operation_left, "field 'leftLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.profile_operation_right, "field 'rightLayout' and method 'onClick'");
        target.rightLayout = Utils.castView(view, R.id.profile_operation_right, "field 'rightLayout'", RelativeLayout.class);
        viewRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.profile_pass, "field 'passIv' and method 'onClick'");
        target.passIv = Utils.castView(view, R.id.profile_pass, "field 'passIv'", ImageView.class);
        viewPass = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.chatGiftSeat = Utils.findRequiredViewAsType(source, R.id.profile_chat_gift_seat, "field 'chatGiftSeat'", TrapezoidView.class);
        target.affectiveIv = Utils.findRequiredViewAsType(source, R.id.item_discover_affective, "field 'affectiveIv'", ImageView.class);
        target.chatSmall = Utils.findRequiredViewAsType(source, R.id.profile_chat_small, "field 'chatSmall'", ImageView.class);
        // The field name and the id differ here; only the id decides which view is found, and the
        // field name appears only in error text.
        view = Utils.findRequiredView(source, R.id.profile_operation_chat, "field 'partnerChat' and method 'onClick'");
        target.partnerChat = Utils.castView(view, R.id.profile_operation_chat, "field 'partnerChat'", RelativeLayout.class);
        viewPartnerChat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Cast to BannerIndicator2. The scan screen's binding casts the same indicator id to
        // BannerIndicator, so each layout must place the class its own binding expects, or
        // castView throws.
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", BannerIndicator2.class);
        target.layoutAboutMeChat = Utils.findRequiredViewAsType(source, R.id.layout_about_me_chat, "field 'layoutAboutMeChat'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.profile_break_heart, "field 'breakHeartIv' and method 'onClick'");
        target.breakHeartIv = Utils.castView(view, R.id.profile_break_heart, "field 'breakHeartIv'", ImageView.class);
        viewBreakHeart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.affectiveLayout = Utils.findRequiredViewAsType(source, R.id.item_discover_affective_layout, "field 'affectiveLayout'", RelativeLayout.class);
        // Bound for the click only: no activity field receives this view, so viewGiftLayout is its
        // sole reference and the description names only the method. The next two views, the normal
        // chat layout and the about-me chat, follow the same pattern.
        view = Utils.findRequiredView(source, R.id.profile_gift_layout, "method 'onClick'");
        viewGiftLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.profile_normal_chat_layout, "method 'onClick'");
        viewNormalChatLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.profile_about_me_chat, "method 'onClick'");
        viewAboutMeChat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * CallSuper obliges any overriding subclass to call this body so the listeners and fields
     * below still get cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local lets the field be cleared first while the method still nulls the
        // activity's fields through the copy. A second call finds null and throws instead of
        // touching the views again.
        ProfileActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls each view field the constructor assigned, so the activity stops referencing the
        // view tree through them. The three click-only views have no activity field and appear
        // only in the listener section.
        target.mIvClose = null;
        target.layoutRoot = null;
        target.scrollHeight = null;
        target.topSpace = null;
        target.mXBanner = null;
        target.mLayoutOnlineStatus = null;
        target.lastSeenLayout = null;
        target.lastSeenTv = null;
        target.shareImgCard = null;
        target.nameTv = null;
        target.ageTv = null;
        target.partnerNameTv = null;
        target.partnerAgeTv = null;
        target.locationTv = null;
        target.verifiedIv = null;
        target.partnerVerifiedIv = null;
        target.partnerIv = null;
        target.partnerGender = null;
        target.labelRecycle = null;
        target.aboutMeTv = null;
        target.recyclerViewTag = null;
        target.recyclerViewDesires = null;
        target.emptyAvatarView = null;
        target.onlineView = null;
        target.tvOnlineStatus = null;
        target.profileTagLayout = null;
        target.profileDesiresLayout = null;
        target.profilePartnerLayout = null;
        target.profileAboutMeLayout = null;
        target.tipsLayout = null;
        target.tipsIv = null;
        target.tipsTv = null;
        target.unBlockLayout = null;
        target.chatGiftLayout = null;
        target.chatIv = null;
        target.giftNumTv = null;
        target.returnLayout = null;
        target.blockLayout = null;
        target.leftLayout = null;
        target.rightLayout = null;
        target.passIv = null;
        target.chatGiftSeat = null;
        target.affectiveIv = null;
        target.chatSmall = null;
        target.partnerChat = null;
        target.mIndicator = null;
        target.layoutAboutMeChat = null;
        target.breakHeartIv = null;
        target.affectiveLayout = null;

        // Each listener is detached before its stored reference is dropped, because the listeners
        // hold the activity and stay reachable from the views. The order among the thirteen views
        // does not matter.
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewLastSeen.setOnClickListener(null);
        viewLastSeen = null;
        viewPartnerLayout.setOnClickListener(null);
        viewPartnerLayout = null;
        viewUnblock.setOnClickListener(null);
        viewUnblock = null;
        viewReturn.setOnClickListener(null);
        viewReturn = null;
        viewBlock.setOnClickListener(null);
        viewBlock = null;
        viewRight.setOnClickListener(null);
        viewRight = null;
        viewPass.setOnClickListener(null);
        viewPass = null;
        viewPartnerChat.setOnClickListener(null);
        viewPartnerChat = null;
        viewBreakHeart.setOnClickListener(null);
        viewBreakHeart = null;
        viewGiftLayout.setOnClickListener(null);
        viewGiftLayout = null;
        viewNormalChatLayout.setOnClickListener(null);
        viewNormalChatLayout = null;
        viewAboutMeChat.setOnClickListener(null);
        viewAboutMeChat = null;
    }
}
