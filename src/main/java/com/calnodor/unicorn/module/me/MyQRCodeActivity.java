/*
 * Shows the signed-in member's invitation link as a QR code and lets them scan someone else's code
 * from the top bar. On start it reuses the link cached in UserSessionStore, or asks the AppsFlyer
 * LinkGenerator for a new one, caches it and draws it into mIvQRCode. Scanned text comes back
 * through onActivityResult. Text containing a known share marker goes to AppsFlyer attribution,
 * and any other text goes to QrScanPresenter, as does the user id carried by a
 * DeepLinkQrCodeEvent. A "PROFILE" scan result then asks ShareLinkPresenter for the share link,
 * whose reply may open ProfileScanActivity. Both presenter callbacks land on this activity, and
 * detachView releases the presenters and clears the shared handler's pending posts.
 */
package com.calnodor.unicorn.module.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.share.LinkGenerator;
import com.appsflyer.share.ShareInviteHelper;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.event.DeepLinkQrCodeEvent;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.entity.request.QRScanRequest;
import com.calnodor.unicorn.entity.response.QRScanResponse;
import com.calnodor.unicorn.entity.response.ShareLinkTransferResponse;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.profile.ProfileScanActivity;
import com.calnodor.unicorn.widgets.custom.TopBar;

import constants.ShareConstants;
import app.callback.QrScanCallback;
import app.callback.ShareLinkCallback;
import datingorhookup.theunicorn.threesomechat.R;
import org.greenrobot.eventbus.Subscribe;
import app.presenter.QrScanContract;
import app.presenter.QrScanPresenter;
import app.presenter.ShareLinkContract;
import app.presenter.ShareLinkPresenter;
import qrcode.QrCodeEncoder;
import statusbar.StatusBarUtils;
import contract.ActivityView;
import util.DisplayUtils;
import util.LogUtil;

import java.net.URI;

/**
 * Implements both presenter callback interfaces, so scan results and share-link results from the
 * two presenters built in initPresenter are delivered back to this activity.
 */
public class MyQRCodeActivity extends BaseActivity implements ActivityView, QrScanCallback,ShareLinkCallback {

    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @BindView(R.id.iv_qr_code)
    ImageView mIvQRCode;

    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;

    /**
     * Read from the "data" extra in initData; the shown code only logs it.
     */
    private String qrContent;

    /**
     * Both presenters stay null until initPresenter runs, which is why every use below checks for
     * null first.
     */
    private QrScanContract qrScanPresenter;
    private ShareLinkContract profilePresenter;
    /**
     * Created with the activity, so its posts run on the main thread; detachView removes
     * everything still queued on it.
     */
    private Handler handler = new Handler();

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setDarkMode(this);
    }

    @Override
    public void init() {
        initView();
        initData();
        getData();

        setupTheme(UserSessionStore.getThemeMode());
    }


    @Override
    public void initPresenter() {
        qrScanPresenter = new QrScanPresenter(this);
        profilePresenter = new ShareLinkPresenter(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_qr_code;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ZXing returns null here when the request code is not its own, and the result is then
        // passed to the base class; empty contents from a scanner result are treated as a
        // cancelled scan.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            String contents = result.getContents();
            if (TextUtils.isEmpty(contents)) {
                LogUtil.logMessage("[QR]取消扫描");
            } else {
                LogUtil.logMessage("[QR]扫描内容:" + contents);
                handleScanResult(contents);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    private void getData() {
    }

    @Subscribe
    public void onEventMainThread(DeepLinkQrCodeEvent event) {
        if(event.getUserId().equals(UserSessionStore.getUserMemberId())) {
            return;
        }
        // Posting defers the request to the main looper, and detachView can cancel it if the
        // screen is torn down first.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (qrScanPresenter != null) {
                    showLoadingProgress();
                    QRScanRequest request = new QRScanRequest();
                    request.setContent(event.getUserId());
                    qrScanPresenter.scanQrCode(request);
                }
            }
        });

    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            qrContent = bundle.getString("data");
        }

        LogUtil.logDebug("okhttp",  "mQRContent=" + qrContent);

        // The generated link is cached at the first successful response, so later visits draw
        // straight from the cache and only an empty cache triggers generation.
        if( UserSessionStore.getInvitationLinkQr().isEmpty()) {
            generateInviteLink(UserSessionStore.getUserMemberId());
        }else {
            showQrCode(UserSessionStore.getInvitationLinkQr());
        }

    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mTopBar);
        mTopBar.setTopBarListener(this);
    }

    /**
     *  Generate share link
     */
    private void generateInviteLink(String senderIds) {
        // The member id is used both as the campaign and as deep_link_sub1, so the resulting link
        // identifies its sender.
        LogUtil.logDebug("okhttp",  "campaign="+ senderIds);
        LinkGenerator linkGenerator  = ShareInviteHelper.generateInviteUrl(getApplicationContext());
        linkGenerator.setBrandDomain(ShareConstants.BRAND_DOMAIN);
        linkGenerator.setCampaign(senderIds);
        linkGenerator.addParameter("media_source", "Share_Link");
        linkGenerator.addParameter("deep_link_value", "yolo_qr_code");
         linkGenerator.addParameter( "deep_link_sub1", senderIds);
        LinkGenerator.ResponseListener listener = new LinkGenerator.ResponseListener() {
            @Override
            public void onResponse(final String s) {
                LogUtil.logDebug("okhttp", "Share invite link1: " + s);
                // The link is cached before drawing, so it is kept even if the screen closes
                // before the posted draw runs.
                UserSessionStore.setInvitationLinkQr(s);

                // The response listener is not assumed to be on the UI thread, so drawing is
                // posted to the image view's queue.
                mIvQRCode.post(new Runnable() {
                    @Override
                    public void run() {
                        showQrCode(s);
                    }
                });

            }

            @Override
            public void onResponseError(String s) {

                // On error nothing is cached or drawn, and the image stays empty until a later
                // visit retries.
                LogUtil.logDebug("okhttp", "onResponseError called");
            }
        };
        linkGenerator.generateLink(getApplicationContext(), listener);
    }

    private void handleScanResult(String content) {
        LogUtil.logDebug("okhttp", "handleScanResult=" + content);
        // This is a plain substring test, not URL parsing: any content containing either marker
        // goes to attribution, and everything else is sent to the server as a scan request.
        if (content.contains("yolo-share") || content.contains("ouryolo")) {
            try {
                // URI.create throws IllegalArgumentException for malformed text, which is caught
                // and only logged, so a bad code leaves the screen unchanged.
                AppsFlyerLib.getInstance().performOnAppAttribution(MyQRCodeActivity.this, URI.create(content));
            } catch (IllegalArgumentException e) {
                LogUtil.logMessage("[QR]invalid uri:" + content);
            }
        } else {
            if (qrScanPresenter != null) {
                showLoadingProgress();
                QRScanRequest request = new QRScanRequest();
                request.setContent(content);
                qrScanPresenter.scanQrCode(request);
            }
        }

    }

    private void showQrCode(String text) {
        // The link callback can arrive after the activity has started finishing, and this guard
        // skips drawing in that case.
        if (isFinishing()) {
            return;
        }
        LogUtil.logDebug("okhttp",  "[QR]Content=" + text);
        int width = DisplayUtils.dipToPixel(this, 240);
        // The encoder arguments are passed through unchanged; when it returns null, the previously
        // shown image is left in place.
        Bitmap qrBitmap = QrCodeEncoder.createQrCodeBitmap(
                text,
                width,
                "UTF-8",
                "H",
                "0",
                Color.BLACK,
                Color.WHITE,
                null,
                null,
                0f);
        if (qrBitmap != null) {
            // 在ImageView中显示二维码
            mIvQRCode.setImageBitmap(qrBitmap);
        }

    }

    @Override
    public void onBackPressed() {
        // Back is routed through the top bar's left action, so both paths leave the screen the
        // same way.
        onLeftClick();
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
    }

    @Override
    public void onRightClick() {
        // Starts the ZXing scan using QRScanActivity as the capture screen; the scanned text
        // returns through onActivityResult.
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setCaptureActivity(QRScanActivity.class);
        integrator.initiateScan();
    }

    @Override
    public void onQrScanSucceeded(QRScanResponse bean) {
        // Clears the progress shown before scanQrCode was called.
        hideLoadingProgress();
        if (null != bean) {
            String active = bean.getActive();
            if (!TextUtils.isEmpty(active)) {
                String shareuid = bean.getUid();
                // Only "PROFILE" is acted on; any other action value is dropped without feedback.
                switch (active) {
                    case "PROFILE":
                        if (mIvQRCode != null && profilePresenter != null) {
                            LogUtil.logMessage("[Share]查询shareuid="+shareuid + ",的关系");
                            CommonIDRequest request = new CommonIDRequest();
                            request.setId(shareuid);
                            // The scanned uid becomes the request id for the share-link lookup,
                            // whose answer arrives in onShareLinkTransferred.
                            profilePresenter.getShareLink(request);
                        }
                        break;

                }

            }
        }
    }

    @Override
    public void onQrScanFailed(int code, String message, QRScanRequest request) {
        hideLoadingProgress();
    }

    @Override
    public void setupTheme(int mode) {
        super.setupTheme(mode);

    }

    @Override
    public void responseFailure(int code, String msg) {
        super.responseFailure(code,msg);
    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void detachView() {
        if( qrScanPresenter != null) {
            qrScanPresenter.detachView();
        }
        if( profilePresenter != null) {
            profilePresenter.detachView();
        }

        // Drops any deep-link request still queued by onEventMainThread, so it cannot fire after
        // the presenters are detached.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onShareLinkTransferred(ShareLinkTransferResponse bean) {
        if (null != bean) {
            int jump = bean.getJump();
            int showCouple = bean.getShowCouple();
            int showFriend = bean.getShowFriend();
            UserInfoResponse member = bean.getMember();
            LogUtil.logMessage("[Share]bean=" + bean.toString());

            if (member != null) {
                // A share link that resolves to the current member does nothing.
                if (member.getId().equals(UserSessionStore.getUserMemberId())) {
                    return;
                }
            }

            // The profile screen opens only when jump is 1 and a member is present; any other
            // combination falls through with no action.
            if (jump == 1 && member != null) {

                // The flags are inverted from the response: showFriend 0 gives is_friend true. For
                // example, showFriend=0 and showCouple=1 send is_friend=true and is_couple=false.
                boolean is_friend = showFriend == 0;
                boolean is_couple = showCouple == 0;

                String cId = bean.getCoupleNoticeId();
                String fId = bean.getFriendNoticeId();
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_friend", is_friend);
                bundle.putBoolean("is_couple", is_couple);
                bundle.putString("notification_couple_id", cId);
                bundle.putString("notification_friend_id", fId);
                bundle.putParcelable("parcelable_obj", member);
                startActivityFromBottom(ProfileScanActivity.class,bundle);
                return;

            }
        }
    }

    @Override
    public void onShareLinkFailed(int code, String msg) {

    }
}
