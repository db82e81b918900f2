/*
 * Sends a FriendRequest through FriendDeleteModel.deleteFriend once the CompleteListener handed to
 * notifyComplete runs, with progress shown before the call and hidden on a reply or an error. The
 * reply is parsed as an untyped Object that is thrown away. The view receives only a success or a
 * code-and-message failure, and both carry the request back so the view can match the result.
 */
package app.presenter;

import app.api.FriendDeleteModel;
import app.api.FriendDeleteModelImpl;
import app.callback.FriendRequestCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.FriendRequest;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class FriendPresenter extends BasePresenter implements FriendContract {

    /**
     * A FriendDeleteModelImpl made in the constructor; apart from the view, the presenter holds no
     * other state.
     */
    private FriendDeleteModel service;
    private FriendRequestCallback friendRequestCallback;

    public FriendPresenter(FriendRequestCallback view) {
        this.friendRequestCallback = view;
        service = new FriendDeleteModelImpl();
    }
    @Override
    public void sendFriendRequest(final FriendRequest request) {
        // Progress stays visible until the deferred call produces onNext or onError.
        friendRequestCallback.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(service.deleteFriend(request).subscribeWith(
                        new CommonSubscriber<String>(friendRequestCallback){
                            @Override
                            public void onNext(String s) {
                                friendRequestCallback.hideProgress();
                                ResponseParser<Object> parser=new ResponseParser<>(s, Object.class, new ResponseParserCallBack<Object>() {
                                    @Override
                                    public void onFailure(int i, String s) {
                                        friendRequestCallback.onFriendRequestFailed(i,s,request);
                                    }

                                    @Override
                                    public void onSuccess(Object o) {
                                        friendRequestCallback.onFriendRequestSucceeded(request);
                                    }
                                });
                                parser.parse(true);

                            }

                            @Override
                            public void onError(Throwable e) {
                                friendRequestCallback.hideProgress();

                                // Delegates to CommonSubscriber only after progress has been
                                // cleared.
                                super.onError(e);
                            }
                        }));
            }
        });

    }

}
