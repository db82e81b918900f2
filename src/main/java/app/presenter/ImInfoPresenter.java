/*
 * Drives a single IM lookup. getImInfo shows progress and hands a CompleteListener to
 * notifyComplete; only inside that listener's onComplete does it subscribe to the model's
 * fetchImHistory stream, tracking the subscription with addDisposable. Each reply string is parsed
 * into an IMResponse and routed to the ImCallback view, whose success and failure methods both
 * receive the original request.
 */
package app.presenter;

import app.api.ImHistoryApi;
import app.api.ImAccountModelImpl;
import app.callback.ImCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.IMRequest;
import com.calnodor.unicorn.entity.response.IMResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

/**
 * Fetches IM history through ImAccountModelImpl and reports the IMResponse together with the request
 * that produced it.
 */
public class ImInfoPresenter extends BasePresenter implements ImInfoContract {

    private ImCallback imView;
    /**
     * Declared as the ImHistoryApi interface, but the constructor always assigns an
     * ImAccountModelImpl.
     */
    private ImHistoryApi model;


    public ImInfoPresenter(ImCallback view) {
        this.imView = view;
        this.model = new ImAccountModelImpl();
    }

    @Override
    public void getImInfo(final IMRequest request) {
        imView.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(model.fetchImHistory(request).subscribeWith(new CommonSubscriber<String>(imView) {
                    @Override
                    public void onNext(String s) {
                        imView.hideProgress();
                        ResponseParser responseParser = new ResponseParser(s, IMResponse.class, new ResponseParserCallBack<IMResponse>() {
                            @Override
                            public void onSuccess(IMResponse data) {
                                // Success passes the request first and the data second, while
                                // onImFailed takes the request last; keep both argument orders
                                // intact when changing ImCallback.
                                imView.onImSucceeded(request, data);
                            }

                            @Override
                            public void onFailure(int errCode, String errMsg) {
                                imView.onImFailed(errCode, errMsg, request);
                            }
                        });
                        responseParser.parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors hide progress and go to CommonSubscriber, so onImFailed
                        // is not called for them.
                        imView.hideProgress();
                        super.onError(e);
                    }
                }));
            }
        });
    }
}
