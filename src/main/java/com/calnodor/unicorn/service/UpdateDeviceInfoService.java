/*
 * Sends this device's build number, version name, package name, hardware model, OS version and
 * push token to the server through a lazily created DeviceInfoPresenter. A static updating flag
 * blocks a second request while one is in progress. startUpdateDeviceInfo skips starting the
 * service and updateDeviceInfo returns early while the flag is set. The flag is cleared only by
 * responseFailure or when no push token is stored.
 */
package com.calnodor.unicorn.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import app.callback.DeviceInfoCallback;
import app.presenter.DeviceInfoContract;
import app.presenter.DeviceInfoPresenter;
import com.calnodor.unicorn.entity.request.UpdateDeviceInfoRequest;
import util.AppInfo;
import util.DeviceUtil;
import util.LogUtil;

public class UpdateDeviceInfoService extends IntentService implements DeviceInfoCallback {

    private DeviceInfoContract deviceInfoController;
    /**
     * Static, so it is shared by every instance and outlives the IntentService stopping once its
     * queue drains. onDeviceInfoUpdated and onDeviceInfoFailed leave it untouched.
     */
    private static boolean updating = false;

    public UpdateDeviceInfoService() {
        super("UpdateDeviceInfoService");
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void responseFailure(int errorCode, String msg) {
        LogUtil.logDebug("[Device][更新设备信息]","设备信息更新失败！code="+errorCode+",msg="+msg);
        updating = false;
        if (deviceInfoController != null) {
            deviceInfoController.detachView();
        }
    }

    @Override
    public void onDeviceInfoUpdated(UpdateDeviceInfoRequest request) {
    }

    @Override
    public void onDeviceInfoFailed(int errorCode, String msg) {
    }

    public static void startUpdateDeviceInfo(Context context) {
        try {
            // This check only avoids starting the service. updateDeviceInfo checks the flag again
            // because several intents may already be queued, and the first one sets it.
            if (updating) return;
            Intent intent = new Intent(context, UpdateDeviceInfoService.class);
            intent.setAction("co.lucky.hookup.service.action.update_device_info");
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if ("co.lucky.hookup.service.action.update_device_info".equals(action)) {
                updateDeviceInfo();
            }
        }
    }

    private void updateDeviceInfo() {
        if (deviceInfoController == null) {
            deviceInfoController = new DeviceInfoPresenter(this);
        }
        if (updating) {
            return;
        }
        updating = true;
        LogUtil.logDebug("[Device][更新设备信息]","设备信息更新中......");
        int buildCode = AppInfo.getVersionCode(AppApplication.getInstance());
        DeviceUtil.getDeviceId();
        // Concatenating "" turns a null version name into the string "null" instead of passing
        // null.
        String versionString = AppInfo.getVersionName(AppApplication.getInstance()) + "";
        String hardwareModel = DeviceUtil.getPhoneModel();

        String osVersion = DeviceUtil.getOsVersion(); //OS系统的版本号
        String appName = AppApplication.getInstance().getPackageName(); // 包名
        UpdateDeviceInfoRequest request = new UpdateDeviceInfoRequest();
        // buildCode is an int, so + "" makes it a decimal string; for example, 42 becomes "42".
        request.setBuild(buildCode + "");
        request.setBundleId(appName);
        request.setVersion(versionString);
        request.setHardware(hardwareModel);
        request.setOs(osVersion);

        // Without a stored push token no request is sent and the flag is reset, so a later start
        // can try again.
        String fcmToken = UserSessionStore.getFirebaseToken();
        if (!TextUtils.isEmpty(fcmToken)) {//如果能获取到token，就更新
            request.setFcmToken(fcmToken);
            LogUtil.logDebug("[Device][更新设备信息]","" + request.toString());
            deviceInfoController.updateDeviceInfo(request);
        } else {
            updating = false;
        }
    }

}
