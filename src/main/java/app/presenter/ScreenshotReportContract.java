/*
 * Presenter contract for reporting an IM screenshot through an IMReportScreenshotRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.IMReportScreenshotRequest;

public interface ScreenshotReportContract extends MvpPresenter {
    void reportScreenshot(IMReportScreenshotRequest request);
}
