/*
 * Fetches filter information for an ID and reports it to a FilterQueryView. queryFilter shows
 * progress and, inside the listener passed to notifyComplete, calls queryCommonId, registering the
 * subscription with addDisposable. The reply string is parsed as a FilterInfoBean. Parsed
 * successes and failures go to the view's group-fetch callbacks. Stream errors hide progress
 * before CommonSubscriber's default handling.
 */
package app.presenter;

import app.api.CommonIdMapApi;
import app.api.CommonIdMapApiImpl;
import app.callback.FilterQueryView;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.common.FilterInfoBean;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class FilterQueryPresenter extends BasePresenter implements FilterQueryContract {

    private FilterQueryView view;
    private CommonIdMapApi api;

    public FilterQueryPresenter(FilterQueryView view){
        this.view = view;
        this.api = new CommonIdMapApiImpl();
    }

    @Override
    public void queryFilter(CommonIDRequest request) {
        view.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                // The CommonSubscriber is bound to the view so errors it handles itself can be
                // shown there.
                addDisposable(api.queryCommonId(request).subscribeWith(new CommonSubscriber<String>(view    ){
                    @Override
                    public void onNext(String msg) {
                        view.hideProgress();
                        // hideProgress runs before parsing, so the indicator is cleared even when
                        // the parsed body reports a failure code.
                        new ResponseParser(msg, FilterInfoBean.class, new ResponseParserCallBack<FilterInfoBean>() {
                            @Override
                            public void onFailure(int code, String message) {
                                view.onGroupFetchFailure(code,message);
                            }

                            @Override
                            public void onSuccess(FilterInfoBean filterInfoBean) {
                                view.onGroupFetchSuccess(filterInfoBean);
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
