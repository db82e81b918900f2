/*
 * Success carries no data; failure reports an int code and a message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;

public interface ResultCallback extends BaseView {
    void onResultDone();

    void onResultFailed(int code, String msg);
}
