/*
 * Declares an attribution report call whose reply arrives as a Flowable string.
 */
package app.api;

import com.calnodor.unicorn.entity.request.AttributionReportRequest;

/**
 * 归因上报接口
 */
public interface AttributionApi {
    io.reactivex.Flowable<String> reportAttribution(AttributionReportRequest request);
}
