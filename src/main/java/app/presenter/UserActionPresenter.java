/*
 * Sends a request for an ID through CommonOptionApi and reports the outcome to a
 * CommonIdHttpCallback view. requestById shows progress and calls fetchCommonOption inside the
 * listener passed to notifyComplete. It hides progress when a reply or error arrives. The reply is
 * parsed as an Object. A parsed failure hands the view the full HttpResponse plus the request, and
 * a success hands it only the request.
 */
package app.presenter;

import app.api.CommonIdRequestApiImpl;
import app.api.CommonOptionApi;
import app.callback.CommonIdHttpCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.network.response.HttpResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBackCommon;

public class UserActionPresenter extends BasePresenter implements RequestByIdContract {
    private CommonOptionApi api;
    private CommonIdHttpCallback view;

    public UserActionPresenter(CommonIdHttpCallback view){
        this.view = view;
        this.api = new CommonIdRequestApiImpl();
    }

    @Override
    public void requestById(CommonIDRequest request) {
        view.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                // The subscription is registered with addDisposable; CommonSubscriber is bound to
                // the view for its own error reporting.
                addDisposable(api.fetchCommonOption(request).subscribeWith(new CommonSubscriber<String>(view){
                    @Override
                    public void onNext(String msg) {
                        view.hideProgress();
                        // The Common callback variant reports failures as a whole HttpResponse, so
                        // the view sees more than a code and message.
                        new ResponseParser(msg, Object.class, new ResponseParserCallBackCommon<Object>() {
                            @Override
                            public void onFailure(HttpResponse httpResponse) {
                                // The failing request is passed back so the view can tell which ID
                                // the HTTP failure belongs to.
                                view.onCommonIdHttpReceived(httpResponse, request);
                            }

                            @Override
                            public void onSuccess(Object o) {
                                // The parsed value is ignored; success only confirms the request
                                // for that ID was accepted.
                                view.onCommonIdReceived(request);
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
