/*
 * Submits an email-change request and hands the outcome to an UpdateEmailCallback view.
 * updateEmail shows progress and defers the network call into the CompleteListener passed to
 * notifyComplete. The raw reply string is parsed as a TokenBean. A parsed success goes to
 * onUpdateEmailSucceeded together with the request. A parsed failure passes the whole HttpResponse
 * to onUpdateEmailFailed, and a stream error hides progress before CommonSubscriber handles it.
 */
package app.presenter;

import app.api.EmailUpdateApi;
import app.api.EmailUpdateApiImpl;
import app.callback.UpdateEmailCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.common.TokenBean;
import com.calnodor.unicorn.entity.request.UpdateEmailRequest;
import com.calnodor.unicorn.network.response.HttpResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBackCommon;

public class EmailUpdatePresenter extends BasePresenter implements EmailContract2 {
    private EmailUpdateApi api;
    private UpdateEmailCallback view;

    public EmailUpdatePresenter(UpdateEmailCallback view){
        this.view = view;
        this.api =new EmailUpdateApiImpl();
    }
    @Override
    public void updateEmail(UpdateEmailRequest request) {
        view.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                // The subscription is handed to addDisposable; CommonSubscriber gets the view so
                // its default error handling can reach it.
                addDisposable(api.updateEmail(request).subscribeWith(new CommonSubscriber<String>(view    ){
                    @Override
                    public void onNext(String msg) {
                        view.hideProgress();
                        // The Common callback variant is used here, so failures arrive as an
                        // HttpResponse object instead of a numeric code and message.
                        new ResponseParser(msg, TokenBean.class, new ResponseParserCallBackCommon<TokenBean>() {
                            @Override
                            public void onFailure(HttpResponse httpResponse) {
                                view.onUpdateEmailFailed(httpResponse);
                            }


                            @Override
                            public void onSuccess(TokenBean tokenBean) {
                                // The submitted request is echoed back with the returned token so
                                // the view knows which address the token belongs to.
                                view.onUpdateEmailSucceeded(tokenBean,request);
                            }
                        }).parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hiding progress here as well as in onNext keeps the indicator from
                        // staying up when the stream fails instead of replying.
                        view.hideProgress();
                        super.onError(e);
                    }
                }));
            }
        });
    }
}
