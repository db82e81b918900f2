/*
 * Requests an order id through PlatformApi.platformAction and reports it to an OrderIdCallback
 * view. requestOrderId shows progress and gives notifyComplete a CompleteListener whose onComplete
 * makes the call. The reply is parsed into GetOrderIdResponse with ResponseParserCallBackCommon,
 * whose failure path carries the whole HttpResponse rather than a code and a message. Transport
 * errors hide progress and go to CommonSubscriber.onError.
 */
package app.presenter;

import app.api.PlatformApi;
import app.api.PlatformApiImpl;
import app.callback.OrderIdCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.PlatformRequest;
import com.calnodor.unicorn.entity.response.GetOrderIdResponse;
import com.calnodor.unicorn.network.response.HttpResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBackCommon;

public class OrderIdPresenter extends BasePresenter implements OrderIdContract {
    private PlatformApi service;
    private OrderIdCallback view;

    public OrderIdPresenter(OrderIdCallback view) {
        this.view = view;
        service = new PlatformApiImpl();
    }

    @Override
    public void requestOrderId(PlatformRequest request) {
        view.showProgress();

        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                // platformAction is reached only inside onComplete, so no request is sent before
                // notifyComplete calls the listener.
                addDisposable(service.platformAction(request)
                        .subscribeWith(new CommonSubscriber<String>(view) {
                            @Override
                            public void onNext(String response) {
                                // Progress ends before parsing, so neither parser outcome leaves
                                // it showing.
                                view.hideProgress();

                                new ResponseParser<GetOrderIdResponse>(response, GetOrderIdResponse.class, new ResponseParserCallBackCommon<GetOrderIdResponse>() {
                                    @Override
                                    public void onSuccess(GetOrderIdResponse infoResponse) {
                                        // Only the parsed response reaches the view; the
                                        // PlatformRequest is not passed back.
                                        view.onOrderIdReceived(infoResponse);
                                    }

                                    @Override
                                    public void onFailure(HttpResponse hr) {
                                        view.onOrderIdFailed(hr);
                                    }

                                }).parse(true);
                            }

                            @Override
                            public void onError(Throwable t) {
                                view.hideProgress();

                                // Base subscriber error handling runs once progress is hidden.
                                super.onError(t);
                            }
                        }));
            }
        });
    }

}
