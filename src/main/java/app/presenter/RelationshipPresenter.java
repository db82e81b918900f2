/*
 * Clears user relationships through RelationshipCleanApi and reports the result to an
 * ActionCallback view. cleanRelationships shows no progress and does not go through
 * notifyComplete. It subscribes at once, parses the reply as an Object, and calls onActionDone or
 * onActionFailed.
 */
package app.presenter;

import app.api.CleanUserRelationshipsModelImpl;
import app.api.RelationshipCleanApi;
import app.callback.ActionCallback;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.CleanUserRelationshipsRequest;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class RelationshipPresenter extends BasePresenter implements RelationshipContract {
    private ActionCallback view;
    private RelationshipCleanApi api;

    public RelationshipPresenter(ActionCallback view){
        this.view = view;
        this.api = new CleanUserRelationshipsModelImpl();
    }

    @Override
    public void cleanRelationships(CleanUserRelationshipsRequest request) {
        // The call starts immediately on invocation, so the caller controls timing; the
        // subscription is still registered with addDisposable.
        addDisposable(api.cleanUserRelationships(request).subscribeWith(new CommonSubscriber<String>(view    ){
            @Override
            public void onNext(String msg) {
                // The parsed value is ignored; success only signals that the clean finished.
                new ResponseParser(msg, Object.class, new ResponseParserCallBack<Object>() {
                    @Override
                    public void onFailure(int code, String message) {
                        view.onActionFailed(code,message);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        view.onActionDone();
                    }
                }).parse(true);
            }

            @Override
            public void onError(Throwable e) {
                // Errors go straight to CommonSubscriber's handling; there is no progress
                // indicator to clear on this path.
                super.onError(e);
            }
        }));

    }
}
