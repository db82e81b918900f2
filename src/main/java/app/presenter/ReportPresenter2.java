/*
 * Reports a user. submitReport shows progress and subscribes to ReportUserModel.reportUser at
 * once, with no notifyComplete step, then parses the reply into a CommonResponse. Success hands
 * the request back to the view. Both parser failures and stream errors reach
 * onProfileReportFailed.
 */
package app.presenter;

import app.api.ReportUserModel;
import app.api.ReportUserModelImpl;
import app.callback.ReportView2;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.ReportRequest;
import com.calnodor.unicorn.entity.response.CommonResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class ReportPresenter2 extends BasePresenter implements ReportContract2 {
    private ReportUserModel service;
    private ReportView2 reportView;

    public ReportPresenter2(ReportView2 view) {
        this.reportView = view;
        service = new ReportUserModelImpl();
    }

    @Override
    public void submitReport(final ReportRequest request) {
        reportView.showProgress();
        addDisposable(service.reportUser(request).subscribeWith(new CommonSubscriber<String>(reportView){
            @Override
            public void onNext(String s) {
                reportView.hideProgress();
                ResponseParser<CommonResponse> parser=new ResponseParser<>(s,CommonResponse.class,
                        new ResponseParserCallBack<CommonResponse>() {
                            @Override
                            public void onSuccess(CommonResponse commonResponse) {
                                // The parsed CommonResponse is not used; only the request is
                                // passed to the view.
                                reportView.onProfileReportSuccess(request);
                            }

                            @Override
                            public void onFailure(int i, String s) {
                                reportView.onProfileReportFailed(i,s);
                            }
                        });
                parser.parse(true);
            }

            @Override
            public void onError(Throwable e) {
                reportView.hideProgress();
                // Stream errors reuse the failure callback with code -1 and the exception message,
                // which may be null. This gives the view one failure path for both kinds of error.
                reportView.onProfileReportFailed(-1,e.getMessage());
                // CommonSubscriber's own handling runs only after the view has been told.
                super.onError(e);
            }
        }));
    }
}
