/*
 * Presenter contract with a single report operation that takes a ReportRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.ReportRequest;

public interface ReportContract extends MvpPresenter {
    
    void report(ReportRequest request);
    
}
