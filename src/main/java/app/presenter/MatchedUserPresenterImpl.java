/*
 * Loads a page of users through MatchedUserListApiImpl and hands it to a UserListPageCallback.
 * Progress is shown, the request runs once the notifyComplete listener fires, and the subscription
 * is registered with addDisposable. The reply is parsed as a list of UserInfoResponse with a
 * PageBean, and success passes both to onUserListLoaded. A parsed failure reports code, message
 * and the page number read from the request, while a stream error only hides progress and defers
 * to the base onError.
 */
package app.presenter;

import app.api.MatchedUserListModel;
import app.api.MatchedUserListApiImpl;
import app.callback.UserListPageCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.request.GetMatchedUserListRequest;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBackForList;

import java.util.ArrayList;

/**
 * Loads a page of the discover feed; a failure carries the page that was asked for.
 */
public class MatchedUserPresenterImpl extends BasePresenter implements MatchedUserPresenter {
    private MatchedUserListModel service;
    private UserListPageCallback view;

    public MatchedUserPresenterImpl(UserListPageCallback view) {
        this.view = view;
        service = new MatchedUserListApiImpl();
    }

    @Override
    public void getMatchedUserList(final GetMatchedUserListRequest request) {
        view.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(service.getMatchedUserList(request).subscribeWith(new CommonSubscriber<String>(view) {
                    @Override
                    public void onNext(String response) {
                        view.hideProgress();
                        new ResponseParser<ArrayList<UserInfoResponse>>(response, UserInfoResponse.class, new ResponseParserCallBackForList<ArrayList<UserInfoResponse>>() {
                            @Override
                            public void onSuccess(ArrayList<UserInfoResponse> list, PageBean pageBean) {
                                view.onUserListLoaded(list, pageBean);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                // The page comes from the captured request, not the reply, since a
                                // failed parse yields no PageBean; for example, a failed request
                                // for page 3 reports 3.
                                view.onUserListFailed(code, msg, request.getPage());
                            }
                        }).parse(true);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Unlike a parsed failure, a stream error does not call onUserListFailed,
                        // so no page number reaches the view on this path.
                        view.hideProgress();
                        super.onError(t);
                    }
                }));
            }
        });
    }
}
