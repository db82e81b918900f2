/*
 * Sends a CommonIDRequest through CommonInfoApiImpl's fetchById when markNotInterested is called,
 * and reports to a NoInterestedCallback view. Progress is shown first, and the call is subscribed
 * only inside the notifyComplete listener; addDisposable keeps the subscription. The response is
 * parsed as a NoInterestedResponse. Success passes the request and that response, and failure
 * passes the status code, the message and the request. Both outcomes therefore identify which
 * request they answer.
 */
package app.presenter;

import app.api.CommonInfoApiImpl;
import app.api.IdFetchApi;
import app.callback.NoInterestedCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.entity.response.NoInterestedResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class NotInterestedPresenter extends BasePresenter implements NotInterestedContract {
    private NoInterestedCallback view;
    private IdFetchApi model;

    public NotInterestedPresenter(NoInterestedCallback view) {
        this.view = view;
        this.model = new CommonInfoApiImpl();
    }

    @Override
    public void markNotInterested(CommonIDRequest request) {
        view.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(model.fetchById(request).subscribeWith(new CommonSubscriber<String>(view) {
                    @Override
                    public void onNext(String s) {
                        view.hideProgress();
                        ResponseParser parser = new ResponseParser(s, NoInterestedResponse.class, new ResponseParserCallBack<NoInterestedResponse>() {
                            @Override
                            public void onSuccess(NoInterestedResponse noInterestedResponse) {
                                // request is the argument captured from markNotInterested, so
                                // concurrent calls each report against their own request.
                                view.onNoInterestedSucceeded(request, noInterestedResponse);
                            }

                            @Override
                            public void onFailure(int statusCode, String msg) {
                                view.onNoInterestedFailed(statusCode, msg, request);
                            }
                        });
                        parser.parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        // Errors only hide progress here; no failure callback reaches the view,
                        // and the base subscriber handles the rest.
                        super.onError(e);
                    }
                }));
            }
        });
    }
}
