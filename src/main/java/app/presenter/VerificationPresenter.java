/*
 * Sends a VerRequest together with the silent flag through VerApiImpl and reports to a
 * BooleanResultCallback view. It subscribes straight after showing progress and keeps the
 * subscription through addDisposable. It uses ResponseParserCallBackCommon, whose onFailure
 * receives the whole HttpResponse rather than a code and message, and the view gets that response
 * object. The CommonResponse content is never read on success.
 */
package app.presenter;

import app.api.VerApi;
import app.api.VerApiImpl;
import app.callback.BooleanResultCallback;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.VerRequest;
import com.calnodor.unicorn.entity.response.CommonResponse;
import com.calnodor.unicorn.network.response.HttpResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBackCommon;

/**
 * Ver请求Presenter实现类
 * 负责处理Ver请求相关的业务逻辑和View层的交互
 */
public class VerificationPresenter extends BasePresenter implements VerificationContract {

    private BooleanResultCallback view; // Ver请求结果回调的View接口
    private VerApi model; // Ver请求数据模型接口

    public VerificationPresenter(BooleanResultCallback view) {
        this.view = view;
        this.model = new VerApiImpl();
    }

    @Override
    public void checkVersion(VerRequest request, boolean silent) {
        view.showProgress();

        addDisposable(model.checkVersion(request, silent)
                .subscribeWith(new CommonSubscriber<String>(view) {
                    @Override
                    public void onNext(String s) {
                        view.hideProgress();
                        ResponseParser responseParser = new ResponseParser(s, CommonResponse.class, new ResponseParserCallBackCommon<CommonResponse>() {
                            @Override
                            public void onSuccess(CommonResponse commonResponse) {
                                // silent is captured from the call, so the view receives the same
                                // flag that went to the API. For example, checkVersion(req, true)
                                // ends in onBooleanResultReceived(true) or
                                // onBooleanResultFailed(response, true).
                                view.onBooleanResultReceived(silent);
                            }

                            @Override
                            public void onFailure(HttpResponse httpResponse) {
                                view.onBooleanResultFailed(httpResponse, silent);
                            }
                        });
                        responseParser.parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        // Errors only hide progress; the view gets no failure callback, and the
                        // base subscriber handles the rest.
                        super.onError(e);
                    }
                }));
    }
}
