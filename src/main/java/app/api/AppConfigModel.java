/*
 * Contract for fetching app configuration as a String Flowable from a CommonIDRequest.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface AppConfigModel {
    io.reactivex.Flowable<String> getAppConfig(CommonIDRequest request);
}
