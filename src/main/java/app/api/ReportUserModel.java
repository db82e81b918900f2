/*
 * Contract for reporting a user with a ReportRequest, returning a String Flowable.
 */
package app.api;

import com.calnodor.unicorn.entity.request.ReportRequest;

public interface ReportUserModel {
    io.reactivex.Flowable<String> reportUser(ReportRequest request);
}
