/*
 * Sends a report and tells a ReportActionView whether it was accepted. reportAction shows progress
 * and waits for notifyComplete to invoke its listener before calling reportMessage. Progress is
 * hidden as soon as a reply or an error arrives. The reply is parsed only for success or failure,
 * and both callbacks return the original request to the view.
 */
package app.presenter;

import app.api.ReportMessageModel;
import app.api.ReportMessageModelImpl;
import app.callback.ReportActionView;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.ReportRequest;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

/**
 * Submits a report via ReportMessageModel. ReportPresenter sends the same ReportRequest type through
 * ContentReportApi instead.
 */
public class ReportActionPresenter extends BasePresenter implements ReportActionContract {
    private ReportMessageModel api;
    private ReportActionView view;

    public ReportActionPresenter(ReportActionView view){
        this.view = view;
        this.api = new ReportMessageModelImpl();
    }

    @Override
    public void reportAction(ReportRequest request) {
        view.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                // The subscription is registered with addDisposable, and CommonSubscriber receives
                // the view for its default error reporting.
                addDisposable(api.reportMessage(request).subscribeWith(new CommonSubscriber<String>(view    ){
                    @Override
                    public void onNext(String msg) {
                        view.hideProgress();
                        // Parsing into Object means the response body's content is not used, only
                        // its success or failure status.
                        new ResponseParser(msg, Object.class, new ResponseParserCallBack<Object>() {
                            @Override
                            public void onFailure(int code, String message) {
                                // The request is passed back with the failure code and message so
                                // the view can tell which report failed.
                                view.onMemberReportFailed(code,message, request);
                            }

                            @Override
                            public void onSuccess(Object o) {
                                // On success only the request is returned; no server data reaches
                                // the view.
                                view.onMemberReportSuccess(request);
                            }
                        }).parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        super.onError(e);
                    }
                }));
            }
        });

    }
}
