/*
 * Reports device information to an endpoint that ends with this device's id. The request is sent
 * as a body along with a string map built from the request and that full URL.
 */
package app.api;

import com.calnodor.unicorn.entity.request.UpdateDeviceInfoRequest;

import java.util.Map;

import okhttp3.RequestBody;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;
import util.DeviceUtil;

/**
 * Device Information API 实现类
 */
public class DeviceInfoApiImpl implements DeviceInfoApi {

    @Override
    public io.reactivex.Flowable<String> updateDeviceInfo(UpdateDeviceInfoRequest request) {
        // The device id comes from DeviceUtil at call time. A null value appends the text null to
        // the URL.
        String userDeviceId = DeviceUtil.getDeviceId();
        String updateDeviceInfo = ApiEndpoints.updateDeviceInfo+userDeviceId;

        RequestBody tempRequestBody = ApiUtils.toRequestBodyDefault(request);
        Map<String, String> jRequestHeaders = ApiUtils.buildRequestParams(request,updateDeviceInfo);

        return ApiClient.getInstance().getApiService().updateDeviceInfo(updateDeviceInfo,tempRequestBody, jRequestHeaders)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());

    }

}
