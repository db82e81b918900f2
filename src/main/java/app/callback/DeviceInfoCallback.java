/*
 * Success receives an UpdateDeviceInfoRequest; failure receives only an int code and a message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.UpdateDeviceInfoRequest;

public interface DeviceInfoCallback extends BaseView {
    void onDeviceInfoUpdated(UpdateDeviceInfoRequest request);

    void onDeviceInfoFailed(int code, String msg);
}
