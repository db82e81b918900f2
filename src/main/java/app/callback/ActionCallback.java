/*
 * Success carries no data; failure reports an int code and a message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;

public interface ActionCallback extends BaseView {
    void onActionDone();

    void onActionFailed(int code, String msg);
}
