/*
 * Sends a couple request. sendCoupleRequest shows progress and hands the call to notifyComplete
 * inside a CompleteListener, so CoupleModel.requestCouple is subscribed only once that listener's
 * onComplete runs. The reply string is parsed as a plain Object whose payload is ignored. The view
 * learns only of success, or of a failure code and message, and each result is tagged with the
 * request that was sent.
 */
package app.presenter;

import app.api.CoupleModel;
import app.api.CoupleModelImpl;
import app.callback.CoupleActionCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.CoupleRequest;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class CouplePresenter2 extends BasePresenter implements CoupleContract2  {
    private CoupleActionCallback coupleActionCallback;
    private CoupleModel service;

    public CouplePresenter2(CoupleActionCallback view){
        coupleActionCallback = view;
        service = new CoupleModelImpl();
    }


    @Override
    public void sendCoupleRequest(final CoupleRequest request) {
        coupleActionCallback.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                // subscribeWith returns the subscriber it was given, so the object passed to
                // addDisposable is this CommonSubscriber.
                addDisposable(service.requestCouple(request).subscribeWith(
                        new CommonSubscriber<String>(coupleActionCallback){
                            @Override
                            public void onNext(String s) {
                                coupleActionCallback.hideProgress();
                                ResponseParser<Object> parser=new ResponseParser<>(s, Object.class, new ResponseParserCallBack<Object>() {
                                    @Override
                                    public void onFailure(int i, String s) {
                                        coupleActionCallback.onCoupleActionFailed(i,s,request);
                                    }

                                    @Override
                                    public void onSuccess(Object o) {
                                        coupleActionCallback.onCoupleActionSucceeded(request);
                                    }
                                });
                                parser.parse(true);

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Progress is cleared here too, because a stream that ends in an
                                // error may never call onNext.
                                coupleActionCallback.hideProgress();

                                super.onError(e);
                            }
                        }));
            }
        });

    }
}
