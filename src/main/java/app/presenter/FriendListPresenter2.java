/*
 * Loads a page of friends through FriendListApi and passes the parsed user list to a
 * UserListAppendCallback view. loadFriendList shows progress and hands notifyComplete a
 * CompleteListener whose onComplete starts getFriendList. A reply is parsed as a list of
 * UserInfoResponse with a PageBean. On success the view gets both of these plus the caller's
 * isRefresh flag. On failure it gets the code, the message and the requested page number.
 * Transport errors hide progress and go to CommonSubscriber.onError.
 */
package app.presenter;

import app.api.FriendListApi;
import app.api.FriendListApiImpl;
import app.callback.UserListAppendCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.request.GetFriendListRequest;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBackForList;

import java.util.ArrayList;

public class FriendListPresenter2 extends BasePresenter implements FriendListPresenter {
    private FriendListApi service;
    private UserListAppendCallback view;

    public FriendListPresenter2(UserListAppendCallback view) {
        this.view = view;
        service = new FriendListApiImpl();
    }

    @Override
    public void loadFriendList(GetFriendListRequest request, boolean isRefresh) {
        view.showProgress();

        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(service.getFriendList(request)
                        .subscribeWith(new CommonSubscriber<String>(view) {
                            @Override
                            public void onNext(String response) {
                                view.hideProgress();

                                // The element class UserInfoResponse is passed, not ArrayList; the
                                // list callback then receives the ArrayList together with its
                                // PageBean.
                                new ResponseParser<ArrayList<UserInfoResponse>>(response, UserInfoResponse.class, new ResponseParserCallBackForList<ArrayList<UserInfoResponse>>() {
                                    @Override
                                    public void onSuccess(ArrayList<UserInfoResponse> userInfoResponses, PageBean pageBean) {
                                        view.onUserListAppended(userInfoResponses, pageBean, isRefresh);
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        // request.getPage() is read from the same request object
                                        // that was sent, so a failed request for page 3 reports
                                        // page 3 to the view.
                                        view.onUserListAppendFailed(code, msg, request.getPage());
                                    }

                                }).parse(true);
                            }

                            @Override
                            public void onError(Throwable t) {
                                view.hideProgress();

                                super.onError(t);
                            }
                        }));
            }
        });
    }
    
}
