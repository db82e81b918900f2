package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.ReportRequest;

/**
 * View of ReportPresenter: a group chat reported.
 */
public interface ReportView extends BaseView {
    void onGroupReportSuccess(ReportRequest request);

    void onGroupReportFailed(int errorCode, String msg, ReportRequest request);
}
