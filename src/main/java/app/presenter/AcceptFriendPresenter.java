/*
 * Accepts a friend request through FriendAcceptApi and reports to an AcceptFriendCallback.
 * acceptFriend shows progress, waits for notifyComplete, then subscribes. Each outcome hides
 * progress first, then passes a parsed response, a parser failure or a stream error to the view.
 */
package app.presenter;

import app.api.FriendAcceptApi;
import app.api.FriendAcceptApiImpl;
import app.callback.AcceptFriendCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.AcceptFriendRequest;
import com.calnodor.unicorn.entity.response.AcceptFriendResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

/**
 * Accepts a friend request and hands the parsed AcceptFriendResponse, or the failure, to the view.
 */
public class AcceptFriendPresenter extends BasePresenter implements AcceptFriendContract {
    private FriendAcceptApi service;
    private AcceptFriendCallback acceptFriendCallback;

    public AcceptFriendPresenter(AcceptFriendCallback view) {
        this.acceptFriendCallback = view;
        // The API is created here rather than passed in, so each presenter has its own
        // FriendAcceptApiImpl.
        service = new FriendAcceptApiImpl();
    }

    @Override
    public void acceptFriend(final AcceptFriendRequest request) {
        // Progress shows at once, but the request starts only when notifyComplete calls back.
        acceptFriendCallback.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                // The subscription is handed to addDisposable from BasePresenter, and the
                // subscriber is also given the view.
                addDisposable(service.acceptFriend(request).subscribeWith(new CommonSubscriber<String>(acceptFriendCallback) {
                    @Override
                    public void onNext(String s) {
                        acceptFriendCallback.hideProgress();
                        // A parse failure comes back through onFailure with the parser's code, so
                        // the view gets the same failure callback for server errors and stream
                        // errors.
                        new ResponseParser<AcceptFriendResponse>(s, AcceptFriendResponse.class, new ResponseParserCallBack<AcceptFriendResponse>() {
                            @Override
                            public void onSuccess(AcceptFriendResponse response) {
                                acceptFriendCallback.onAcceptFriendSucceeded(response);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                acceptFriendCallback.onAcceptFriendFailed(code, msg);
                            }
                        }).parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        acceptFriendCallback.hideProgress();
                        // -1 marks a stream error that carries no server code; super.onError still
                        // runs afterwards.
                        acceptFriendCallback.onAcceptFriendFailed(-1, e.getMessage());
                        super.onError(e);
                    }
                }));
            }
        });
    }
}
