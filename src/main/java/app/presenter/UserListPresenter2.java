/*
 * Fetches a paged list of users for an ID and reports it to a UserListWithIdCallback view.
 * getUserList shows progress and calls checkCommonId on a ContentFetchApiImpl once notifyComplete
 * runs its listener. Progress is hidden on the reply or on an error. The reply is parsed with a
 * list-aware callback that yields an ArrayList of UserInfoResponse and a PageBean. A failure
 * returns the code, the message and the original request.
 */
package app.presenter;

import app.api.CommonIdApi;
import app.api.ContentFetchApiImpl;
import app.callback.UserListWithIdCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBackForList;

import java.util.ArrayList;

public class UserListPresenter2 extends BasePresenter implements UserListContract {
    private CommonIdApi api;
    private UserListWithIdCallback view;

    public UserListPresenter2(UserListWithIdCallback view) {
        this.view = view;
        // The API is created once per presenter, so every getUserList call on this instance uses
        // the same ContentFetchApiImpl.
        api = new ContentFetchApiImpl();
    }

    @Override
    public void getUserList(CommonIDRequest request) {
        view.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                // The subscription is registered with addDisposable; CommonSubscriber gets the
                // view so errors it handles itself can reach it.
                addDisposable(api.checkCommonId(request).subscribeWith(new CommonSubscriber<String>(view) {
                    @Override
                    public void onNext(String message) {
                        view.hideProgress();
                        // UserInfoResponse.class names the element type; with
                        // ResponseParserCallBackForList the result arrives as an ArrayList of
                        // those elements plus a PageBean.
                        new ResponseParser(message, UserInfoResponse.class, new ResponseParserCallBackForList<ArrayList<UserInfoResponse>>() {
                            @Override
                            public void onSuccess(ArrayList<UserInfoResponse> userInfoResponses, PageBean pageBean) {
                                // The PageBean is passed through untouched alongside the list for
                                // the view's paging.
                                view.onUserListWithIdLoaded(userInfoResponses, pageBean);
                            }

                            @Override
                            public void onFailure(int code, String message) {
                                // The request is returned with the failure so the view can tell
                                // which ID's list failed to load.
                                view.onUserListWithIdFailed(code, message, request);
                            }
                        }).parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing progress here as well as in onNext covers streams that fail
                        // before any reply string arrives.
                        view.hideProgress();
                        super.onError(e);
                    }
                }));
            }
        });
    }
}
