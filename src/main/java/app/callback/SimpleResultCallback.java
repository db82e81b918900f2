/*
 * Success has no arguments; failure carries an int code and a message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;

public interface SimpleResultCallback extends BaseView {
    void onSimpleResultSucceeded();

    void onSimpleResultFailed(int code, String msg);
}
