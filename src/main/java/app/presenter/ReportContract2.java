/*
 * Presenter contract for submitting a report described by a ReportRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.ReportRequest;

public interface ReportContract2 extends MvpPresenter {
    void submitReport(ReportRequest request);
}
