/*
 * Sends a GroupInfoRequest through GroupApiImpl's getGroupInfo and reports a parsed
 * GroupIdResponse to a GroupIdCallback view. It subscribes right after showing progress without
 * waiting on notifyComplete, and keeps the subscription through addDisposable. On success the view
 * gets both the original request and the parsed response, so the result can be matched to what was
 * asked. Failures carry a status code and message.
 */
package app.presenter;

import app.api.GroupApiImpl;
import app.api.GroupInfoApi;
import app.callback.GroupIdCallback;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.GroupInfoRequest;
import com.calnodor.unicorn.entity.response.GroupIdResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class GroupIdPresenter extends BasePresenter implements GroupIdContract {
    private GroupIdCallback view;
    private GroupInfoApi model;

    public GroupIdPresenter(GroupIdCallback view) {
        this.view = view;
        this.model = new GroupApiImpl();
    }

    @Override
    public void fetchGroupId(GroupInfoRequest request) {
        view.showProgress();
        addDisposable(model.getGroupInfo(request)
                .subscribeWith(new CommonSubscriber<String>(view) {
                    @Override
                    public void onNext(String s) {
                        view.hideProgress();
                        ResponseParser responseParser = new ResponseParser(s, GroupIdResponse.class, new ResponseParserCallBack<GroupIdResponse>() {
                            @Override
                            public void onSuccess(GroupIdResponse groupIdResponse) {
                                view.onGroupIdReceived(request, groupIdResponse);
                            }

                            @Override
                            public void onFailure(int statusCode, String msg) {
                                view.onGroupIdFailed(statusCode, msg);
                            }
                        });
                        responseParser.parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        // A transport error becomes a failure with status code -1 and the
                        // exception's message. The error is then passed on to the base subscriber.
                        view.onGroupIdFailed(-1, e.getMessage());
                        super.onError(e);
                    }
                }));
    }
}
