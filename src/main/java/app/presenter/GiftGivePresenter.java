/*
 * Sends a gift request and reports the outcome to an IapGiftCallback. After showing progress, the
 * call is subscribed only when the notifyComplete listener fires, and the subscription is
 * registered with addDisposable. A reply string is parsed into IAPGiftBean; a parsed success goes
 * to onIapGiftSucceeded, and a parsed failure goes to onIapGiftFailed with the server's code and
 * message. A stream error also ends in onIapGiftFailed, with code -1, so the view has one failure
 * callback for both cases.
 */
package app.presenter;

import app.api.GiftGiveApiImpl;
import app.api.GiftGiveModel;
import app.callback.IapGiftCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.common.IAPGiftBean;
import com.calnodor.unicorn.entity.request.GiftGiveRequest;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

/**
 * Sends a friend request with a gift; the reply is the sender's gift balance (IAPGiftBean).
 */
public class GiftGivePresenter extends BasePresenter implements GiftGiveContract {
    private GiftGiveModel service;
    /**
     * The same object receives progress, success and failure calls, and is also handed to
     * CommonSubscriber.
     */
    private IapGiftCallback iapGiftCallback;

    public GiftGivePresenter(IapGiftCallback view) {
        this.iapGiftCallback = view;
        service = new GiftGiveApiImpl();
    }

    @Override
    public void giveGift(final GiftGiveRequest request) {
        iapGiftCallback.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(service.giveGift(request).subscribeWith(new CommonSubscriber<String>(iapGiftCallback) {
                    @Override
                    public void onNext(String s) {
                        iapGiftCallback.hideProgress();
                        new ResponseParser<IAPGiftBean>(s, IAPGiftBean.class, new ResponseParserCallBack<IAPGiftBean>() {
                            @Override
                            public void onSuccess(IAPGiftBean gift) {
                                iapGiftCallback.onIapGiftSucceeded(gift);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                iapGiftCallback.onIapGiftFailed(code, msg);
                            }
                        }).parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        iapGiftCallback.hideProgress();
                        // -1 marks an error raised before any reply was parsed, and the message is
                        // the throwable's, which may be null; super.onError runs only after the
                        // view has been told.
                        iapGiftCallback.onIapGiftFailed(-1, e.getMessage());
                        super.onError(e);
                    }
                }));
            }
        });
    }
}
