/*
 * A settings screen that shows the app version and the chosen distance unit, and sends taps to the
 * account, notification, distance-unit and restore-purchase actions. init() fills the views, and
 * onClick dispatches each tap once ClickGuard has filtered out rapid repeats. The distance picker
 * is opened with request code 1020 and returns its choice to onActivityResult. A purchase restore
 * uploads the stored purchase token through IAPFetchService and sets restorePurchaseRequested. The
 * @Subscribe handler then turns a later PaySuccessEvent into the Pro screen or a failure dialog,
 * and hides the loading progress.
 */
package com.calnodor.unicorn.module.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.common.IAPLastSubscriptionBean;
import com.calnodor.unicorn.entity.common.LabelBean;
import com.calnodor.unicorn.entity.event.PaySuccessEvent;
import com.calnodor.unicorn.entity.request.IAPUploadInfoRequest;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.me.SystemSetActivity;
import com.calnodor.unicorn.module.pay.MyZeverProActivity;
import com.calnodor.unicorn.service.IAPFetchService;
import com.calnodor.unicorn.widgets.custom.MeItemCustomView;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import org.greenrobot.eventbus.Subscribe;

import statusbar.StatusBarUtils;

import app.dialog.ConfirmListener;

import util.AppInfo;
import util.ClickGuard;
import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;
import util.ToastUtils;

import java.util.List;

public class AppSettingsActivity extends BaseActivity {
    @BindView(R.id.app_settings_distance)
    MeItemCustomView mSettingsDistance;
    @BindView(R.id.app_setting_show_event_logs)
    MeItemCustomView mSettingsShowEventLog;
    @BindView(R.id.tv_version_info)
    FontSemiBoldTextView versionInfo;
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.layout_debug)
    FrameLayout mLayoutDebugInfo; // 调试信息
    @BindView(R.id.tv_debug_info)
    FontBoldTextView mTvDebugInfo; // 调试信息
    /**
     * Starts false and is set only in the restore branch of onClick; the PaySuccessEvent handler
     * checks it before it opens the Pro screen or shows the failure dialog.
     */
    private boolean restorePurchaseRequested = false;

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mTopBar);
        mTopBar.setTopBarListener(this);
        int versionCode = AppInfo.getVersionCode(this);
        String versionName = AppInfo.getVersionName(this);
        // The localized format gets the version name first and the version code second, for
        // example name "2.3.1" and code 45 fill the two placeholders in that order.
        String version = String.format(ResourceUtil.getStringById(R.string.version_info), versionName, versionCode);
        versionInfo.setText(version);
        // Unit type 0 shows kilometres and 1 shows miles; any other value leaves the row's value
        // text as the layout set it.
        int type = UserSessionStore.getDistanceUnitType();
        switch (type) {
            case 0:
                mSettingsDistance.setValueText(ResourceUtil.getStringById(R.string.settings_kilometer));
                break;
            case 1:
                mSettingsDistance.setValueText(ResourceUtil.getStringById(R.string.settings_mile));
                break;
        }
    }

    private void getData() {

    }

    private void initData() {

    }

    /**
     * 当用户点击恢复购买后，并且购买成功，如果确实是购买了pro则弹窗提示
     *
     * @param isPro 购买pro成功为true，否者弹出提示没有购买pro过，请重试，等
     */
    private void showPurchaseResultDialog(boolean isPro) {
        String okText = ResourceUtil.getStringById(R.string.common_ok);
        // Title and content stay empty for a successful restore, so only the failure case gives
        // the dialog any text besides the OK button.
        String title = "";
        String content = "";
        if (!isPro) {
            title = ResourceUtil.getStringById(R.string.common_purchase_failed);
            content = ResourceUtil.getStringById(R.string.payment_no_active_subscriptions_found_please_check_again);
        }

        showAlertDialog(
                this,
                title,
                content,
                okText,
                "",
                false,
                new ConfirmListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {

                    }
                });
    }

    @OnClick({R.id.app_setting_account, R.id.app_setting_notification, R.id.app_setting_restore_purchase,R.id.app_setting_show_event_logs,
            R.id.app_settings_distance})
    public void onClick(View v) {
        // Rapid repeat taps are dropped here; the binding class also wraps every listener in a
        // debouncing listener.
        if (ClickGuard.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.app_setting_account:
                startActivity(AccountActivity.class);
                break;
            case R.id.app_setting_show_event_logs:
                showEventLogs();
               break;
            case R.id.app_setting_notification:
                startActivity(NotificationSettingsActivity.class);
                break;
            case R.id.app_settings_distance:
                Bundle bundle = new Bundle();
                LabelBean labelBean = null;
                // The current unit is sent as a LabelBean under "parcelable_obj" so the picker can
                // preselect it; for an unknown unit type the bundle goes out empty.
                int type = UserSessionStore.getDistanceUnitType();
                switch (type) {
                    case 0:
                        labelBean = new LabelBean();
                        labelBean.setValue("0");
                        labelBean.setLabel(ResourceUtil.getStringById(R.string.settings_kilometer));
                        break;
                    case 1:
                        labelBean = new LabelBean();
                        labelBean.setValue("1");
                        labelBean.setLabel(ResourceUtil.getStringById(R.string.settings_mile));
                        break;
                }
                if (labelBean != null) {
                    bundle.putParcelable("parcelable_obj", labelBean);
                }
                // Request code 1020 must match the check in onActivityResult, or the chosen unit
                // is never shown.
                startActivityForResult(SystemSetActivity.class, 1020, bundle);
                break;
            case R.id.app_setting_restore_purchase:
                // The event is tracked before the token check, so it is logged even when there is
                // nothing to restore.
                AppApplication.trackEventName("me_restore_purchase_open");
                String purchaseToken = UserSessionStore.getPurchaseToken();
                // With a null or empty token the method shows a toast and returns before the
                // loading progress or the flag is touched.
                if (TextUtils.isEmpty(purchaseToken)) {
                    ToastUtils.showToast(ResourceUtil.getStringById(R.string.common_there_is_no_purchase_can_be_restored));
                    return;
                }
                // The loading progress and the flag are set before the upload starts; the progress
                // is hidden only in onEventMainThread, so it stays up until a PaySuccessEvent
                // arrives.
                showLoadingProgress();
                restorePurchaseRequested = true;
                // 上传
                IAPUploadInfoRequest iapUploadInfoRequest = new IAPUploadInfoRequest();
                // The upload request carries this app's package name, the stored token and a fixed
                // subscription id.
                iapUploadInfoRequest.setPackageName(AppApplication.getInstance().getPackageName());
                iapUploadInfoRequest.setPurchaseToken(purchaseToken);
                iapUploadInfoRequest.setSubscriptionId("zeverpro");
                LogUtil.logDebug("[Billing]", "[Billing]RestorePurchase 上传订阅订单:" + iapUploadInfoRequest.toString());
                IAPFetchService.startUploadService(AppApplication.getInstance(), iapUploadInfoRequest);
                break;
        }
    }

    private void showEventLogs() {

    }

    @Override
    public void init() {
        // initView runs first so the bound views are filled before the data steps run.
        initView();
        initData();
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("unicorn_tag", "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with extras is handled; a cancelled picker leaves the displayed
        // unit unchanged.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            if (requestCode == 1020) {
                // Only the first LabelBean in "parcelable_list_obj" sets the label; the modify
                // event is tracked even when the list is missing or empty.
                List<LabelBean> paramList = bundle.getParcelableArrayList("parcelable_list_obj");
                if (paramList != null && paramList.size() > 0) {
                    LabelBean labelBean = paramList.get(0);
                    mSettingsDistance.setValueText(labelBean.getLabel());
                }
                AppApplication.trackEventName("me_measurement_modify");
            }
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_app_settings;
    }

    @Override
    public void initPresenter() {

    }


    @Override
    protected void setStatusBar() {
        // The status bar is made transparent, and initView pads the top bar with
        // applyStatusBarPadding so it does not sit under the bar.
        StatusBarUtils.setTransparent(this, null);
    }

    @Override
    public void detachView() {

    }

    @Subscribe
    public void onEventMainThread(PaySuccessEvent event) {
        LogUtil.logMessage("######支付成功事件接收:########\n" + event.toString());
        // Any exception is only printed; hideLoadingProgress sits at the end of this block.
        try {
            if (event.isSuccess()) { // 支付成功
                // A successful event opens the Pro screen only after a restore started here, and
                // only when cached user info exists.
                if (restorePurchaseRequested) {
                    UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
                    if (userInfoResponse != null){
                        openProAfterPurchase(userInfoResponse.getLastSubscription());
                    }
                }
            } else { // 支付失败
                if (restorePurchaseRequested) {
                    showPurchaseResultDialog(false);
                }
            }
            // The progress is hidden for every event that gets this far, whether or not this
            // screen started the restore.
            hideLoadingProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openProAfterPurchase(IAPLastSubscriptionBean lastSubscriptionBean) {
        Bundle bundle = new Bundle();
        // The expiry date and product name are added only when the last subscription has a
        // non-empty Android product id; otherwise MyZeverProActivity opens with an empty bundle.
        if (lastSubscriptionBean != null && !TextUtils.isEmpty(lastSubscriptionBean.getAndroidProductId())) {
            String productName = lastSubscriptionBean.getProductName();
            // parseLongSafe turns the expiry string into the long stored under "date".
            bundle.putLong("date", UserSessionStore.parseLongSafe(lastSubscriptionBean.getExpiresDate()));
            bundle.putString("product_name", productName);
        }
        startActivity(MyZeverProActivity.class, bundle);
    }

}
