/*
 * Sends a CommonIDRequest through CommonActionApi.performAction and reports to a
 * CommonIdOperationCallback view. removeRecord shows progress and gives notifyComplete a
 * CompleteListener whose onComplete makes the call. The reply is parsed only as Object, and the
 * parsed value is never read. Success returns the original request to the view; failure returns
 * the code, the message and the request. Transport errors hide progress and defer to
 * CommonSubscriber.onError.
 */
package app.presenter;

import app.api.CommonActionApi;
import app.api.CommonActionApiImpl;
import app.callback.CommonIdOperationCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class RecordRemovePresenter extends BasePresenter implements RecordRemoveContract {
    private CommonActionApi service;
    private CommonIdOperationCallback view;

    public RecordRemovePresenter(CommonIdOperationCallback view) {
        this.view = view;
        service = new CommonActionApiImpl();
    }

    @Override
    public void removeRecord(CommonIDRequest request) {
        view.showProgress();

        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                // The call lives in onComplete, so nothing is sent until notifyComplete invokes
                // the listener.
                addDisposable(service.performAction(request)
                        .subscribeWith(new CommonSubscriber<String>(view) {
                            @Override
                            public void onNext(String response) {
                                // Progress ends before parsing, which covers both parser outcomes.
                                view.hideProgress();

                                new ResponseParser<Object>(response, Object.class, new ResponseParserCallBack<Object>() {
                                    @Override
                                    public void onSuccess(Object t) {
                                        view.onCommonIdOperationSucceeded(request);
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        view.onCommonIdOperationFailed(code, msg, request);
                                    }

                                }).parse(true);
                            }

                            @Override
                            public void onError(Throwable t) {
                                view.hideProgress();

                                // Runs the base subscriber's error handling after progress is
                                // hidden.
                                super.onError(t);
                            }
                        }));
            }
        });
    }

}
