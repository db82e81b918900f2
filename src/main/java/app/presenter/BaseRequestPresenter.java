/*
 * Sends a BaseRequest through BaseInfoApiImpl's baseQuery and reports the outcome to a
 * SimpleResultCallback view. The view's progress indicator is shown before anything else and
 * hidden on both the response path and the error path. The call is subscribed only inside the
 * listener passed to notifyComplete, and addDisposable keeps the subscription in the base
 * presenter. The raw string response is parsed as a CommonResponse whose content is never read.
 * The view hears either a plain success or a failure with a status code and message.
 */
package app.presenter;

import app.api.BaseInfoApiImpl;
import app.api.BaseQueryApi;
import app.callback.SimpleResultCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.BaseRequest;
import com.calnodor.unicorn.entity.response.CommonResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class BaseRequestPresenter extends BasePresenter implements BaseRequestContract {
    private SimpleResultCallback view;
    private BaseQueryApi model;

    public BaseRequestPresenter(SimpleResultCallback view) {
        this.view = view;
        this.model = new BaseInfoApiImpl();
    }

    @Override
    public void sendBaseRequest(BaseRequest request) {
        view.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(model.baseQuery(request).subscribeWith(new CommonSubscriber<String>(view) {
                    @Override
                    public void onNext(String s) {
                        view.hideProgress();
                        ResponseParser parser = new ResponseParser(s, CommonResponse.class, new ResponseParserCallBack<CommonResponse>() {
                            @Override
                            public void onSuccess(CommonResponse commonResponse) {
                                view.onSimpleResultSucceeded();
                            }

                            @Override
                            public void onFailure(int statusCode, String msg) {
                                view.onSimpleResultFailed(statusCode, msg);
                            }
                        });
                        parser.parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        // A transport error reaches the view as a failure with status code -1 and
                        // the exception's message. The error is then passed on to the base
                        // subscriber's own handling.
                        view.onSimpleResultFailed(-1, e.getMessage());
                        super.onError(e);
                    }
                }));
            }
        });
    }
}
