/*
 * Binds ProfileScanActivity's fields to the views of its inflated layout and routes taps on four
 * views to the activity's onClick. The constructor finds each view by id and casts it to its field
 * type. Three clickable views are both assigned to activity fields and stored here, while the
 * close button is stored here only. unbind clears the activity's fields and detaches and drops the
 * four stored listeners, and can succeed only once after construction.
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

import com.calnodor.unicorn.widgets.custom.MyXBanner;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.indicator.BannerIndicator;

import datingorhookup.theunicorn.threesomechat.R;

public class ProfileScanActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, whose null check on it rejects a second call.
     */
    private ProfileScanActivity target;

    /**
     * This field and the three below hold views that received click listeners, kept only so unbind
     * can remove them.
     */
    private View viewScanChat;

    private View viewScanViewProfile;

    private View viewScanLink;

    private View viewIvClose;

    /**
     * Runs on the main thread, per the annotation. Every id below is looked up as required, so a
     * layout missing any of them, or holding a view of another class, makes construction throw,
     * with the description text naming the field or method.
     */
    @UiThread
    public ProfileScanActivity_ViewBinding(ProfileScanActivity target, View source) {
        this.target = target;

        // Reused for the four clickable views; the plain field bindings before the first click
        // view do not need it.
        View view;
        target.mXBanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'mXBanner'", MyXBanner.class);
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
        target.mCardViewImg = Utils.findRequiredViewAsType(source, R.id.card_view_img, "field 'mCardViewImg'", CardView.class);
        target.partnerNameTv = Utils.findRequiredViewAsType(source, R.id.scan_profile_partner_name, "field 'partnerNameTv'", FontBoldTextView.class);
        target.partnerAgeTv = Utils.findRequiredViewAsType(source, R.id.scan_profile_partner_age, "field 'partnerAgeTv'", FontRegularTextView.class);
        target.partnerVerifiedIv = Utils.findRequiredViewAsType(source, R.id.scan_profile_partner_verified, "field 'partnerVerifiedIv'", ImageView.class);
        target.partnerLocationTv = Utils.findRequiredViewAsType(source, R.id.scan_profile_partner_location, "field 'partnerLocationTv'", FontRegularTextView.class);
        target.partnerInfoRecycle = Utils.findRequiredViewAsType(source, R.id.scan_profile_partner_info_recycle, "field 'partnerInfoRecycle'", RecyclerView.class);
        target.affectiveIv = Utils.findRequiredViewAsType(source, R.id.item_discover_affective, "field 'affectiveIv'", ImageView.class);
        target.affectiveLayout = Utils.findRequiredViewAsType(source, R.id.item_discover_affective_layout, "field 'affectiveLayout'", RelativeLayout.class);
        target.profileScanName = Utils.findRequiredViewAsType(source, R.id.scan_profile_name, "field 'profileScanName'", FontBoldTextView.class);
        target.profileScanAge = Utils.findRequiredViewAsType(source, R.id.scan_profile_age, "field 'profileScanAge'", FontRegularTextView.class);
        target.profileScanVerified = Utils.findRequiredViewAsType(source, R.id.scan_profile_verified, "field 'profileScanVerified'", ImageView.class);
        target.profileScanLocation = Utils.findRequiredViewAsType(source, R.id.profile_scan_location, "field 'profileScanLocation'", FontRegularTextView.class);
        target.profileScanHavePartner = Utils.findRequiredViewAsType(source, R.id.profile_scan_have_partner, "field 'profileScanHavePartner'", FontRegularTextView.class);
        target.profileScanRecycle = Utils.findRequiredViewAsType(source, R.id.profile_scan_info_recycle, "field 'profileScanRecycle'", RecyclerView.class);
        target.onlineLayout = Utils.findRequiredViewAsType(source, R.id.view_online_state, "field 'onlineLayout'", LinearLayout.class);
        // Left as a plain View because no type is passed, so no cast check applies.
        target.onlineView = Utils.findRequiredView(source, R.id.profile_online_view, "field 'onlineView'");
        target.tvOnlineStatus = Utils.findRequiredViewAsType(source, R.id.profile_online_state, "field 'tvOnlineStatus'", FontBoldTextView.class);
        // This screen casts the indicator id to BannerIndicator, not the BannerIndicator2 the full
        // profile binding expects for the same id, so each layout must supply its own matching
        // class.
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", BannerIndicator.class);
        target.scanTop = Utils.findRequiredViewAsType(source, R.id.profile_scan_top, "field 'scanTop'", LinearLayout.class);
        target.onlineInfoLayout = Utils.findRequiredViewAsType(source, R.id.profile_scan_online_info_layout, "field 'onlineInfoLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.scan_profile_chat, "field 'profileScanChatLayout' and method 'onClick'");
        target.profileScanChatLayout = Utils.castView(view, R.id.scan_profile_chat, "field 'profileScanChatLayout'", RelativeLayout.class);
        viewScanChat = view;
        // The listener calls the constructor's target parameter, which stays captured after unbind
        // clears this.target. Only removing the listener stops taps from reaching the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four listeners pass the tapped view, so onClick must tell the sources apart
                // by that view.
                target.onClick(v);
            }
        });
        target.profileScanPartnerInfoLayout = Utils.findRequiredViewAsType(source, R.id.profile_scan_partner_info_layout, "field 'profileScanPartnerInfoLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.profile_scan_view_profile, "field 'profileScanViewProfile' and method 'onClick'");
        target.profileScanViewProfile = Utils.castView(view, R.id.profile_scan_view_profile, "field 'profileScanViewProfile'", FontBoldTextView.class);
        viewScanViewProfile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.profile_scan_link, "field 'profileScanLink' and method 'onClick'");
        target.profileScanLink = Utils.castView(view, R.id.profile_scan_link, "field 'profileScanLink'", LinearLayout.class);
        viewScanLink = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.profileScanInfoLayout = Utils.findRequiredViewAsType(source, R.id.profile_scan_info_layout, "field 'profileScanInfoLayout'", LinearLayout.class);
        // The close button gets a listener but no field on the activity; viewIvClose is its only
        // reference here, which is why the description names only the method.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * CallSuper requires overrides to call this body. The field is read and then cleared so that a
     * repeated call throws IllegalStateException instead of clearing the fields twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        ProfileScanActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears every field the constructor assigned. The close button had none, so it appears
        // only in the listener section below.
        target.mXBanner = null;
        target.mCardView = null;
        target.mCardViewImg = null;
        target.partnerNameTv = null;
        target.partnerAgeTv = null;
        target.partnerVerifiedIv = null;
        target.partnerLocationTv = null;
        target.partnerInfoRecycle = null;
        target.affectiveIv = null;
        target.affectiveLayout = null;
        target.profileScanName = null;
        target.profileScanAge = null;
        target.profileScanVerified = null;
        target.profileScanLocation = null;
        target.profileScanHavePartner = null;
        target.profileScanRecycle = null;
        target.onlineLayout = null;
        target.onlineView = null;
        target.tvOnlineStatus = null;
        target.mIndicator = null;
        target.scanTop = null;
        target.onlineInfoLayout = null;
        target.profileScanChatLayout = null;
        target.profileScanPartnerInfoLayout = null;
        target.profileScanViewProfile = null;
        target.profileScanLink = null;
        target.profileScanInfoLayout = null;

        // Each listener is removed before its stored view is dropped, since the listener still
        // references the activity through the captured target.
        viewScanChat.setOnClickListener(null);
        viewScanChat = null;
        viewScanViewProfile.setOnClickListener(null);
        viewScanViewProfile = null;
        viewScanLink.setOnClickListener(null);
        viewScanLink = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
    }
}
