/*
 * Delivers a TokenResponse; this interface declares no failure hook.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.response.TokenResponse;

public interface TokenCallback extends BaseView {
    void onTokenReceived(TokenResponse data);
}
