/*
 * Success hands over the raw BaseResponse; failure gives only an int code and a message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.response.BaseResponse;

public interface BaseResultCallback extends BaseView {
    void onBaseResultSucceeded(BaseResponse data);

    void onBaseResultFailed(int code, String msg);
}
