/*
 * Loads app configuration through KeysApi and passes it to an AppConfigCallback as an
 * AppConfigBean. getKeys shows progress, then hands notifyComplete a CompleteListener whose
 * onComplete subscribes to fetchKeys and registers the subscription with addDisposable. Failures
 * reported by the parser reach the view through responseFailure, while transport errors go through
 * CommonSubscriber.
 */
package app.presenter;

import app.api.KeysApi;
import app.api.KeysApiImpl;
import app.callback.AppConfigCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.common.AppConfigBean;
import com.calnodor.unicorn.entity.request.KeysRequest;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class KeysPresenter extends BasePresenter implements KeysContract {

    /**
     * Receives progress, the parsed config and failures; it is also the BaseView given to
     * CommonSubscriber.
     */
    private AppConfigCallback appConfigView;
    private KeysApi model;

    public KeysPresenter(AppConfigCallback view) {
        this.appConfigView = view;
        this.model = new KeysApiImpl();
    }

    @Override
    public void getKeys(final KeysRequest request) {
        appConfigView.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(model.fetchKeys(request).subscribeWith(new CommonSubscriber<String>(appConfigView) {
                    @Override
                    public void onNext(String s) {
                        appConfigView.hideProgress();
                        // The whole reply is mapped to a single AppConfigBean for the view.
                        ResponseParser responseParser = new ResponseParser(s, AppConfigBean.class, new ResponseParserCallBack<AppConfigBean>() {
                            @Override
                            public void onSuccess(AppConfigBean data) {
                                appConfigView.onAppConfigLoaded(data);
                            }

                            @Override
                            public void onFailure(int errCode, String errMsg) {
                                appConfigView.responseFailure(errCode, errMsg);
                            }
                        });
                        responseParser.parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Progress is hidden here before the error is handed to CommonSubscriber,
                        // and responseFailure is not called on this path.
                        appConfigView.hideProgress();
                        super.onError(e);
                    }
                }));
            }
        });
    }
}
