/*
 * Sends a delete for an item named by a CommonIDRequest and reports the result to a
 * DiscoverFilterUpdateView. The contract method is cancel, but it calls deleteCommonItem on
 * CommonDeleteApi once notifyComplete runs its listener. Progress is shown first and hidden on
 * both the reply and error paths. The reply is parsed as a FilterInfoBean and routed to the view's
 * discover-fetch success or failure callback.
 */
package app.presenter;

import app.api.CommonDeleteApi;
import app.api.CommonDeleteApiImpl;
import app.callback.DiscoverFilterUpdateView;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.common.FilterInfoBean;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class FilterInfoPresenter extends BasePresenter implements CancelContract {
    private CommonDeleteApi api;
    private DiscoverFilterUpdateView view;

    public FilterInfoPresenter(DiscoverFilterUpdateView view){
        this.view = view;
        this.api = new CommonDeleteApiImpl();
    }

    @Override
    public void cancel(CommonIDRequest request) {
        view.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                // The request starts only inside onComplete, so progress may already be visible
                // while the presenter waits for notifyComplete to invoke this listener.
                addDisposable(api.deleteCommonItem(request).subscribeWith(new CommonSubscriber<String>(view){
                    @Override
                    public void onNext(String msg) {
                        view.hideProgress();
                        // The plain ResponseParserCallBack variant reports failures as a numeric
                        // code and a message.
                        new ResponseParser(msg, FilterInfoBean.class, new ResponseParserCallBack<FilterInfoBean>() {
                            @Override
                            public void onFailure(int code, String message) {
                                // Code and message are forwarded unchanged; the request itself is
                                // not passed back on failure.
                                view.onDiscoverFetchFailure(code,message);
                            }

                            @Override
                            public void onSuccess(FilterInfoBean filterInfoBean) {
                                view.onDiscoverFetchSuccess(filterInfoBean);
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
