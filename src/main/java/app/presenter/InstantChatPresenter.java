/*
 * Sends an instant chat request and reports the result to an InstantChatCallback. Progress is
 * shown, then the call is subscribed when the notifyComplete listener fires and registered with
 * addDisposable. The reply is parsed into IAPInstantChatBean; on success the view gets both the
 * original CommonIDRequest and that bean, and on a parsed failure the server's code and message. A
 * stream error hides progress, reports code -1 with the throwable's message, then passes the error
 * to the base subscriber.
 */
package app.presenter;

import app.api.InstantChatApi;
import app.api.InstantChatApiImpl;
import app.callback.InstantChatCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.common.IAPInstantChatBean;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

/**
 * Sends an instant chat; the reply is the sender's instant-chat balance (IAPInstantChatBean).
 */
public class InstantChatPresenter extends BasePresenter implements InstantChatContract {
    private InstantChatApi service;
    private InstantChatCallback instantChatCallback;

    public InstantChatPresenter(InstantChatCallback view) {
        this.instantChatCallback = view;
        service = new InstantChatApiImpl();
    }

    @Override
    public void sendInstantChat(final CommonIDRequest request) {
        instantChatCallback.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(service.sendInstantChat(request).subscribeWith(new CommonSubscriber<String>(instantChatCallback) {
                    @Override
                    public void onNext(String s) {
                        // Hiding progress comes first, so the spinner disappears whichever parse
                        // callback fires.
                        instantChatCallback.hideProgress();
                        new ResponseParser<IAPInstantChatBean>(s, IAPInstantChatBean.class, new ResponseParserCallBack<IAPInstantChatBean>() {
                            @Override
                            public void onSuccess(IAPInstantChatBean data) {
                                // The request is returned alongside the parsed bean, so the view
                                // knows which recipient the send was for without keeping its own
                                // state.
                                instantChatCallback.onInstantChatSucceeded(request, data);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                instantChatCallback.onInstantChatFailed(code, msg);
                            }
                        }).parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        instantChatCallback.hideProgress();
                        instantChatCallback.onInstantChatFailed(-1, e.getMessage());
                        super.onError(e);
                    }
                }));
            }
        });
    }
}
