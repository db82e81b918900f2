/*
 * Contract for reporting a message with a ReportRequest, returning a String Flowable.
 */
package app.api;

import com.calnodor.unicorn.entity.request.ReportRequest;

public interface ReportMessageModel {
    io.reactivex.Flowable<String> reportMessage(ReportRequest request);
}
