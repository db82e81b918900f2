/*
 * Sends an UploadFileRequest through UploadFileApiImpl when uploadFile is called, and reports to
 * an UploadFileResultCallback view. Progress is shown first, and the call is subscribed only
 * inside the listener given to notifyComplete; addDisposable keeps the subscription. The response
 * is parsed with Object as the target type, so the body is ignored. Every outcome, success, parsed
 * failure or transport error, passes the original request back to the view.
 */
package app.presenter;

import app.api.UploadFileApi;
import app.api.UploadFileApiImpl;
import app.callback.UploadFileResultCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.UploadFileRequest;
import com.calnodor.unicorn.network.exception.ApiException;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

/**
 * 文件上传的Presenter实现类
 * 负责处理文件上传的业务逻辑和View层的交互
 */
public class UploadFilePresenter extends BasePresenter implements UploadFileContract {

    private UploadFileResultCallback view; // 文件上传结果回调的View接口
    private UploadFileApi model; // 文件上传数据模型接口

    public UploadFilePresenter(UploadFileResultCallback view) {
        this.view = view;
        this.model = new UploadFileApiImpl();
    }

    @Override
    public void uploadFile(UploadFileRequest request) {
        view.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(model.uploadFile(request).subscribeWith(new CommonSubscriber<String>(view) {
                    @Override
                    public void onNext(String s) {
                        view.hideProgress();
                        ResponseParser responseParser = new ResponseParser(s, Object.class, new ResponseParserCallBack<Object>() {
                            @Override
                            public void onSuccess(Object object) {
                                view.onUploadFileResultSucceeded(request);
                            }

                            @Override
                            public void onFailure(int statusCode, String msg) {
                                view.onUploadFileResultFailed(statusCode, msg, request);
                            }
                        });
                        responseParser.parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        // The outcome depends on the exception type. An ApiException is reported
                        // to the view as a successful upload, while any other error becomes a
                        // failure with status code -1 and an empty message. In both cases the base
                        // subscriber handles the error afterwards.
                        if (e instanceof ApiException) {
                            view.onUploadFileResultSucceeded(request);
                        } else {
                            view.onUploadFileResultFailed(-1, "", request);
                        }
                        super.onError(e);
                    }
                }));
            }
        });
    }
}
