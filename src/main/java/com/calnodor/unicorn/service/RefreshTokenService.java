/*
 * Refreshes the login token in the background. An intent with the refresh action makes
 * refreshToken ask a lazily created TokenPresenter for a new token, and the result comes back
 * through onTokenReceived or responseFailure. A success stores the new token, expiry and refresh
 * token in UserSessionStore and posts RefreshTokenSuccessEvent. Both paths clear the static
 * refreshing flag and detach the presenter.
 */
package com.calnodor.unicorn.service;

import android.app.IntentService;
import android.content.Intent;

import com.calnodor.unicorn.app.UserSessionStore;
import app.presenter.TokenContract;
import app.presenter.TokenPresenter;
import app.callback.TokenCallback;
import com.calnodor.unicorn.entity.event.RefreshTokenSuccessEvent;
import com.calnodor.unicorn.entity.event.TokenExpiresEvent;
import com.calnodor.unicorn.entity.response.TokenResponse;
import util.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class RefreshTokenService extends IntentService implements TokenCallback {

    /**
     * Public and static so other code can read it. This class only ever sets it to false.
     */
    public static boolean refreshing = false;
    private TokenContract refreshController;

    public RefreshTokenService() {
        super("RefreshTokenService");
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void responseFailure(int errorCode, String msg) {
        refreshing = false;
        // Only code 1001 empties the stored token and refresh token, sets the expiry to 0 and
        // posts TokenExpiresEvent. Any other code just clears the flag and detaches, leaving the
        // old credentials in place.
        if (errorCode == 1001) {
            LogUtil.logMessage("[TOKEN]过期，重新登录！] code=" + errorCode+",msg="+msg);
            UserSessionStore.setUserToken("");
            UserSessionStore.setTokenExpireTime(0);
            UserSessionStore.setUserRefreshToken("");
            EventBus.getDefault().post(new TokenExpiresEvent());
        }
        if (refreshController != null) {
            refreshController.detachView();
        }
    }

    @Override
    public void onTokenReceived(TokenResponse token) {
        refreshing = false;
        // A null token still clears the flag and detaches, but stores nothing and posts no event.
        if (token != null) {
            String sessionToken = token.getToken();
            long exp = token.getExpires_at();
            UserSessionStore.setUserToken(sessionToken);
            UserSessionStore.setTokenExpireTime(exp);
            UserSessionStore.setUserRefreshToken(token.getRefresh_token());
            LogUtil.logMessage("[TOKEN]：刷新token成功！");
            EventBus.getDefault().post(new RefreshTokenSuccessEvent());
        }
        if (refreshController != null) {
            refreshController.detachView();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if ("com.calnodor.unicorn.service.action.refresh_token".equals(action)) {
                refreshToken();
            }
        }
    }

    private void refreshToken() {
        if (refreshController == null) {
            refreshController = new TokenPresenter(this);
        }

        refreshController.fetchToken(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
