/*
 * Fetches a common resource by ID through CommonResourceApi and delivers it to an IapBoostCallback
 * as an IAPBoostBean. The class fulfils CheckCommonIdContract, so checkCommonId is its entry
 * point. That method shows progress, places the fetch in a CompleteListener given to
 * notifyComplete, and registers the subscription with addDisposable.
 */
package app.presenter;

import app.api.CommonResourceApi;
import app.api.CommonResourceApiImpl;
import app.callback.IapBoostCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.common.IAPBoostBean;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class IapBoostPresenter extends BasePresenter implements CheckCommonIdContract {

    private IapBoostCallback iapBoostView;
    private CommonResourceApi model;

    public IapBoostPresenter(IapBoostCallback view) {
        this.iapBoostView = view;
        this.model = new CommonResourceApiImpl();
    }

    /**
     * The request is only captured here; the call to fetchCommonResource happens once
     * notifyComplete invokes onComplete.
     */
    @Override
    public void checkCommonId(final CommonIDRequest request) {
        iapBoostView.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(model.fetchCommonResource(request).subscribeWith(new CommonSubscriber<String>(iapBoostView) {
                    @Override
                    public void onNext(String s) {
                        // Progress is cleared before parsing, so neither result callback has to
                        // hide it.
                        iapBoostView.hideProgress();
                        // The reply string is parsed into one IAPBoostBean, and the parser reports
                        // either onSuccess with that bean or onFailure with an error code and
                        // message.
                        ResponseParser responseParser = new ResponseParser(s, IAPBoostBean.class, new ResponseParserCallBack<IAPBoostBean>() {
                            @Override
                            public void onSuccess(IAPBoostBean data) {
                                iapBoostView.onIapBoostSucceeded(data);
                            }

                            @Override
                            public void onFailure(int errCode, String errMsg) {
                                iapBoostView.onIapBoostFailed(errCode, errMsg);
                            }
                        });
                        responseParser.parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // For errors raised before any reply is parsed, this override only hides
                        // progress; reporting is left to CommonSubscriber, and onIapBoostFailed is
                        // not called.
                        iapBoostView.hideProgress();
                        super.onError(e);
                    }
                }));
            }
        });
    }
}
