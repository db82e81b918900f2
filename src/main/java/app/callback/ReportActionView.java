package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.ReportRequest;

/**
 * View of ReportActionPresenter: a chat member reported.
 */
public interface ReportActionView extends BaseView {
    void onMemberReportSuccess(ReportRequest request);

    void onMemberReportFailed(int errorCode, String msg, ReportRequest request);
}
