/*
 * Implements deleteRecord of GroupInfoService by sending a CommonIDRequest through
 * IdRequestApi.requestById and reporting the result to a CommonIdSimpleCallback view. deleteRecord
 * shows progress and gives notifyComplete a CompleteListener whose onComplete makes the call. The
 * reply body is parsed only as Object, so on success the view receives the original request rather
 * than any parsed data. On failure it receives the code and the message. Transport errors hide
 * progress and defer to CommonSubscriber.onError.
 */
package app.presenter;

import app.api.IdRequestApi;
import app.api.IdRequestApiImpl;
import app.callback.CommonIdSimpleCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class RecordDeletePresenter extends BasePresenter implements GroupInfoService {
    private IdRequestApi service;
    private CommonIdSimpleCallback view;

    public RecordDeletePresenter(CommonIdSimpleCallback view) {
        this.view = view;
        service = new IdRequestApiImpl();
    }

    @Override
    public void deleteRecord(CommonIDRequest request) {
        view.showProgress();

        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(service.requestById(request)
                        .subscribeWith(new CommonSubscriber<String>(view) {
                            @Override
                            public void onNext(String response) {
                                // Hidden before parsing, so both outcomes end progress.
                                view.hideProgress();

                                // The parsed Object is never read; only whether parsing reports
                                // success or failure matters.
                                new ResponseParser<Object>(response, Object.class, new ResponseParserCallBack<Object>() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        view.onCommonIdSimpleSucceeded(request);
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        // Only the code and the message reach the view here; the
                                        // request is not included on failure.
                                        view.onCommonIdSimpleFailed(code, msg);
                                    }

                                }).parse(true);
                            }

                            @Override
                            public void onError(Throwable t) {
                                view.hideProgress();

                                super.onError(t);
                            }
                        }));
            }
        });
    }

}
