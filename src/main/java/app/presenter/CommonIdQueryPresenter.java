/*
 * When cancelRequest is called, sends a CommonIDRequest through CommonQueryApiImpl's queryCommon
 * and reports to a CommonIdActionCallback view. Progress is shown first, and the call is
 * subscribed only inside the notifyComplete listener; addDisposable keeps the subscription. The
 * response is parsed with Object as the target type, so the body is not inspected. Success hands
 * the original request back to the view, while failure passes only the status code and message,
 * not the request.
 */
package app.presenter;

import app.api.CommonQueryApi;
import app.api.CommonQueryApiImpl;
import app.callback.CommonIdActionCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class CommonIdQueryPresenter extends BasePresenter implements RequestCancelContract {
    private CommonIdActionCallback view;
    private CommonQueryApi model;
    public CommonIdQueryPresenter(CommonIdActionCallback view) {
        this.view = view;
        this.model = new CommonQueryApiImpl();
    }
    @Override
    public void cancelRequest(CommonIDRequest request) {
        view.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(model.queryCommon(request).subscribeWith(new CommonSubscriber<String>(view) {
                    @Override
                    public void onNext(String s) {
                        view.hideProgress();
                        ResponseParser responseParser = new ResponseParser(s, Object.class, new ResponseParserCallBack<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                view.onCommonIdActionSucceeded(request);
                            }

                            @Override
                            public void onFailure(int statusCode, String msg) {
                                view.onCommonIdActionFailed(statusCode, msg);
                            }
                        });
                        responseParser.parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        // Errors only hide progress here; the view gets no failure callback, and
                        // the rest is left to the base subscriber.
                        super.onError(e);
                    }
                }));
            }
        });
    }
}
