/*
 * Success hands over a TokenBean together with the UpdateEmailRequest. Failure passes the raw
 * HttpResponse instead of a code and message, so the implementer reads the error from it.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.common.TokenBean;
import com.calnodor.unicorn.entity.request.UpdateEmailRequest;
import com.calnodor.unicorn.network.response.HttpResponse;

public interface UpdateEmailCallback extends BaseView {
    void onUpdateEmailSucceeded(TokenBean data, UpdateEmailRequest updateEmailRequest);

    void onUpdateEmailFailed(HttpResponse res);
}
