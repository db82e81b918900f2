/*
 * Submits a ReportRequest through ContentReportApi and reports the outcome to a ReportView. report
 * shows progress, then calls reportContent inside the CompleteListener passed to notifyComplete.
 * Progress is hidden on reply and on error. The reply is parsed as an Object to decide between the
 * view's group-report success and failure callbacks, both of which receive the original request.
 */
package app.presenter;

import app.api.ContentReportApi;
import app.api.ReportGroupModelImpl;
import app.callback.ReportView;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.ReportRequest;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class ReportPresenter extends BasePresenter implements ReportContract {
    private ContentReportApi api;
    private ReportView view;

    public ReportPresenter(ReportView view){
        this.view = view;
        // The field is typed as ContentReportApi but backed by ReportGroupModelImpl, so
        // reportContent runs that implementation.
        this.api = new ReportGroupModelImpl();
    }

    @Override
    public void report(ReportRequest request) {
        view.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                // The network call is deferred into onComplete, and its subscription is kept with
                // addDisposable.
                addDisposable(api.reportContent(request).subscribeWith(new CommonSubscriber<String>(view){
                    @Override
                    public void onNext(String msg) {
                        view.hideProgress();
                        new ResponseParser(msg, Object.class, new ResponseParserCallBack<Object>() {
                            @Override
                            public void onFailure(int code, String message) {
                                // The request travels with the failure code and message so the
                                // view can match the error to the report it sent.
                                view.onGroupReportFailed(code,message, request);
                            }

                            @Override
                            public void onSuccess(Object o) {
                                // Only the request is returned on success; the parsed Object is
                                // discarded.
                                view.onGroupReportSuccess(request);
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
