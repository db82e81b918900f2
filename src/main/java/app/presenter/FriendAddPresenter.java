/*
 * Sends a FriendRequest through FriendRequestApi and reports the outcome to an AddFriendCallback
 * view. addFriend shows progress and passes notifyComplete a CompleteListener; the
 * sendFriendRequest call is made only when that listener's onComplete runs. A reply string is
 * parsed into AddFriendResponse, and parser success or failure reaches the view together with the
 * original request. Transport errors hide progress and then defer to CommonSubscriber.onError.
 */
package app.presenter;

import app.api.FriendRequestApi;
import app.api.FriendRequestApiImpl;
import app.callback.AddFriendCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.FriendRequest;
import com.calnodor.unicorn.entity.response.AddFriendResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

//添加好友
public class FriendAddPresenter extends BasePresenter implements FriendAddContract {
    private FriendRequestApi service;
    private AddFriendCallback view;

    public FriendAddPresenter( AddFriendCallback view) {
        this.view = view;
        service = new FriendRequestApiImpl();
    }

    @Override
    public void addFriend(FriendRequest request) {
        view.showProgress();

        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                // The request is captured from addFriend's parameter, so the same object that is
                // sent is the one handed back to the view in both parser callbacks.
                addDisposable(service.sendFriendRequest(request)
                        .subscribeWith(new CommonSubscriber<String>(view) {
                            @Override
                            public void onNext(String response) {
                                // Progress is hidden before parsing, so it ends whether the parser
                                // reports success or failure.
                                view.hideProgress();

                                new ResponseParser<AddFriendResponse>(response, AddFriendResponse.class, new ResponseParserCallBack<AddFriendResponse>() {
                                    @Override
                                    public void onSuccess(AddFriendResponse infoResponse) {
                                        view.onAddFriendSucceeded(request, infoResponse);
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        view.onAddFriendFailed(code, msg, request);
                                    }

                                }).parse(true);
                            }

                            @Override
                            public void onError(Throwable t) {
                                view.hideProgress();

                                // Base error handling runs last, after progress has been hidden.
                                super.onError(t);
                            }
                        }));
            }
        });
    }

}
