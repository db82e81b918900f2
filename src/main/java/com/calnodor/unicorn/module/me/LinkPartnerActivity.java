/*
 * Offers three ways to link a partner: pick one friend, share an invitation link, or open my QR
 * code screen. init pads and titles the top bar, draws a QR code of the cached invite link and
 * applies the theme. The friend picker returns through onActivityResult; the pick is either passed
 * back to the activity that started this one or, when nothing waits for a result, sent as an
 * invitation through UpdateRelationshipService before the screen closes. Sharing and the QR screen
 * are started from onClick.
 */
package com.calnodor.unicorn.module.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.realm.FriendBean;
import com.calnodor.unicorn.module.friend.FriendInviteActivity;
import com.calnodor.unicorn.service.UpdateRelationshipService;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import presenter.ActivityPresenter;
import presenter.Presenter;

import qrcode.QrCodeEncoder;

import statusbar.StatusBarUtils;

import util.DisplayUtils;
import util.ResourceUtil;

import java.util.ArrayList;

/**
 * Three ways to link a partner: pick a friend (the pick is returned to the caller under
 * "parcelable_list_obj", which then sends the invitation), share an invitation link, or show my QR
 * code. When nobody waits for a result, the invitation to the picked friend is sent here.
 */
public class LinkPartnerActivity extends BaseActivity {

    /**
     * Request code for the friend picker, checked in onActivityResult.
     */
    private static final int REQUEST_PICK_FRIEND = 6000;

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.layout_root)
    LinearLayout mLayoutRoot;
    @BindView(R.id.tv_link_partner_link_info)
    FontSemiBoldTextView mTvLinkPartnerLinkInfo;
    @BindView(R.id.tv_search_a_friend)
    FontSemiBoldTextView mTvSearchAFriend;
    @BindView(R.id.layout_search_a_friend)
    FrameLayout mLayoutSearchAFriend;
    @BindView(R.id.view_divider_line)
    View mViewDividerLine;
    @BindView(R.id.view_divider_line2)
    View mViewDividerLine2;
    @BindView(R.id.tv_link_partner_invite_info)
    FontSemiBoldTextView mTvLinkPartnerInviteInfo;
    @BindView(R.id.tv_send_an_invitation)
    FontSemiBoldTextView mTvSendAnInvitation;
    @BindView(R.id.layout_send_an_invitation)
    FrameLayout mLayoutSendAnInvitation;
    @BindView(R.id.iv_search_a_friend)
    ImageView mIvSearchAFriend;
    @BindView(R.id.tv_my_qr_code_info)
    FontSemiBoldTextView mTvMyQrCodeInfo;
    @BindView(R.id.tv_my_qr_code)
    FontBoldTextView mTvMyQrCode;
    @BindView(R.id.iv_qr_code)
    ImageView mIvQRCode;
    @BindView(R.id.layout_my_qr_code)
    FrameLayout mLayoutMyQRCode;

    /**
     * Created in initPresenter and detached in detachView.
     */
    public Presenter presenter;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_link_partner;
    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
    }

    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    protected void setStatusBar() {
        // Starts transparent with light icons; setupTheme may switch to dark icons.
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void init() {
        DisplayUtils.applyStatusBarPadding(this, mTopBar);
        mTopBar.setTopBarListener(this);
        mTopBar.setTitle(ResourceUtil.getStringById(R.string.link_partner_title));
        showQrCode();
        setupTheme(UserSessionStore.getThemeMode());
    }

    /**
     * Draws the QR of my cached invite link, if one was made before (MyQRCodeActivity makes it).
     */
    private void showQrCode() {
        // The QR-specific link is preferred, the plain invite link is the fallback, and with
        // neither the image keeps its layout default.
        String link = UserSessionStore.getInvitationLinkQr();
        if (TextUtils.isEmpty(link)) {
            link = UserSessionStore.getInviteLinkUrl();
        }
        if (TextUtils.isEmpty(link)) {
            return;
        }
        // The side length is 120 dp in pixels, so on a screen of density 3 the code is drawn 360
        // pixels wide.
        int width = DisplayUtils.dipToPixel(this, 120);
        Bitmap qrBitmap = QrCodeEncoder.createQrCodeBitmap(link, width, "UTF-8", "H", "0",
                Color.BLACK, Color.WHITE, null, null, 0f);
        // A null bitmap leaves the image view unchanged.
        if (qrBitmap != null) {
            mIvQRCode.setImageBitmap(qrBitmap);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_search_a_friend:
                Bundle bundle = new Bundle();
                // is_link with is_multi_select false asks the picker for a single friend to link.
                bundle.putBoolean("is_link", true);
                bundle.putBoolean("is_multi_select", false);
                startActivityForResult(FriendInviteActivity.class, REQUEST_PICK_FRIEND, bundle);
                break;
            case R.id.layout_send_an_invitation:
                // Sharing goes through the base class's doShare with the "Share_Link" key.
                doShare("Share_Link");
                break;
            case R.id.layout_my_qr_code:
                startActivity(MyQRCodeActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or missing data leaves the screen open.
        if (requestCode != REQUEST_PICK_FRIEND || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<FriendBean> friends = data.getParcelableArrayListExtra("parcelable_list_obj");
        // Only the first picked friend is used for the invitation.
        if (friends == null || friends.isEmpty() || friends.get(0) == null) {
            return;
        }
        // getCallingActivity is null when this screen was opened with startActivity rather than
        // for a result.
        if (getCallingActivity() == null) {
            // Started without waiting for a result (sign-up edit mode): invite here.
            UpdateRelationshipService.startInviteCouple(AppApplication.getInstance(), friends.get(0).getId());
        } else {
            // The caller receives the whole returned list under the same key, even though only one
            // friend was picked.
            Intent result = new Intent();
            result.putParcelableArrayListExtra("parcelable_list_obj", friends);
            setResult(RESULT_OK, result);
        }
        // The screen closes after a valid pick in both branches.
        finish();
    }

    @Override
    public void setupTheme(int themeMode) {
        super.setupTheme(themeMode);
        // Theme 1 gives dark icons and the dark background; other values give the light set.
        if (themeMode == 1) {
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
        } else {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
        }
        mTopBar.applyTitleStyle(themeMode);
    }

    @Override
    public void responseSuccess() {
    }
}
