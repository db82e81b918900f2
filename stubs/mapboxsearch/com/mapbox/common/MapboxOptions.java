// Stand-in for com.mapbox.common.MapboxOptions (Mapbox Common, not served here).
package com.mapbox.common;

/**
 * Process-wide Mapbox settings.
 */
public final class MapboxOptions {

    private static volatile String accessToken;

    private MapboxOptions() {
    }

    public static void setAccessToken(String token) {
        accessToken = token;
    }

    public static String getAccessToken() {
        return accessToken;
    }
}
