/*
 * Sends a CoupleRequest through CoupleApi and reports the parsed StatusResponse or the failure to
 * a CoupleCallback view. submitCouple shows progress, then wraps the network call in a
 * CompleteListener given to notifyComplete, so the call is made only when that listener runs. The
 * reply string is parsed into a StatusResponse. Parser success and parser failure each reach the
 * view together with the original request. Transport errors only hide progress and then fall
 * through to CommonSubscriber's error handling.
 */
package app.presenter;

import app.api.CoupleApi;
import app.api.CoupleApiImpl;
import app.callback.CoupleCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.CoupleRequest;
import com.calnodor.unicorn.entity.response.StatusResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class CouplePresenter extends BasePresenter implements CoupleContract {
    private CoupleApi service;
    private CoupleCallback view;

    public CouplePresenter( CoupleCallback view) {
        this.view = view;
        service = new CoupleApiImpl();
    }

    @Override
    public void submitCouple(CoupleRequest request) {
        // Progress is shown before the deferred call; both the reply path and the error path below
        // hide it again.
        view.showProgress();

        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                // coupleAction is invoked only inside onComplete, so nothing is sent until
                // notifyComplete calls the listener; the subscriber returned by subscribeWith is
                // then registered with addDisposable.
                addDisposable(service.coupleAction(request)
                        .subscribeWith(new CommonSubscriber<String>(view) {
                            @Override
                            public void onNext(String response) {
                                view.hideProgress();

                                new ResponseParser<StatusResponse>(response, StatusResponse.class, new ResponseParserCallBack<StatusResponse>() {
                                    @Override
                                    public void onSuccess(StatusResponse statusResponse) {
                                        view.onCoupleSucceeded(request, statusResponse);
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        view.onCoupleFailed(code, msg, request);
                                    }

                                }).parse(true);
                            }

                            @Override
                            public void onError(Throwable t) {
                                view.hideProgress();

                                // Hands over to CommonSubscriber's error handling once progress is
                                // hidden.
                                super.onError(t);
                            }
                        }));
            }
        });
    }
}
