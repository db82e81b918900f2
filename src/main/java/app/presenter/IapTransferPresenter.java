/*
 * When transferIapInfo is called, sends an IAPTransferRequest through IapTransferApiImpl's
 * transferIap and reports to an IapTransferCallback view. Progress is shown first, and the call is
 * subscribed only inside the notifyComplete listener; addDisposable keeps the subscription. The
 * response is parsed with Object as the target type, so the body is not inspected. Success hands
 * the original request back to the view, while failure passes only a status code and message.
 */
package app.presenter;

import app.api.IapTransferApi;
import app.api.IapTransferApiImpl;
import app.callback.IapTransferCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.IAPTransferRequest;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class IapTransferPresenter extends BasePresenter implements PurchaseTransferContract {
    private IapTransferCallback view;
    private IapTransferApi model;
    public IapTransferPresenter(IapTransferCallback view) {
        this.view = view;
        this.model = new IapTransferApiImpl();
    }

    @Override
    public void transferIapInfo(IAPTransferRequest request) {
        view.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(model.transferIap(request).subscribeWith(new CommonSubscriber<String>(view) {
                    @Override
                    public void onNext(String s) {
                        view.hideProgress();
                        ResponseParser responseParser = new ResponseParser(s, Object.class, new ResponseParserCallBack<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                view.onIapTransferSucceeded(request);
                            }

                            @Override
                            public void onFailure(int statusCode, String msg) {
                                view.onIapTransferFailed(statusCode, msg);
                            }
                        });
                        responseParser.parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        // Errors only hide progress; the view gets no failure callback, and the
                        // rest is left to the base subscriber.
                        super.onError(e);
                    }
                }));
            }
        });
    }
}
