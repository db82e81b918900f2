/*
 * Success carries no payload; failure reports an int code and a message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;

public interface ActionResultCallback extends BaseView {
    void onActionResultSucceeded();

    void onActionResultFailed(int code, String msg);
}
