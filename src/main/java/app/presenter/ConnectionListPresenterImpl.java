/*
 * Shows progress, then, once the listener handed to notifyComplete fires, subscribes to the
 * connection-list call and registers the subscription with addDisposable. The raw string reply
 * goes through ResponseParser as a list of UserInfoResponse with a PageBean, and the parser's two
 * callbacks decide which view method runs. The isRefresh flag is never used to build the request;
 * it is captured by the closures and passed back untouched with the parsed users and page.
 */
package app.presenter;

import app.api.ConnectionListApiImpl;
import app.api.ConnectionListModel;
import app.callback.UserListRefreshCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.request.GetConnectionListRequest;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBackForList;

import java.util.ArrayList;

/**
 * Loads the connections list and hands the users, the page and the isRefresh flag to the view.
 */
public class ConnectionListPresenterImpl extends BasePresenter implements ConnectionListContract {
    /**
     * Created in the constructor and never replaced, so every load goes through the same API
     * object.
     */
    private ConnectionListModel service;
    private UserListRefreshCallback view;

    public ConnectionListPresenterImpl(UserListRefreshCallback view) {
        this.view = view;
        service = new ConnectionListApiImpl();
    }

    @Override
    public void loadConnectionList(final GetConnectionListRequest request, final boolean isRefresh) {
        view.showProgress();
        // The network call starts only inside onComplete, so nothing is requested until that
        // listener runs, while progress is already showing.
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(service.getConnectionList(request).subscribeWith(new CommonSubscriber<String>(view) {
                    @Override
                    public void onNext(String response) {
                        // Progress is hidden before parsing, so it goes away whether the parsed
                        // body ends in onSuccess or onFailure.
                        view.hideProgress();
                        new ResponseParser<ArrayList<UserInfoResponse>>(response, UserInfoResponse.class, new ResponseParserCallBackForList<ArrayList<UserInfoResponse>>() {
                            @Override
                            public void onSuccess(ArrayList<UserInfoResponse> users, PageBean pageBean) {
                                view.onUserListRefreshed(users, pageBean, isRefresh);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                view.onRefreshFailed(code, msg);
                            }
                        }).parse(true);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Only the spinner is handled here; unlike a parsed failure, a stream
                        // error never reaches onRefreshFailed, and the rest of its handling is
                        // whatever the super call does.
                        view.hideProgress();
                        super.onError(t);
                    }
                }));
            }
        });
    }
}
