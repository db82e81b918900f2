/*
 * Success returns only the CommonIDRequest. Failure returns the raw HttpResponse with that
 * request, so the implementer decodes the error.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.network.response.HttpResponse;

public interface CommonIdHttpResultCallback extends BaseView {
    void onCommonIdResultSucceeded(CommonIDRequest request);
    void onCommonIdResultFailed(HttpResponse res, CommonIDRequest req);
}
