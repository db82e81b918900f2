/*
 * Sends a DeleteAccountRequest through DeleteAccountApiImpl and reports the outcome to an
 * ActionResultCallback view. Unlike the presenters that wait on notifyComplete, it subscribes
 * straight after showing progress and keeps the subscription through addDisposable. The string
 * response is parsed as a CommonResponse whose content is never read. Success and failure map onto
 * the view's two action-result callbacks.
 */
package app.presenter;

import app.api.DeleteAccountApi;
import app.api.DeleteAccountApiImpl;
import app.callback.ActionResultCallback;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.DeleteAccountRequest;
import com.calnodor.unicorn.entity.response.CommonResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

/**
 * 删除账号Presenter实现类
 * 负责处理删除账号相关的业务逻辑和View层的交互
 */
public class DeleteAccountPresenter extends BasePresenter implements DeleteAccountContract {
    /**
     * View that receives the progress changes and the success or failure of the deletion.
     */
    private ActionResultCallback view;
    private DeleteAccountApi model;

    public DeleteAccountPresenter(ActionResultCallback view) {
        this.view = view;
        this.model = new DeleteAccountApiImpl();
    }

    @Override
    public void deleteAccount(DeleteAccountRequest request) {
        view.showProgress();

        addDisposable(model.deleteAccount(request)
                .subscribeWith(new CommonSubscriber<String>(view) {
                    @Override
                    public void onNext(String s) {
                        view.hideProgress();
                        ResponseParser responseParser = new ResponseParser(s, CommonResponse.class, new ResponseParserCallBack<CommonResponse>() {
                            @Override
                            public void onSuccess(CommonResponse commonResponse) {
                                view.onActionResultSucceeded();
                            }

                            @Override
                            public void onFailure(int statusCode, String msg) {
                                view.onActionResultFailed(statusCode, msg);
                            }
                        });
                        responseParser.parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        // A transport error is reported as a failure with status code -1 and the
                        // exception's message. The error is then passed on to the base subscriber.
                        view.onActionResultFailed(-1, e.getMessage());
                        super.onError(e);
                    }
                }));
    }
}
