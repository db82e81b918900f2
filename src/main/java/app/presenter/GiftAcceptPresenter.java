/*
 * Accepts a gift. acceptGift shows progress, then calls GiftAcceptModel.acceptGift only when the
 * CompleteListener passed to notifyComplete gets onComplete. The String reply is parsed into a
 * GiftAcceptResponse, which goes to GiftAcceptCallback on success. A failure gives the callback a
 * code and message without the original request.
 */
package app.presenter;

import app.api.GiftAcceptModel;
import app.api.GiftAcceptModelImpl;
import app.callback.GiftAcceptCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.GiftAcceptRequest;
import com.calnodor.unicorn.entity.response.GiftAcceptResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class GiftAcceptPresenter extends BasePresenter implements GiftAcceptContract {

    /**
     * A GiftAcceptModelImpl created per presenter in the constructor.
     */
    private GiftAcceptModel service;

    private GiftAcceptCallback giftAcceptCallback;

    public GiftAcceptPresenter(GiftAcceptCallback view1) {
        this.giftAcceptCallback = view1;
        service = new GiftAcceptModelImpl();
    }
    @Override
    public void acceptGift(GiftAcceptRequest request){
        giftAcceptCallback.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(service.acceptGift(request).subscribeWith(new CommonSubscriber<String>(giftAcceptCallback){
                    @Override
                    public void onNext(String s) {
                        // Hidden before the parser runs, so both parser outcomes find progress
                        // already cleared.
                        giftAcceptCallback.hideProgress();
                        ResponseParser<GiftAcceptResponse> parser=new ResponseParser<>(s,GiftAcceptResponse.class, new ResponseParserCallBack<GiftAcceptResponse>() {
                            @Override
                            public void onSuccess(GiftAcceptResponse gifts) {
                                giftAcceptCallback.onGiftAccepted(gifts);
                            }

                            @Override
                            public void onFailure(int i, String s) {
                                giftAcceptCallback.onGiftAcceptFailed(i,s);
                            }
                        });
                        parser.parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Progress is cleared here too, because an error can end the stream
                        // without any onNext.
                        giftAcceptCallback.hideProgress();
                        super.onError(e);
                    }
                }));
            }
        });

    }
}
