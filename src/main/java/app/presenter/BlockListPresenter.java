/*
 * Loads a page of the block list through BlockListApi and hands the parsed users, with paging
 * data, to a UserPageCallback. getBlockList shows progress and then places the fetch inside a
 * CompleteListener given to notifyComplete. The subscription is tracked with addDisposable.
 * Replies are parsed as a list of UserInfoResponse, so the list-style parser callback supplies
 * both the items and a PageBean.
 */
package app.presenter;

import app.api.BlockListApi;
import app.api.BlockListApiImpl;
import app.callback.UserPageCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.request.GetBlockListRequest;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBackForList;

import java.util.ArrayList;

public class BlockListPresenter extends BasePresenter implements BlockListContract {

    private UserPageCallback userPageView;
    private BlockListApi model;

    public BlockListPresenter(UserPageCallback view) {
        this.userPageView = view;
        this.model = new BlockListApiImpl();
    }

    @Override
    public void getBlockList(final GetBlockListRequest request) {
        userPageView.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(model.fetchBlockList(request).subscribeWith(new CommonSubscriber<String>(userPageView) {
                    @Override
                    public void onNext(String s) {
                        userPageView.hideProgress();
                        // Each element is parsed as a UserInfoResponse, and the list callback
                        // returns them in an ArrayList together with the PageBean.
                        ResponseParser responseParser = new ResponseParser(s, UserInfoResponse.class, new ResponseParserCallBackForList<ArrayList<UserInfoResponse>>() {
                            @Override
                            public void onSuccess(ArrayList<UserInfoResponse> data, PageBean pageBean) {
                                userPageView.onUserPageLoaded(data, pageBean);
                            }

                            @Override
                            public void onFailure(int errCode, String errMsg) {
                                // The requested page number is passed back so the view knows which
                                // page of the list failed, for example a later page rather than
                                // the first load.
                                userPageView.onUserPageFailed(errCode, errMsg, request.getPage());
                            }
                        });
                        responseParser.parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors skip the parser: progress is hidden, then
                        // CommonSubscriber's own onError takes over and onUserPageFailed is not
                        // called.
                        userPageView.hideProgress();
                        super.onError(e);
                    }
                }));
            }
        });
    }
}
