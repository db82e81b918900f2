package analytics;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.AttributionInfoBean;

import java.util.Map;

import util.LogUtil;

/**
 * Starts the AppsFlyer SDK and keeps the install attribution (campaign, media source and the
 * inviting member's id) in the session store, from where GetStartActivity reports it once.
 * <p>
 * The dev key is read from the manifest meta-data {@value #META_DEV_KEY}; without it the SDK is
 * not started. The OneLink template id used by ShareInviteHelper comes from
 * {@value #META_ONELINK_ID}.
 */
public class AppsFlyerManager {

    public static final String META_DEV_KEY = "appsflyer_dev_key";
    public static final String META_ONELINK_ID = "appsflyer_onelink_id";

    private static final AppsFlyerManager INSTANCE = new AppsFlyerManager();

    private boolean started;

    public static AppsFlyerManager getInstance() {
        return INSTANCE;
    }

    /**
     * Initialises and starts the SDK once per process.
     */
    public synchronized void init(Application application) {
        if (started) {
            return;
        }
        Bundle metaData = readMetaData(application);
        String devKey = metaData == null ? null : metaData.getString(META_DEV_KEY);
        if (TextUtils.isEmpty(devKey)) {
            LogUtil.logDebug("[Appsflyer]", "no " + META_DEV_KEY + " meta-data, SDK not started");
            return;
        }
        AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
        String oneLinkId = metaData.getString(META_ONELINK_ID);
        if (!TextUtils.isEmpty(oneLinkId)) {
            appsFlyer.setAppInviteOneLink(oneLinkId);
        }
        appsFlyer.init(devKey, new ConversionListener(), application);
        appsFlyer.start(application);
        started = true;
    }

    private static Bundle readMetaData(Application application) {
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String valueOf(Map<String, ?> data, String key) {
        Object value = data == null ? null : data.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Stores the first conversion data; once reported (hasReport) it is left alone.
     */
    private static class ConversionListener implements AppsFlyerConversionListener {

        @Override
        public void onConversionDataSuccess(Map<String, Object> data) {
            LogUtil.logDebug("[Appsflyer]", "onConversionDataSuccess " + data);
            AttributionInfoBean bean = UserSessionStore.getAttributionInfo();
            if (bean == null || bean.isHasReport()) {
                return;
            }
            bean.setCampaign(valueOf(data, "campaign"));
            bean.setMediaSource(valueOf(data, "media_source"));
            String referrerId = valueOf(data, "deep_link_sub1");
            if (TextUtils.isEmpty(referrerId)) {
                referrerId = valueOf(data, "af_referrer_customer_id");
            }
            bean.setReferrerId(referrerId);
            UserSessionStore.setAttributionInfo(bean);
        }

        @Override
        public void onConversionDataFail(String error) {
            LogUtil.logDebug("[Appsflyer]", "onConversionDataFail " + error);
        }

        @Override
        public void onAppOpenAttribution(Map<String, String> data) {
            LogUtil.logDebug("[Appsflyer]", "onAppOpenAttribution " + data);
        }

        @Override
        public void onAttributionFailure(String error) {
            LogUtil.logDebug("[Appsflyer]", "onAttributionFailure " + error);
        }
    }
}
