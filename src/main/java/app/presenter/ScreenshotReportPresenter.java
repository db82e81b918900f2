/*
 * Reports an IM screenshot by subscribing to ImReportScreenshotModel.reportScreenshot immediately,
 * with no progress display and no notifyComplete wait. The reply is parsed into an IMResponse
 * whose content is not used. Success hands the request back to the listener, and both parser
 * failures and stream errors go to onReportScreenshotFailed.
 */
package app.presenter;

import app.api.ImReportScreenshotModel;
import app.api.ImReportScreenshotModelImpl;
import app.callback.IMIdTransListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.IMReportScreenshotRequest;
import com.calnodor.unicorn.entity.response.IMResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class ScreenshotReportPresenter extends BasePresenter implements ScreenshotReportContract {

    private ImReportScreenshotModel service;

    /**
     * Serves both as the result listener and as the view given to CommonSubscriber.
     */
    private IMIdTransListener imIdTransListener;

    public ScreenshotReportPresenter(IMIdTransListener view1) {
        this.imIdTransListener = view1;
        service = new ImReportScreenshotModelImpl();
    }
    @Override
    public void reportScreenshot(final IMReportScreenshotRequest request) {
        addDisposable(service.reportScreenshot(request).subscribeWith(new CommonSubscriber<String>(imIdTransListener) {
            @Override
            public void onNext(String s) {
                ResponseParser<IMResponse> responseParser=new ResponseParser<>(s,IMResponse.class,new ResponseParserCallBack<IMResponse>() {
                    @Override
                    public void onSuccess(IMResponse imResponse) {
                        imIdTransListener.onReportScreenshotSucceeded(request);
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        imIdTransListener.onReportScreenshotFailed(i,s);
                    }
                });
                responseParser.parse(true);

            }

            @Override
            public void onError(Throwable e) {
                // Stream errors are reported with the fixed code -100 and an empty message rather
                // than the exception, before CommonSubscriber's own handling runs.
                imIdTransListener.onReportScreenshotFailed(-100,"");
                super.onError(e);
            }
        }));
    }
}
