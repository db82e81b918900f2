/*
 * Sends an UpdateUserInfoRequest through UserInfoUpdateApi and reports to a
 * UserInfoUpdateResultCallback view. updateUserInfo shows progress and gives notifyComplete a
 * CompleteListener whose onComplete makes the call. The reply is parsed into CommonResponse.
 * Success passes the request and the response; failure passes the code and the message. Transport
 * errors also reach onUserInfoUpdateFailed, so the view gets one failure callback for both parser
 * and network errors.
 */
package app.presenter;

import app.api.UserInfoUpdateApi;
import app.api.UserInfoUpdateApiImpl;
import app.callback.UserInfoUpdateResultCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;
import com.calnodor.unicorn.entity.response.CommonResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class UserInfoUpdatePresenter extends BasePresenter implements UserInfoUpdateContract {
    private UserInfoUpdateApi service;
    private UserInfoUpdateResultCallback view;

    public UserInfoUpdatePresenter(UserInfoUpdateResultCallback view) {
        this.view = view;
        service = new UserInfoUpdateApiImpl();
    }

    @Override
    public void updateUserInfo(UpdateUserInfoRequest request) {
        view.showProgress();

        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(service.updateUserInfo(request)
                        .subscribeWith(new CommonSubscriber<String>(view) {
                            @Override
                            public void onNext(String response) {
                                // Hidden before parsing, so progress ends on both outcomes.
                                view.hideProgress();

                                new ResponseParser<CommonResponse>(response, CommonResponse.class, new ResponseParserCallBack<CommonResponse>() {
                                    @Override
                                    public void onSuccess(CommonResponse commonResponse) {
                                        view.onUserInfoUpdateSucceeded(request, commonResponse);
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        view.onUserInfoUpdateFailed(code, msg);
                                    }

                                }).parse(true);
                            }

                            @Override
                            public void onError(Throwable t) {
                                view.hideProgress();
                                // Transport errors have no server code, so -1 is passed;
                                // t.getMessage() may be null for a throwable built without a
                                // message.
                                view.onUserInfoUpdateFailed(-1, t.getMessage());

                                // Base error handling runs after the view's failure callback.
                                super.onError(t);
                            }
                        }));
            }
        });
    }
    

}
