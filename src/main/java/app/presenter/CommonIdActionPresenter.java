/*
 * When confirmItem is called, sends a CommonIDRequest through ClearApiImpl's clearData and reports
 * the outcome to a CommonIdRequestCallback view. Progress is shown first, and the request is
 * subscribed only once the listener given to notifyComplete runs; addDisposable keeps the
 * subscription in the base presenter. The string response is parsed with Object as the target
 * type, so only success or failure matters, not the body. Both outcomes hand the original request
 * back to the view, so each result arrives with the same request it came from.
 */
package app.presenter;

import app.api.ClearApi;
import app.api.ClearApiImpl;
import app.callback.CommonIdRequestCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class CommonIdActionPresenter extends BasePresenter implements ItemConfirmContract {
    private CommonIdRequestCallback view;
    private ClearApi model;
    public CommonIdActionPresenter(CommonIdRequestCallback view) {
        this.view = view;
        this.model = new ClearApiImpl();
    }

    @Override
    public void confirmItem(CommonIDRequest request) {
        view.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(model.clearData(request).subscribeWith(new CommonSubscriber<String>(view) {
                    @Override
                    public void onNext(String s) {
                        view.hideProgress();
                        ResponseParser responseParser = new ResponseParser(s, Object.class, new ResponseParserCallBack<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                view.onCommonIdRequestSucceeded(request);
                            }

                            @Override
                            public void onFailure(int statusCode, String msg) {
                                view.onCommonIdRequestFailed(statusCode, msg, request);
                            }
                        });
                        responseParser.parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        // A transport error only hides progress here and sends no failure callback
                        // to the view. Any further handling is left to the base subscriber.
                        super.onError(e);
                    }
                }));
            }
        });
    }
}
