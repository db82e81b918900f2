/*
 * Sends a GroupInfoRequest through GroupInfoModel.updateGroupInfo and shows progress meanwhile,
 * deferring the call into the CompleteListener given to notifyComplete. The reply is parsed as an
 * untyped Object whose content is dropped. Success tells the view only that the request went
 * through, while failure adds the parser's code and message, and both hand the request back.
 */
package app.presenter;

import app.api.GroupInfoModel;
import app.api.GroupInfoModelImpl;
import app.callback.GroupInfoRequestCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.GroupInfoRequest;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class GroupInfoPresenter2  extends BasePresenter implements GroupInfoContract2  {

    /**
     * Set once in the constructor to a GroupInfoModelImpl.
     */
    private GroupInfoModel service;
    private GroupInfoRequestCallback groupInfoRequestCallback;

    public GroupInfoPresenter2(GroupInfoRequestCallback view) {
        this.groupInfoRequestCallback = view;
        service = new GroupInfoModelImpl();
    }


    @Override
    public void loadGroupInfo(final GroupInfoRequest request) {
        // Shown before the deferred call starts; only onNext or onError below hide it again.
        groupInfoRequestCallback.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(service.updateGroupInfo(request)
                        .subscribeWith(new CommonSubscriber<String>(groupInfoRequestCallback){

                            @Override
                            public void onNext(String s) {
                                // Cleared ahead of parsing, so neither parser outcome leaves the
                                // spinner up.
                                groupInfoRequestCallback.hideProgress();
                                ResponseParser<Object> parser=new ResponseParser<>(s,Object.class,
                                        new ResponseParserCallBack<Object>() {
                                            @Override
                                            public void onSuccess(Object o) {
                                                groupInfoRequestCallback.onGroupInfoRequestSucceeded(request);
                                            }

                                            @Override
                                            public void onFailure(int i, String s) {
                                                groupInfoRequestCallback.onGroupInfoRequestFailed(i,s, request);

                                            }
                                        });
                                parser.parse(true);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Cleared here as well, because an error may end the stream before
                                // any onNext.
                                groupInfoRequestCallback.hideProgress();
                                super.onError(e);
                            }
                        }));
            }
        });

    }
}
