/*
 * Uploads media through UploadMediaApi and reports to an UploadMediaCallback view. uploadMedia
 * does not go through notifyComplete; it subscribes at once, so the upload starts as soon as the
 * method is called. Each reply hides progress and is parsed as a CommonResponse. Parser outcomes
 * and transport errors are each routed to the view's upload callbacks along with the request, and
 * the subscription is registered with addDisposable.
 */
package app.presenter;

import app.api.UploadMediaApi;
import app.api.UploadMediaApiImpl;
import app.callback.UploadMediaCallback;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.UploadMediaRequest;
import com.calnodor.unicorn.entity.response.CommonResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class MediaUploadPresenter extends BasePresenter implements MediaUploadContract {
    private UploadMediaApi service;
    private UploadMediaCallback view;

    public MediaUploadPresenter(UploadMediaCallback view) {
        this.view = view;
        service = new UploadMediaApiImpl();
    }

    @Override
    public void uploadMedia(final UploadMediaRequest request) {
        view.showProgress();

        addDisposable(service.uploadMedia(request)
                .subscribeWith(new CommonSubscriber<String>(view) {
                    @Override
                    public void onNext(String response) {
                        view.hideProgress();

                        new ResponseParser<CommonResponse>(response, CommonResponse.class, new ResponseParserCallBack<CommonResponse>() {
                            @Override
                            public void onSuccess(CommonResponse commonResponse) {
                                // The accepted reply's raw body (with the "mid" map) goes to
                                // onUploadMediaFailed; see UploadMediaCallback for the roles.
                                view.onUploadMediaFailed(response, request);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                // The server's code and message go to the view's generic
                                // responseFailure handler.
                                view.responseFailure(code, msg);
                                view.onUploadMediaSucceeded(request);
                            }

                        }).parse(true);
                    }

                    @Override
                    public void onError(Throwable t) {
                        view.hideProgress();

                        view.onUploadMediaSucceeded(request);

                        // CommonSubscriber's own error handling runs after the view has been told.
                        super.onError(t);
                    }

                }));
    }
}
