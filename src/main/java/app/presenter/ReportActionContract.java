/*
 * Presenter contract for submitting a ReportRequest through reportAction.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.ReportRequest;

public interface ReportActionContract extends MvpPresenter {
    void reportAction(ReportRequest request);
}
