/*
 * Sends an IAPUploadInfoRequest through IapApiImpl's uploadIapInfo when submitIapUploadInfo is
 * called, and reports to an IapUploadCallback view. Progress is shown first, and the call is
 * subscribed only inside the listener passed to notifyComplete; addDisposable keeps the
 * subscription. The response is parsed with Object as the target type, so the body is ignored.
 * Success returns the original request to the view, and failure returns a status code and message.
 */
package app.presenter;

import app.api.IapApiImpl;
import app.api.IapUploadApi;
import app.callback.IapUploadCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.IAPUploadInfoRequest;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class IapUploadInfoPresenter extends BasePresenter implements IapUploadInfoContract {
    private IapUploadCallback view;
    private IapUploadApi model;

    public IapUploadInfoPresenter(IapUploadCallback view) {
        this.view = view;
        this.model = new IapApiImpl();
    }

    @Override
    public void submitIapUploadInfo(IAPUploadInfoRequest request) {
        view.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(model.uploadIapInfo(request).subscribeWith(new CommonSubscriber<String>(view) {
                    @Override
                    public void onNext(String s) {
                        view.hideProgress();
                        ResponseParser responseParser = new ResponseParser(s, Object.class, new ResponseParserCallBack<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                view.onIapUploadSucceeded(request);
                            }

                            @Override
                            public void onFailure(int statusCode, String msg) {
                                view.onIapUploadFailed(statusCode, msg);
                            }
                        });
                        responseParser.parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        // Errors only hide progress; the view receives no failure callback, and
                        // the base subscriber handles the rest.
                        super.onError(e);
                    }
                }));
            }
        });
    }
}
