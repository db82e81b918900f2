/*
 * Removes an item by id. removeById shows progress, then defers the network call into a
 * CompleteListener given to notifyComplete, and sends the request through IdActionApi only once
 * that listener's onComplete runs. The raw String reply goes to a ResponseParser whose callbacks
 * report either success or an HttpResponse failure back to the view, each with the original
 * request.
 */
package app.presenter;

import app.api.IdActionApi;
import app.api.IdActionApiImpl;
import app.callback.CommonIdHttpResultCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.network.response.HttpResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBackCommon;

public class CommonIdPresenter2  extends BasePresenter implements CommonIdContract2 {
    /**
     * Created in the constructor as an IdActionApiImpl, so each presenter owns its own instance.
     */
    private IdActionApi service;
    private CommonIdHttpResultCallback commonIdHttpResultCallback;

    public CommonIdPresenter2(CommonIdHttpResultCallback view){
        this.commonIdHttpResultCallback = view;
        service = new IdActionApiImpl();
    }

    @Override
    public void removeById(final CommonIDRequest request) {
        // Progress is shown before the deferred call and is hidden only from onNext or onError
        // below.
        commonIdHttpResultCallback.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(service.performIdAction(request).subscribeWith(new CommonSubscriber<String>(commonIdHttpResultCallback){
                    @Override
                    public void onNext(String s) {

                        // Progress is hidden before parsing, so it clears whichever outcome the
                        // parser reports.
                        commonIdHttpResultCallback.hideProgress();
                        ResponseParser<Object> parser=new ResponseParser<>(s,Object.class, new ResponseParserCallBackCommon<Object>() {
                            @Override
                            public void onFailure(HttpResponse response) {
                                // Failures arrive as a whole HttpResponse, not as a code and
                                // message, and the request is forwarded with it so the view can
                                // tell which removal failed.
                                commonIdHttpResultCallback.onCommonIdResultFailed(response, request);
                            }

                            @Override
                            public void onSuccess(Object o) {
                                commonIdHttpResultCallback.onCommonIdResultSucceeded(request);

                            }
                        });
                        parser.parse(true);

                    }

                    @Override
                    public void onError(Throwable e) {

                        commonIdHttpResultCallback.hideProgress();
                        super.onError(e);

                    }
                }));
            }
        });

    }
}
