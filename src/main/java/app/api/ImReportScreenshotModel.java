/*
 * Contract for reporting a screenshot with an IMReportScreenshotRequest, returning a String
 * Flowable.
 */
package app.api;

import com.calnodor.unicorn.entity.request.IMReportScreenshotRequest;

public interface ImReportScreenshotModel {
    io.reactivex.Flowable<String> reportScreenshot(IMReportScreenshotRequest request);
}
