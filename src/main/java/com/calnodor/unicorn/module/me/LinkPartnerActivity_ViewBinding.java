/*
 * Looks up the views of the partner-linking screen inside the inflated layout `source` and stores
 * them in the activity's fields. Three frame layouts (search a friend, send an invitation, my QR
 * code) also get click listeners that all forward to the activity's single `onClick`. The
 * constructor must run on the UI thread before the activity reads those fields. `unbind` reverses
 * the work: it nulls the activity's fields, then detaches the three listeners. A second `unbind`
 * call throws.
 */
package com.calnodor.unicorn.module.me;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class LinkPartnerActivity_ViewBinding implements Unbinder {
    /**
     * This is the only record of whether bindings are live: it is set in the constructor and
     * cleared by `unbind`, which is how a repeated `unbind` is detected.
     */
    private LinkPartnerActivity target;

    /**
     * These three fields keep the clickable views so `unbind` can still reach them after it has
     * nulled the activity's own fields.
     */
    private View layoutSearchAFriendView;
    private View layoutSendAnInvitationView;
    private  View layoutMyQrCodeView;

    @UiThread
    public LinkPartnerActivity_ViewBinding(LinkPartnerActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is fetched once as a plain `View`, then cast into the
        // activity field, saved for `unbind` and given the listener.
        View view;
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", LinearLayout.class);
        target.mTvLinkPartnerLinkInfo = Utils.findRequiredViewAsType(source, R.id.tv_link_partner_link_info, "field 'mTvLinkPartnerLinkInfo'", FontSemiBoldTextView.class);
        target.mTvSearchAFriend = Utils.findRequiredViewAsType(source, R.id.tv_search_a_friend, "field 'mTvSearchAFriend'", FontSemiBoldTextView.class);
        // The description names both the field and `onClick`, so if the id is absent from
        // `source`, the error `findRequiredView` throws points at both uses.
        view = Utils.findRequiredView(source, R.id.layout_search_a_friend, "field 'mLayoutSearchAFriend' and method 'onClick'");
        // `castView` checks that the found view is a `FrameLayout`, so changing the layout to
        // another type fails here at bind time rather than at first use.
        target.mLayoutSearchAFriend = Utils.castView(view, R.id.layout_search_a_friend, "field 'mLayoutSearchAFriend'", FrameLayout.class);
        layoutSearchAFriendView = view;
        // The debouncing listener ignores repeat clicks that arrive before it re-enables itself,
        // so a quick double tap reaches `onClick` once. All three listeners call the same method,
        // which has to tell them apart by `v`'s id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // `target` here is the constructor parameter captured by the listener, not the
                // field, so clearing `this.target` in `unbind` does not stop it; only removing the
                // listener does.
                target.onClick(v);
            }
        });
        // The divider lines are kept as plain `View`s, so no type check is made.
        target.mViewDividerLine = Utils.findRequiredView(source, R.id.view_divider_line, "field 'mViewDividerLine'");
        target.mViewDividerLine2 = Utils.findRequiredView(source, R.id.view_divider_line2, "field 'mViewDividerLine2'");
        target.mTvLinkPartnerInviteInfo = Utils.findRequiredViewAsType(source, R.id.tv_link_partner_invite_info, "field 'mTvLinkPartnerInviteInfo'", FontSemiBoldTextView.class);
        target.mTvSendAnInvitation = Utils.findRequiredViewAsType(source, R.id.tv_send_an_invitation, "field 'mTvSendAnInvitation'", FontSemiBoldTextView.class);
        view = Utils.findRequiredView(source, R.id.layout_send_an_invitation, "field 'mLayoutSendAnInvitation' and method 'onClick'");
        target.mLayoutSendAnInvitation = Utils.castView(view, R.id.layout_send_an_invitation, "field 'mLayoutSendAnInvitation'", FrameLayout.class);
        layoutSendAnInvitationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIvSearchAFriend = Utils.findRequiredViewAsType(source, R.id.iv_search_a_friend, "field 'mIvSearchAFriend'", ImageView.class);
        target.mTvMyQrCodeInfo = Utils.findRequiredViewAsType(source, R.id.tv_my_qr_code_info, "field 'mTvMyQrCodeInfo'", FontSemiBoldTextView.class);
        target.mTvMyQrCode = Utils.findRequiredViewAsType(source, R.id.tv_my_qr_code, "field 'mTvMyQrCode'", FontBoldTextView.class);
        target.mIvQRCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQRCode'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_my_qr_code, "field 'mLayoutMyQRCode' and method 'onClick'");
        target.mLayoutMyQRCode = Utils.castView(view, R.id.layout_my_qr_code, "field 'mLayoutMyQRCode'", FrameLayout.class);
        layoutMyQrCodeView = view;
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
        LinkPartnerActivity target = this.target;
        // Fails fast on a second call, because `this.target` was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this block the activity must not read any bound field; each one is null until a
        // new binding is made.
        target.mTopBar = null;
        target.mLayoutRoot = null;
        target.mTvLinkPartnerLinkInfo = null;
        target.mTvSearchAFriend = null;
        target.mLayoutSearchAFriend = null;
        target.mViewDividerLine = null;
        target.mViewDividerLine2 = null;
        target.mTvLinkPartnerInviteInfo = null;
        target.mTvSendAnInvitation = null;
        target.mLayoutSendAnInvitation = null;
        target.mIvSearchAFriend = null;
        target.mTvMyQrCodeInfo = null;
        target.mTvMyQrCode = null;
        target.mIvQRCode = null;
        target.mLayoutMyQRCode = null;

        // Listeners are removed through the saved views, because the activity fields that pointed
        // at the same views were nulled just above. A listener left in place would keep the
        // activity reachable from the view.
        layoutSearchAFriendView.setOnClickListener(null);
        layoutSearchAFriendView = null;
        layoutSendAnInvitationView.setOnClickListener(null);
        layoutSendAnInvitationView = null;
        layoutMyQrCodeView.setOnClickListener(null);
        layoutMyQrCodeView = null;
    }
}
