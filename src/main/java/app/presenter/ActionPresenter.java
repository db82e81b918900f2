/*
 * Sends an action request through ExtraInfoApi and tells a ResultCallback view only whether it
 * succeeded or failed, dropping any response payload. postAction shows progress and places the
 * fetch inside a CompleteListener passed to notifyComplete. That listener registers the
 * subscription with addDisposable. The reply string is parsed as a plain Object, so the view
 * learns nothing beyond the outcome.
 */
package app.presenter;

import app.api.ExtraInfoApi;
import app.api.ExtraInfoApiImpl;
import app.callback.ResultCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.BaseRequest;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class ActionPresenter extends BasePresenter implements ActionContract {

    /**
     * View that receives progress and result calls; it is also the view handed to CommonSubscriber
     * for its default error handling.
     */
    private ResultCallback resultView;
    private ExtraInfoApi model;

    public ActionPresenter(ResultCallback view) {
        this.resultView = view;
        this.model = new ExtraInfoApiImpl();
    }

    @Override
    public void postAction(final BaseRequest request) {
        resultView.showProgress();
        // The fetch does not start here; it runs only when notifyComplete calls onComplete on this
        // listener.
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(model.fetchExtraInfo(request).subscribeWith(new CommonSubscriber<String>(resultView) {
                    @Override
                    public void onNext(String s) {
                        // Progress is hidden before parsing, so it is already gone whichever
                        // parser callback runs next.
                        resultView.hideProgress();
                        ResponseParser responseParser = new ResponseParser(s, Object.class, new ResponseParserCallBack<Object>() {
                            @Override
                            public void onFailure(int errCode, String errMsg) {
                                resultView.onResultFailed(errCode, errMsg);
                            }

                            @Override
                            public void onSuccess(Object data) {
                                resultView.onResultDone();
                            }
                        });
                        responseParser.parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        resultView.hideProgress();
                        super.onError(e);
                    }
                }));
            }
        });
    }
}
