/*
 * Runs one gift-accept round trip for a GiftResultCallback. Progress is shown, and the model call
 * waits in a CompleteListener until notifyComplete calls onComplete. The String reply is then
 * parsed into a GiftAcceptResponse. Success passes the parsed response to the callback and failure
 * passes the parser's code and message; onNext and onError both clear progress first.
 */
package app.presenter;

import app.api.GiftAcceptModel;
import app.api.GiftAcceptModelImpl;
import app.callback.GiftResultCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.GiftAcceptRequest;
import com.calnodor.unicorn.entity.response.GiftAcceptResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

/**
 * Same flow as GiftAcceptPresenter, but it goes through GiftAcceptModel and reports to
 * GiftResultCallback.
 */
public class GiftAcceptPresenterImpl  extends BasePresenter implements GiftAcceptContract2 {

    private GiftAcceptModel service;

    /**
     * The same view is also passed to each CommonSubscriber this presenter creates.
     */
    private GiftResultCallback giftResultCallback;

    public GiftAcceptPresenterImpl(GiftResultCallback view1) {
        this.giftResultCallback = view1;
        service = new GiftAcceptModelImpl();
    }
    @Override
    public void acceptGift(GiftAcceptRequest request){
        giftResultCallback.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(service.acceptGift(request).subscribeWith(new CommonSubscriber<String>(giftResultCallback){
                    @Override
                    public void onNext(String s) {
                        giftResultCallback.hideProgress();
                        ResponseParser<GiftAcceptResponse> parser=new ResponseParser<>(s,GiftAcceptResponse.class, new ResponseParserCallBack<GiftAcceptResponse>() {
                            @Override
                            public void onSuccess(GiftAcceptResponse gifts) {
                                // The parsed response is passed on unchanged, and the request is
                                // not passed back.
                                giftResultCallback.onGiftResultReceived(gifts);
                            }

                            @Override
                            public void onFailure(int i, String s) {
                                giftResultCallback.onGiftResultFailed(i,s);
                            }
                        });
                        parser.parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        giftResultCallback.hideProgress();
                        // Called after progress is cleared, so CommonSubscriber's own error
                        // handling comes last.
                        super.onError(e);
                    }
                }));
            }
        });

    }
}
