/*
 * Uploads device information through DeviceInfoApi and tells a DeviceInfoCallback whether the
 * update succeeded. updateDeviceInfo shows progress, then moves the network call into a
 * CompleteListener passed to notifyComplete. The subscription is registered with addDisposable.
 * The server reply is parsed only for its outcome, as a plain Object.
 */
package app.presenter;

import app.api.DeviceInfoApi;
import app.api.DeviceInfoApiImpl;
import app.callback.DeviceInfoCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.UpdateDeviceInfoRequest;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class DeviceInfoPresenter extends BasePresenter implements DeviceInfoContract {

    private DeviceInfoCallback deviceInfoView;
    private DeviceInfoApi model;

    public DeviceInfoPresenter(DeviceInfoCallback view) {
        this.deviceInfoView = view;
        this.model = new DeviceInfoApiImpl();
    }

    @Override
    public void updateDeviceInfo(final UpdateDeviceInfoRequest request) {
        deviceInfoView.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                // This runs only when notifyComplete calls back, and the request captured from the
                // outer method is sent unchanged.
                addDisposable(model.updateDeviceInfo(request).subscribeWith(new CommonSubscriber<String>(deviceInfoView) {
                    @Override
                    public void onNext(String s) {
                        deviceInfoView.hideProgress();
                        ResponseParser responseParser = new ResponseParser(s, Object.class, new ResponseParserCallBack<Object>() {
                            @Override
                            public void onSuccess(Object data) {
                                // The view gets back the request it sent rather than the parsed
                                // Object, which is discarded.
                                deviceInfoView.onDeviceInfoUpdated(request);
                            }

                            @Override
                            public void onFailure(int errCode, String errMsg) {
                                deviceInfoView.onDeviceInfoFailed(errCode, errMsg);
                            }
                        });
                        responseParser.parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or stream errors bypass the parser: progress is hidden before
                        // CommonSubscriber handles the error, and onDeviceInfoFailed is not
                        // called.
                        deviceInfoView.hideProgress();
                        super.onError(e);
                    }
                }));
            }
        });
    }
}
