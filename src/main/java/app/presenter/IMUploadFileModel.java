/*
 * Uploads one file through UploadFileApi and reports to an UploadFileCallback. Progress is shown,
 * and the upload starts only when the notifyComplete listener fires, with the subscription added
 * through addDisposable. The request, channelUrl and msgId reach every outcome callback unchanged,
 * success or failure. A reply string is parsed with Object as its type, so only its success or
 * failure counts; a stream error is split by type, with ApiException reported as success and
 * anything else as a failure with code -1 and an empty message.
 */
package app.presenter;

import app.api.UploadFileApi;
import app.api.UploadFileApiImpl;
import app.callback.UploadFileCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.UploadFileRequest;
import com.calnodor.unicorn.network.exception.ApiException;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

/**
 * Uploads a chat media file to its signed URL. channelUrl and msgId only travel back to the view
 * so it can match the result to its message. As in UploadFilePresenter, the storage's empty reply
 * (an ApiException in the stream) counts as success.
 */
public class IMUploadFileModel extends BasePresenter implements UploadFileContract2 {
    private UploadFileApi model;
    private UploadFileCallback view;

    public IMUploadFileModel(UploadFileCallback view) {
        this.view = view;
        this.model = new UploadFileApiImpl();
    }

    @Override
    public void uploadFile(final UploadFileRequest request, final String channelUrl, final long msgId) {
        view.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(model.uploadFile(request).subscribeWith(new CommonSubscriber<String>(view) {
                    @Override
                    public void onNext(String s) {
                        view.hideProgress();
                        new ResponseParser<Object>(s, Object.class, new ResponseParserCallBack<Object>() {
                            @Override
                            public void onSuccess(Object object) {
                                view.onUploadFileSucceeded(request, channelUrl, msgId);
                            }

                            @Override
                            public void onFailure(int statusCode, String msg) {
                                view.onUploadFileFailed(statusCode, msg, request, channelUrl, msgId);
                            }
                        }).parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        // Every ApiException is taken as success here; its status and message are
                        // not examined.
                        if (e instanceof ApiException) {
                            view.onUploadFileSucceeded(request, channelUrl, msgId);
                        } else {
                            // Other throwables report -1 and an empty string rather than
                            // e.getMessage(), unlike the other presenters in this package.
                            view.onUploadFileFailed(-1, "", request, channelUrl, msgId);
                        }
                        // super.onError still runs in both branches, including the one reported to
                        // the view as success.
                        super.onError(e);
                    }
                }));
            }
        });
    }
}
