/*
 * Loads the app configuration in the background: startFetchConfig queues an intent with the
 * fetch-config action, and onHandleIntent passes it to fetchConfig, which builds a KeysPresenter
 * with this service as its view and asks for keys with an empty KeysRequest. The presenter answers
 * through onAppConfigLoaded, which stores a non-null config in UserSessionStore, or through
 * responseFailure. Both callbacks clear isFetching and detach the presenter. The progress hooks
 * are empty because the service has no screen.
 */
package com.calnodor.unicorn.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.common.AppConfigBean;
import com.calnodor.unicorn.entity.request.KeysRequest;

import util.LogUtil;

import app.presenter.KeysContract;
import app.presenter.KeysPresenter;

import app.callback.AppConfigCallback;

public class FetchConfigService extends IntentService implements AppConfigCallback, BaseView {
    /**
     * Created lazily in fetchConfig with this service as its view; both result callbacks detach
     * it.
     */
    private KeysContract configPresenter;
    public static boolean isFetching = false;

    public FetchConfigService() {
        super("FetchConfigService");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // Intents with any other action, or with none, are ignored.
            if (ACTION_FETCH_CONFIG.equals(action)) {
                fetchConfig();
            }
        }
    }

    private void fetchConfig() {
        if (configPresenter == null) {
            configPresenter = new KeysPresenter(this);
        }
        KeysRequest request = new KeysRequest();
        configPresenter.getKeys(request);

    }

    @Override
    public void responseFailure(int code, String msg) {
        // Reset for every failure code; code 1001 only adds a log line.
        isFetching = false;
        // token expired
        if (code == 1001) {
            LogUtil.logMessage("[TOKEN]过期，刷新token！] code=" + code + ",msg=" + msg);
        }
        if (configPresenter != null) {
            configPresenter.detachView();
        }
    }

    @Override
    public void onAppConfigLoaded(AppConfigBean configBean) {
        isFetching = false;
        // A null config leaves the stored config unchanged.
        if (configBean != null) {
            UserSessionStore.setAppConfigBean(configBean);
        }
        if (configPresenter != null) {
            configPresenter.detachView();
        }
    }

    private static final String ACTION_FETCH_CONFIG = "com.calnodor.unicorn.service.action.fetch.config";

    /**
     * Any exception from startService is printed and swallowed, so the caller gets no sign that
     * the fetch was never queued.
     */
    public static void startFetchConfig(Context context) {
        try {
            LogUtil.logMessage("[Fetch]fetchConfigServer");
            Intent intent = new Intent(context, FetchConfigService.class);
            intent.setAction(ACTION_FETCH_CONFIG);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }
}
