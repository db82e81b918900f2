/*
 * Success carries no payload; failure gives an int code and a message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;

public interface SimpleActionCallback extends BaseView {
    void onSimpleActionSucceeded();

    void onSimpleActionFailed(int code, String msg);
}
