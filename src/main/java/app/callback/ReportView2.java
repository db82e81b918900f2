package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.ReportRequest;

/**
 * View of ReportPresenter2: a profile reported (and blocked).
 */
public interface ReportView2 extends BaseView {
    void onProfileReportSuccess(ReportRequest request);

    void onProfileReportFailed(int errorCode, String msg);
}
