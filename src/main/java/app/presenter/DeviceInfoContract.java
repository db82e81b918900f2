/*
 * Presenter contract with one call that submits an UpdateDeviceInfoRequest to update device
 * information.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.UpdateDeviceInfoRequest;

public interface DeviceInfoContract extends MvpPresenter {

    void updateDeviceInfo(UpdateDeviceInfoRequest updateDeviceInfoRequest);
}
