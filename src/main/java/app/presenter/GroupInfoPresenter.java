/*
 * When removeItem is called, sends a CommonIDRequest through AidRequestApiImpl's requestByAid and
 * reports to a GroupInfoCallback view. Progress is shown first, and the call is subscribed only
 * inside the listener given to notifyComplete; addDisposable keeps the subscription. The response
 * is parsed as a GroupInfoBean. Success passes only that bean and not the request, and failure
 * passes a status code and message.
 */
package app.presenter;

import app.api.AidRequestApi;
import app.api.AidRequestApiImpl;
import app.callback.GroupInfoCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.common.GroupInfoBean;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class GroupInfoPresenter extends BasePresenter implements ItemRemoveContract {
    private GroupInfoCallback view;
    private AidRequestApi model;
    public GroupInfoPresenter(GroupInfoCallback view) {
        this.view = view;
        this.model = new AidRequestApiImpl();
    }

    @Override
    public void removeItem(CommonIDRequest request) {
        view.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(model.requestByAid(request).subscribeWith(new CommonSubscriber<String>(view) {
                    @Override
                    public void onNext(String s) {
                        view.hideProgress();
                        ResponseParser responseParser = new ResponseParser(s, GroupInfoBean.class, new ResponseParserCallBack<GroupInfoBean>() {
                            @Override
                            public void onSuccess(GroupInfoBean groupInfoBean) {
                                // The view receives just the parsed bean, so it has to identify
                                // the group from the bean itself.
                                view.onGroupInfoLoaded(groupInfoBean);
                            }

                            @Override
                            public void onFailure(int statusCode, String msg) {
                                view.onGroupInfoFailed(statusCode, msg);
                            }
                        });
                        responseParser.parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        // Errors only hide progress here; no failure callback is sent, and the
                        // base subscriber handles the rest.
                        super.onError(e);
                    }
                }));
            }
        });
    }
}
