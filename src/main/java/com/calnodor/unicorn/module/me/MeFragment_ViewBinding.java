/*
 * Binds the "me" fragment's layout: it finds views in `source`, assigns them to the fragment's
 * fields and attaches click listeners that all forward to the fragment's `onClick`. Fourteen views
 * get listeners. Six of them are also stored as fragment fields; the other eight (settings rows,
 * user info, QR code, share, couple layout) are reached only through the listener's `v` argument.
 * Every clickable view is also saved in a private field here, so `unbind` can detach its listener
 * after nulling the fragment's fields. `unbind` may run only once.
 */
package com.calnodor.unicorn.module.me;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.MeItemCustomView;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class MeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first `unbind`; the null check in `unbind` relies
     * on it.
     */
    private MeFragment target;

    /**
     * One field per view that receives a listener. For the eight click-only views, these fields
     * are the only references `unbind` has to them.
     */
    private View coupleChainView;
    private View meYoloProLayoutView;
    private View meGiftView;
    private View meBoostsView;
    private View meInstantChatsView;
    private View meEditView;
    private View discoverSettingView;
    private View privacySettingView;
    private View appSettingView;
    private View helpSettingView;
    private  View userInfoLayoutView;
    private  View qrCodeLayoutView;
    private  View shareLayoutView;
    private  View coupleLayoutView;

    /**
     * `source` is the root that every id is searched under, and every lookup throws if its id is
     * missing. If a lookup fails partway, the fields assigned before it stay set and no binding
     * object is returned.
     */
    @UiThread
    public MeFragment_ViewBinding(MeFragment target, View source) {
        this.target = target;

        // Holds the current clickable view across the find, cast, save and listen steps, and is
        // overwritten for each of the fourteen.
        View view;
        // Field-only views use `findRequiredViewAsType`, which finds and type-checks in one call;
        // they get no listener, so nothing for them is saved here.
        target.mLayoutTopOp = Utils.findRequiredViewAsType(source, R.id.layout_top_op, "field 'mLayoutTopOp'", RelativeLayout.class);
        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.me_iv_avatar, "field 'mAvatarView'", AvatarView.class);
        target.mCoupleAvatarView = Utils.findRequiredViewAsType(source, R.id.me_couple_iv_avatar, "field 'mCoupleAvatarView'", AvatarView.class);
        target.mCoupleAffectiveState = Utils.findRequiredViewAsType(source, R.id.me_couple_affective_state, "field 'mCoupleAffectiveState'", FontSemiBoldTextView.class);
        target.mCoupleName = Utils.findRequiredViewAsType(source, R.id.me_couple_name, "field 'mCoupleName'", FontSemiBoldTextView.class);
        target.mCoupleSimpleInfo = Utils.findRequiredViewAsType(source, R.id.me_couple_simple_info, "field 'mCoupleSimpleInfo'", FontRegularTextView.class);
        target.mCoupleLinkStatus = Utils.findRequiredViewAsType(source, R.id.me_couple_link_status, "field 'mCoupleLinkStatus'", LinearLayout.class);
        target.mCoupleAcceptLayout = Utils.findRequiredViewAsType(source, R.id.me_couple_accept_layout, "field 'mCoupleAcceptLayout'", LinearLayout.class);
        // The chain image is both a fragment field and a click target, so it follows the two-step
        // pattern: find it as a `View`, then cast it with `castView` into the `ImageView` field.
        view = Utils.findRequiredView(source, R.id.me_iv_chain, "field 'mCoupleChain' and method 'onClick'");
        target.mCoupleChain = Utils.castView(view, R.id.me_iv_chain, "field 'mCoupleChain'", ImageView.class);
        coupleChainView = view;
        // Each listener captures the constructor's `target` parameter and sends the clicked view
        // to the same `onClick`, so `onClick` must branch on `v.getId()`. For this listener that
        // id is `R.id.me_iv_chain`.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mCoupleAcceptTime = Utils.findRequiredViewAsType(source, R.id.me_couple_accept_time, "field 'mCoupleAcceptTime'", FontRegularTextView.class);
        target.mCoupleAcceptSure = Utils.findRequiredViewAsType(source, R.id.me_couple_accept_sure, "field 'mCoupleAcceptSure'", LinearLayout.class);
        target.mCoupleAcceptCancel = Utils.findRequiredViewAsType(source, R.id.me_couple_accept_cancel, "field 'mCoupleAcceptCancel'", ImageView.class);
        target.mCoupleAccountStatusIv = Utils.findRequiredViewAsType(source, R.id.me_couple_account_status_iv, "field 'mCoupleAccountStatusIv'", ImageView.class);
        target.mCoupleAccountStatusTv = Utils.findRequiredViewAsType(source, R.id.me_couple_account_status_tv, "field 'mCoupleAccountStatusTv'", FontRegularTextView.class);
        target.mLayoutAvatarBg = Utils.findRequiredViewAsType(source, R.id.layout_me_avatar_bg, "field 'mLayoutAvatarBg'", FrameLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.me_name, "field 'tvName'", FontSemiBoldTextView.class);
        target.ivNameVip = Utils.findRequiredViewAsType(source, R.id.me_name_vip, "field 'ivNameVip'", ImageView.class);
        target.ivVerified = Utils.findRequiredViewAsType(source, R.id.me_iv_verified, "field 'ivVerified'", ImageView.class);
        target.meAffectiveState = Utils.findRequiredViewAsType(source, R.id.me_affective_state, "field 'meAffectiveState'", FontSemiBoldTextView.class);
        target.proTitle = Utils.findRequiredViewAsType(source, R.id.me_pro_title, "field 'proTitle'", FontSemiBoldTextView.class);
        target.limitTime = Utils.findRequiredViewAsType(source, R.id.pro_limit_time, "field 'limitTime'", FontSemiBoldTextView.class);
        // The pro layout is a `LinearLayout` that is both a field and a click target. `castView`
        // fails at bind time if the layout declares another type under this id.
        view = Utils.findRequiredView(source, R.id.me_yolo_pro_layout, "field 'meYoloProLayout' and method 'onClick'");
        target.meYoloProLayout = Utils.castView(view, R.id.me_yolo_pro_layout, "field 'meYoloProLayout'", LinearLayout.class);
        meYoloProLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.completeProfile = Utils.findRequiredViewAsType(source, R.id.me_complete_profile, "field 'completeProfile'", FontRegularTextView.class);
        target.simpleInfoTv = Utils.findRequiredViewAsType(source, R.id.me_simple_info, "field 'simpleInfoTv'", FontRegularTextView.class);
        // The gift, boosts, instant chats and edit rows are all `MeItemCustomView`s bound the same
        // way. Each one's `onClick` call carries its own id, for example `R.id.me_gift` here.
        view = Utils.findRequiredView(source, R.id.me_gift, "field 'meGift' and method 'onClick'");
        target.meGift = Utils.castView(view, R.id.me_gift, "field 'meGift'", MeItemCustomView.class);
        meGiftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_boosts, "field 'meBoosts' and method 'onClick'");
        target.meBoosts = Utils.castView(view, R.id.me_boosts, "field 'meBoosts'", MeItemCustomView.class);
        meBoostsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_instant_chats, "field 'meInstantChats' and method 'onClick'");
        target.meInstantChats = Utils.castView(view, R.id.me_instant_chats, "field 'meInstantChats'", MeItemCustomView.class);
        meInstantChatsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_edit, "field 'meEdit' and method 'onClick'");
        target.meEdit = Utils.castView(view, R.id.me_edit, "field 'meEdit'", MeItemCustomView.class);
        meEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The progress bar and percentage text are field-only; nothing here shows or hides them.
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        target.meCompletePercent = Utils.findRequiredViewAsType(source, R.id.me_complete_percent, "field 'meCompletePercent'", FontSemiBoldTextView.class);
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'topTitle'", FontBoldTextView.class);
        // From here on the views are click-only: the description names only the method and no
        // fragment field is set. The view stays reachable from here only through
        // `discoverSettingView` until `unbind`.
        view = Utils.findRequiredView(source, R.id.me_discover_setting, "method 'onClick'");
        discoverSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_privacy_setting, "method 'onClick'");
        privacySettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_app_setting, "method 'onClick'");
        appSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_help_setting, "method 'onClick'");
        helpSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The user info block is click-only like the settings rows, so the fragment sees it only
        // as the `v` passed to `onClick`, with id `R.id.me_user_info_layout`.
        view = Utils.findRequiredView(source, R.id.me_user_info_layout, "method 'onClick'");
        userInfoLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The QR code and share layouts use ids without the `me_` prefix, so an `onClick` switch
        // must match `R.id.qrcode_layout` and `R.id.layout_share` exactly.
        view = Utils.findRequiredView(source, R.id.qrcode_layout, "method 'onClick'");
        qrCodeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_share, "method 'onClick'");
        shareLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This is a different view from the couple chain image above: `R.id.m_couple_layout` and
        // `R.id.me_iv_chain` are separate ids, so clicks on each reach `onClick` with different
        // ids.
        view = Utils.findRequiredView(source, R.id.m_couple_layout, "method 'onClick'");
        coupleLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Must be called at most once, after the fragment stops using its bound views. Overrides are
     * marked to call through so the listener cleanup below still runs.
     */
    @Override
    @CallSuper
    public void unbind() {
        MeFragment target = this.target;
        // A second call throws here before touching anything, because the first call already
        // cleared `this.target`.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so once this line has run, any later `unbind` call
        // throws at the check above.
        this.target = null;

        // Only the fragment's fields are nulled here; the eight click-only views never had
        // fragment fields and are handled in the listener block below.
        target.mLayoutTopOp = null;
        target.mAvatarView = null;
        target.mCoupleAvatarView = null;
        target.mCoupleAffectiveState = null;
        target.mCoupleName = null;
        target.mCoupleSimpleInfo = null;
        target.mCoupleLinkStatus = null;
        target.mCoupleAcceptLayout = null;
        target.mCoupleChain = null;
        target.mCoupleAcceptTime = null;
        target.mCoupleAcceptSure = null;
        target.mCoupleAcceptCancel = null;
        target.mCoupleAccountStatusIv = null;
        target.mCoupleAccountStatusTv = null;
        target.mLayoutAvatarBg = null;
        target.tvName = null;
        target.ivNameVip = null;
        target.ivVerified = null;
        target.meAffectiveState = null;
        target.proTitle = null;
        target.limitTime = null;
        target.meYoloProLayout = null;
        target.completeProfile = null;
        target.simpleInfoTv = null;
        target.meGift = null;
        target.meBoosts = null;
        target.meInstantChats = null;
        target.meEdit = null;
        target.pbLoading = null;
        target.meCompletePercent = null;
        target.topTitle = null;

        // Listeners are removed through the fourteen saved views rather than through fragment
        // fields, which are already null. Each listener holds the fragment, so skipping one would
        // keep the fragment reachable from that view.
        coupleChainView.setOnClickListener(null);
        coupleChainView = null;
        meYoloProLayoutView.setOnClickListener(null);
        meYoloProLayoutView = null;
        meGiftView.setOnClickListener(null);
        meGiftView = null;
        meBoostsView.setOnClickListener(null);
        meBoostsView = null;
        meInstantChatsView.setOnClickListener(null);
        meInstantChatsView = null;
        meEditView.setOnClickListener(null);
        meEditView = null;
        discoverSettingView.setOnClickListener(null);
        discoverSettingView = null;
        privacySettingView.setOnClickListener(null);
        privacySettingView = null;
        appSettingView.setOnClickListener(null);
        appSettingView = null;
        helpSettingView.setOnClickListener(null);
        helpSettingView = null;
        userInfoLayoutView.setOnClickListener(null);
        userInfoLayoutView = null;
        qrCodeLayoutView.setOnClickListener(null);
        qrCodeLayoutView = null;
        shareLayoutView.setOnClickListener(null);
        shareLayoutView = null;
        // The last saved view, like the others, gets its listener removed before its reference is
        // dropped; after this, no reference to the fragment remains here.
        coupleLayoutView.setOnClickListener(null);
        coupleLayoutView = null;
    }
}
