/*
 * Sends an EventRequest through EventApiImpl's sendEvent when submitEvent is called, and reports
 * the result to a BaseResultCallback view. Progress is shown first, and the call is subscribed
 * only inside the listener passed to notifyComplete; addDisposable keeps the subscription. The
 * response is parsed as a BaseResponse. Success hands that parsed object to the view, and failure
 * passes a status code and message.
 */
package app.presenter;

import app.api.EventApi;
import app.api.EventApiImpl;
import app.callback.BaseResultCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.EventRequest;
import com.calnodor.unicorn.entity.response.BaseResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class EventReportPresenter extends BasePresenter implements EventSubmitContract {
    private BaseResultCallback view;
    private EventApi model;

    public EventReportPresenter(BaseResultCallback view) {
        this.view = view;
        this.model = new EventApiImpl();
    }

    @Override
    public void submitEvent(EventRequest request) {
        view.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(model.sendEvent(request).subscribeWith(new CommonSubscriber<String>(view) {
                    @Override
                    public void onNext(String s) {
                        view.hideProgress();
                        ResponseParser parser = new ResponseParser(s, BaseResponse.class, new ResponseParserCallBack<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse baseResponse) {
                                // The parsed BaseResponse goes straight to the view, so any result
                                // fields are read there rather than in this presenter.
                                view.onBaseResultSucceeded(baseResponse);
                            }

                            @Override
                            public void onFailure(int statusCode, String msg) {
                                view.onBaseResultFailed(statusCode, msg);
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
