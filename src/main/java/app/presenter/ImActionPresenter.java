/*
 * Sends an IM status update and reports whether it succeeded to an ImActionView. handleIm shows
 * progress and calls updateImStatus inside the listener passed to notifyComplete. Progress is
 * hidden when a reply or an error arrives. The reply is parsed only to tell success from failure.
 * Both outcomes hand the original IMRequest back to the view.
 */
package app.presenter;

import app.api.ImStatusModel;
import app.api.ImStatusModelImpl;
import app.callback.ImActionView;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.IMRequest;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class ImActionPresenter extends BasePresenter implements ImActionContract {
    private ImStatusModel api;
    private ImActionView view;

    public ImActionPresenter(ImActionView view){
        this.view = view;
        this.api = new ImStatusModelImpl();
    }

    @Override
    public void handleIm(IMRequest request) {
        view.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                // The subscription is kept through addDisposable, and the view is given to
                // CommonSubscriber for its default error handling.
                addDisposable(api.updateImStatus(request).subscribeWith(new CommonSubscriber<String>(view    ){
                    @Override
                    public void onNext(String msg) {
                        view.hideProgress();
                        // The body is parsed as a plain Object whose value onSuccess ignores; only
                        // whether parsing succeeds or fails matters.
                        new ResponseParser(msg, Object.class, new ResponseParserCallBack<Object>() {
                            @Override
                            public void onFailure(int code, String message) {
                                // The request goes back with the failure so the view can match the
                                // error to the IM action that caused it.
                                view.onImRequestFailed(code,message, request);
                            }

                            @Override
                            public void onSuccess(Object o) {
                                // Success carries no server data, only the request that was
                                // accepted.
                                view.onImRequestSucceeded(request);
                            }
                        }).parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        super.onError(e);
                    }
                }));
            }
        });
    }
}
