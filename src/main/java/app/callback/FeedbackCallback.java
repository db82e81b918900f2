/*
 * Success hands back the FeedbackRequest; failure reports only an int code and a message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.FeedbackRequest;

public interface FeedbackCallback extends BaseView {
    void onFeedbackSucceeded(FeedbackRequest req);

    void onFeedbackFailed(int code, String msg);
}
