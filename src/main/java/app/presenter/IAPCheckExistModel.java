/*
 * Asks the server whether a purchase is already recorded and hands the answer to an
 * IapCheckCallback. Progress is shown first; the request is made only when the notifyComplete
 * listener fires, and its subscription goes through addDisposable. The reply is parsed into
 * IAPCheckExistResponse. On success the view gets that response together with both requests: the
 * check request, and uploadRequest, which this class never sends or reads but only carries along.
 * Parsed failures report the server's code and message; stream errors report -1 and the
 * throwable's message.
 */
package app.presenter;

import app.api.IapCheckApi;
import app.api.IapCheckApiImpl;
import app.callback.IapCheckCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.IAPCheckExistRequest;
import com.calnodor.unicorn.entity.request.IAPUploadInfoRequest;
import com.calnodor.unicorn.entity.response.IAPCheckExistResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

/**
 * Checks whether a purchase is already recorded and hands the IAPCheckExistResponse, with both
 * requests, to the view.
 */
public class IAPCheckExistModel extends BasePresenter implements IAPCheckExistContract {
    private IapCheckApi service;
    private IapCheckCallback iapCheckCallback;

    public IAPCheckExistModel(IapCheckCallback view) {
        this.iapCheckCallback = view;
        service = new IapCheckApiImpl();
    }

    @Override
    public void checkIapExist(final IAPCheckExistRequest request, final IAPUploadInfoRequest uploadRequest) {
        iapCheckCallback.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                // Only request is sent here; uploadRequest is captured by the closure and waits
                // for the success callback.
                addDisposable(service.checkIapExist(request).subscribeWith(new CommonSubscriber<String>(iapCheckCallback) {
                    @Override
                    public void onNext(String s) {
                        iapCheckCallback.hideProgress();
                        new ResponseParser<IAPCheckExistResponse>(s, IAPCheckExistResponse.class, new ResponseParserCallBack<IAPCheckExistResponse>() {
                            @Override
                            public void onSuccess(IAPCheckExistResponse response) {
                                iapCheckCallback.onIapCheckSucceeded(response, request, uploadRequest);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                iapCheckCallback.onIapCheckFailed(code, msg);
                            }
                        }).parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        iapCheckCallback.hideProgress();
                        iapCheckCallback.onIapCheckFailed(-1, e.getMessage());
                        // The base onError runs last, after progress is hidden and the view has
                        // had its failure call.
                        super.onError(e);
                    }
                }));
            }
        });
    }
}
