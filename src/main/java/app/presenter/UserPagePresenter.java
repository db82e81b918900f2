/*
 * Loads a page of users through PageApi.fetchPage and passes it to a UserListAllCallback view.
 * loadUserPage shows progress and gives notifyComplete a CompleteListener whose onComplete makes
 * the call. The reply is parsed as a List of UserInfoResponse with a PageBean, and both are handed
 * to the view on success. Failure passes the code and the message without the page. Transport
 * errors hide progress and defer to CommonSubscriber.onError.
 */
package app.presenter;

import app.api.PageApi;
import app.api.PageApiImpl;
import app.callback.UserListAllCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.request.PageRequest;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBackForList;

import java.util.List;

//用户列表
public class UserPagePresenter extends BasePresenter implements UserPageContract {
    private PageApi service;
    private UserListAllCallback view;

    public UserPagePresenter(UserListAllCallback view) {
        this.view = view;
        service = new PageApiImpl();
    }

    @Override
    public void loadUserPage(PageRequest request) {
        view.showProgress();

        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                // fetchPage runs only in onComplete, so nothing is requested until notifyComplete
                // calls the listener.
                addDisposable(service.fetchPage(request)
                        .subscribeWith(new CommonSubscriber<String>(view) {
                            @Override
                            public void onNext(String response) {
                                view.hideProgress();

                                // The element class, not List, is given; the list callback returns
                                // the parsed list and its PageBean together.
                                new ResponseParser<List<UserInfoResponse>>(response, UserInfoResponse.class, new ResponseParserCallBackForList<List<UserInfoResponse>>() {
                                    @Override
                                    public void onSuccess(List<UserInfoResponse> accountActionResponse, PageBean pageBean) {
                                        view.onUserListAllLoaded(accountActionResponse, pageBean);
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        view.onUserListAllFailed(code, msg);
                                    }

                                }).parse(true);
                            }

                            @Override
                            public void onError(Throwable t) {
                                view.hideProgress();

                                // Base error handling runs once progress is hidden.
                                super.onError(t);
                            }
                        }));
            }
        });
    }

}
