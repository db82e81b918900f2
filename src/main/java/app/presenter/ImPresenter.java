/*
 * Sends an IM message through ImMessageApi and reports the parsed IMResponse to an
 * ImActionCallback view. The contract method is named getImStatus, but it calls sendImMessage once
 * notifyComplete runs its listener. Progress is shown first and hidden on reply or error. Both
 * success and failure pass the original IMRequest back so the view can tie the result to its
 * message.
 */
package app.presenter;

import app.api.ImMessageApi;
import app.api.ImMessageApiImpl;
import app.callback.ImActionCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.IMRequest;
import com.calnodor.unicorn.entity.response.IMResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class ImPresenter extends BasePresenter implements ImStatusContract {
    private ImMessageApi api;
    private ImActionCallback view;

    public ImPresenter(ImActionCallback imActionCallback){
        this.view = imActionCallback;
        this.api = new ImMessageApiImpl();
    }

    @Override
    public void getImStatus(IMRequest request) {
        view.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                // The request is deferred into onComplete and its subscription kept with
                // addDisposable, like the other presenters in this package.
                addDisposable(api.sendImMessage(request).subscribeWith(new CommonSubscriber<String>(view  ){
                    @Override
                    public void onNext(String msg) {
                        view.hideProgress();
                        // The reply is parsed as an IMResponse; the callback overrides onSuccess
                        // before onFailure, but the order of declaration has no effect.
                        new ResponseParser(msg, IMResponse.class, new ResponseParserCallBack<IMResponse>() {
                            @Override
                            public void onSuccess(IMResponse info) {
                                // Success delivers both the request and the parsed IMResponse.
                                view.onImActionSucceeded(request,info);
                            }

                            @Override
                            public void onFailure(int code, String message) {
                                // Failure forwards the server code and message along with the
                                // request that failed.
                                view.onImActionFailed(code,message,request);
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
