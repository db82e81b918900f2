/*
 * Success delivers a GetOrderIdResponse. Failure passes the raw HttpResponse rather than a code
 * and message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.response.GetOrderIdResponse;
import com.calnodor.unicorn.network.response.HttpResponse;

public interface OrderIdCallback extends BaseView {
    void onOrderIdReceived(GetOrderIdResponse data);

    void onOrderIdFailed(HttpResponse res);
}
