/*
 * Deletes a member from a group and reports the result to a CommonIdStatusCallback. Progress is
 * shown, then the delete call is subscribed inside the notifyComplete listener and registered with
 * addDisposable. The reply is parsed with Object as its type, so only success or failure matters;
 * on success the view receives the same CommonIDRequest it sent. Parsed failures pass the server's
 * code and message, and stream errors pass -1 with the throwable's message before the base
 * subscriber's onError runs.
 */
package app.presenter;

import app.api.GroupMemberApi;
import app.api.GroupMemberApiImpl;
import app.callback.CommonIdStatusCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

/**
 * Removes a group member. The reply body is parsed as Object; the view gets the request back on
 * success.
 */
public class GroupMemberService extends BasePresenter implements GroupCreateService {
    private GroupMemberApi service;
    private CommonIdStatusCallback commonIdStatusCallback;

    public GroupMemberService(CommonIdStatusCallback view) {
        this.commonIdStatusCallback = view;
        service = new GroupMemberApiImpl();
    }

    @Override
    public void deleteMember(final CommonIDRequest request) {
        commonIdStatusCallback.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(service.deleteGroupMember(request).subscribeWith(new CommonSubscriber<String>(commonIdStatusCallback) {
                    @Override
                    public void onNext(String s) {
                        commonIdStatusCallback.hideProgress();
                        // Object.class means the body's content is not used; the parser only
                        // decides between success and failure.
                        new ResponseParser<Object>(s, Object.class, new ResponseParserCallBack<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                // The parsed object is dropped and the original request is handed
                                // back, so the view can tell which group and member the result is
                                // for.
                                commonIdStatusCallback.onCommonIdStatusSucceeded(request);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                commonIdStatusCallback.onCommonIdStatusFailed(code, msg);
                            }
                        }).parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        commonIdStatusCallback.hideProgress();
                        commonIdStatusCallback.onCommonIdStatusFailed(-1, e.getMessage());
                        super.onError(e);
                    }
                }));
            }
        });
    }
}
