/*
 * Drives a filter save in one method. Progress is shown at once, and the FilterSaveModel call
 * waits inside a CompleteListener until notifyComplete fires its onComplete. The String reply is
 * then parsed into a FilterInfoBean. Progress is hidden on every reply or error before the outcome
 * reaches FilterApplyCallback, which is also the view the CommonSubscriber is built with.
 */
package app.presenter;

import app.api.FilterSaveModel;
import app.api.FilterSaveModelImpl;
import app.callback.FilterApplyCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.common.FilterInfoBean;
import com.calnodor.unicorn.entity.request.FilterUpdateRequest;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

/**
 * Saves a filter through FilterSaveModel. On success the view gets the parsed FilterInfoBean
 * together with the request that was sent.
 */
public class FilterUpdatePresenter2 extends BasePresenter implements FilterSaveContract {
    /**
     * Built in the constructor as a FilterSaveModelImpl; saveFilter is its only user.
     */
    private FilterSaveModel service;
    private FilterApplyCallback filterApplyCallback;

    public FilterUpdatePresenter2(FilterApplyCallback view) {
        filterApplyCallback = view;
        service = new FilterSaveModelImpl();
    }

    @Override
    public void saveFilter(final FilterUpdateRequest request) {
        // Shown synchronously, so the spinner is up even while the call is still waiting on
        // notifyComplete.
        filterApplyCallback.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(service.saveFilter(request)
                        .subscribeWith(new CommonSubscriber<String>(filterApplyCallback) {
                            @Override
                            public void onNext(String response) {
                                // Cleared before parsing, so it is gone whichever parser callback
                                // fires.
                                filterApplyCallback.hideProgress();
                                ResponseParser<FilterInfoBean> parser = new ResponseParser<>(response, FilterInfoBean.class,
                                        new ResponseParserCallBack<FilterInfoBean>() {
                                            @Override
                                            public void onSuccess(FilterInfoBean o) {
                                                filterApplyCallback.onFilterApplied(o, request);
                                            }

                                            @Override
                                            public void onFailure(int code, String message) {
                                                // Unlike success, a failure passes only the code and
                                                // message; the request is not handed back.
                                                filterApplyCallback.onFilterApplyFailed(code, message);
                                            }
                                        });
                                parser.parse(true);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A stream that ends in an error may never reach onNext, so
                                // progress is also cleared here before CommonSubscriber handles
                                // the error.
                                filterApplyCallback.hideProgress();
                                super.onError(e);
                            }
                        }));
            }
        });
    }
}
