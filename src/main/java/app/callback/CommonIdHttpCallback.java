/*
 * Both hooks receive a CommonIDRequest. The second one also gets the raw HttpResponse instead of a
 * decoded code and message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.network.response.HttpResponse;

public interface CommonIdHttpCallback extends BaseView {
    void onCommonIdReceived(CommonIDRequest request);
    void onCommonIdHttpReceived(HttpResponse res, CommonIDRequest req);
}
