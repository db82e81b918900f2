/*
 * Sends a filter update through FilterUpdateModel and reports the result to a FilterUpdateCallback
 * view. updateFilter shows progress, then makes the call inside the CompleteListener given to
 * notifyComplete and registers the subscription with addDisposable. The reply string is parsed as
 * a FilterInfoBean. A success is delivered with the original request. A failure is delivered as a
 * code and message, and stream errors hide progress before CommonSubscriber's own handling.
 */
package app.presenter;

import app.api.FilterUpdateModel;
import app.api.FilterUpdateModelImpl;
import app.callback.FilterUpdateCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.common.FilterInfoBean;
import com.calnodor.unicorn.entity.request.FilterUpdateRequest;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class FilterUpdatePresenter extends BasePresenter implements FilterUpdateContract {
    private FilterUpdateModel api;
    private FilterUpdateCallback view;


    public FilterUpdatePresenter(FilterUpdateCallback view){
        this.view = view;
        this.api = new FilterUpdateModelImpl();
    }

    @Override
    public void updateFilter(FilterUpdateRequest request) {
        view.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                // Nothing is sent until notifyComplete invokes onComplete; the request object is
                // captured by the anonymous classes and used again in the success callback.
                addDisposable(api.updateFilter(request).subscribeWith(new CommonSubscriber<String>(view){
                    @Override
                    public void onNext(String msg) {
                        view.hideProgress();
                        new ResponseParser(msg, FilterInfoBean.class, new ResponseParserCallBack<FilterInfoBean>() {
                            @Override
                            public void onFailure(int code, String message) {
                                view.onFilterUpdateFailed(code,message);
                            }

                            @Override
                            public void onSuccess(FilterInfoBean infoBean) {
                                // Passing the request with the returned FilterInfoBean lets the
                                // view compare what was sent against what the server stored.
                                view.onFilterUpdated(infoBean,request);
                            }
                        }).parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing progress here matches onNext, so the indicator shown at the
                        // start of updateFilter is removed on either outcome.
                        view.hideProgress();
                        super.onError(e);
                    }
                }));
            }
        });

    }


}
