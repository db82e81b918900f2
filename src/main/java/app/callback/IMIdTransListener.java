/*
 * Receives the result of reporting a chat screenshot: the request that succeeded, or a failure
 * code and message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.IMReportScreenshotRequest;

/**
 * View of ScreenshotReportPresenter.
 */
public interface IMIdTransListener extends BaseView {
    void onReportScreenshotSucceeded(IMReportScreenshotRequest request);

    void onReportScreenshotFailed(int code, String msg);
}
