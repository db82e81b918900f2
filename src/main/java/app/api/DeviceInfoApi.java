package app.api;

import com.calnodor.unicorn.entity.request.UpdateDeviceInfoRequest;

/**
 * Device Information API 接口
 */
public interface DeviceInfoApi {
    /**
     * 调用接口上报设备信息
     */
    io.reactivex.Flowable<String> updateDeviceInfo(UpdateDeviceInfoRequest request);

}
