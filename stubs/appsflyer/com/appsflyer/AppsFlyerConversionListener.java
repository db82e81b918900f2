// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk): the conversion/attribution
// callback the app registers in AppsFlyerLib.init. Written from the app's callers.
package com.appsflyer;

import java.util.Map;

/**
 * Receives install conversion data and app-open attribution data.
 */
public interface AppsFlyerConversionListener {

    /** Install conversion data (campaign, media_source, deep_link_sub1, ...). */
    void onConversionDataSuccess(Map<String, Object> data);

    void onConversionDataFail(String error);

    /** Parameters of a link that opened the app (see AppsFlyerLib.performOnAppAttribution). */
    void onAppOpenAttribution(Map<String, String> data);

    void onAttributionFailure(String error);
}
