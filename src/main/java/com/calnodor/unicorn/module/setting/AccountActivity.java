/*
 * Shows which sign-in methods (email and Google) are linked to the signed-in user, lets the user
 * link, unlink or sign out, and keeps at least one method linked. The account list cached in
 * UserSessionStore is the shared state: initData reads it into emailAccount and googleAccount and
 * the two row labels, and the account-list callbacks write a new list back and call initData
 * again. Linking Google goes through Credential Manager, then a bind request through the email
 * presenter. After a successful sign-out request, local Realm data is wiped, and two seconds later
 * the session is cleared and the app restarts at GetStartActivity in a fresh task.
 */
package com.calnodor.unicorn.module.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.PasswordCredential;
import androidx.credentials.PublicKeyCredential;
import androidx.credentials.exceptions.GetCredentialException;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.common.LabelBean;
import com.calnodor.unicorn.entity.common.UserAccountBean;
import com.calnodor.unicorn.entity.event.ToGetStartEvent;
import com.calnodor.unicorn.entity.request.BindEmailOrGoogleRequest;
import com.calnodor.unicorn.entity.request.UnBindAccountRequest;
import com.calnodor.unicorn.entity.response.SendEmailCodeResponse;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.im.fcm.MyFirebaseMessagingService;
import com.calnodor.unicorn.module.getstart.GetStartActivity;
import com.calnodor.unicorn.module.me.DeleteAccountActivity;
import com.calnodor.unicorn.widgets.custom.MeItemCustomView;
import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

import util.ClickGuard;
import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;

import app.dialog.ConfirmListener;
import app.dialog2.EditAccountDialog;
import app.presenter.BaseRequestContract;
import app.presenter.BaseRequestPresenter;
import app.presenter.EmailContract;
import app.presenter.EmailPresenter;
import app.presenter.UnbindAccountContract;
import app.presenter.UnbindAccountPresenter;
import app.callback.AccountsAndEmailCodeCallback;
import app.callback.SimpleResultCallback;
import app.callback.UserAccountListCallback;
import app.data.RealmStore;

import org.greenrobot.eventbus.EventBus;

import statusbar.StatusBarUtils;

import java.util.List;
import java.util.concurrent.Executors;

/**
 * Passes itself as the callback to all three presenters built in initPresenter, so every network
 * result comes back through the callback methods below.
 */
public class AccountActivity extends BaseActivity implements SimpleResultCallback, AccountsAndEmailCodeCallback, UserAccountListCallback {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.account_email)
    MeItemCustomView mEmail;
    @BindView(R.id.account_google)
    MeItemCustomView mGoogle;

    private BaseRequestContract accountPresenter;
    private EmailContract bindPresenter;
    private UnbindAccountContract unbindPresenter;
    /**
     * Null means no EMAIL account is linked. Rebuilt by initData, and read by the row clicks and
     * by the unlink logic.
     */
    private UserAccountBean emailAccount;
    /**
     * Null means no GOOGLE account is linked. Kept in step with the session data in the same way
     * as emailAccount.
     */
    private UserAccountBean googleAccount;
    /**
     * Created with the activity on the main thread, so posts made from the credential executor run
     * back on the UI thread. Also carries the delayed sign-out step. detachView clears it and sets
     * it to null.
     */
    private Handler handler = new Handler();
    /**
     * Set by a failed sign-out request and cleared when a new one is sent. While true, a success
     * only hides the progress.
     */
    private boolean loginFailed;
    /**
     * The only disconnect dialog. A new one replaces and dismisses any earlier one.
     */
    private EditAccountDialog dialog;

    /**
     * The bind request carries the Google ID token with source "GOOGLE".
     * onUserAccountsReceiveFailed treats error code 1200 as this Google account already belonging
     * to another user.
     */
    private void bindGoogleAccount(String idToken) {
        BindEmailOrGoogleRequest request = new BindEmailOrGoogleRequest();
        request.setIdToken(idToken);
        request.setSource("GOOGLE");
        bindPresenter.bindEmail(request);
    }

    /**
     * Also reached from the "add account first" dialog with type 2, so both paths use the same
     * credential request.
     */
    private void linkGoogleAccount() {
        LogUtil.logMessage("[Auth][Google]Link Google!");
        requestGoogleCredential();
    }

    /**
     * source is "EMAIL" or "GOOGLE", as passed from onClick.
     */
    private void showDisconnectDialog(final String source) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new EditAccountDialog(this, new EditAccountDialog.Callback2() {
            @Override
            public void onCancel() {

            }

            // Unlinking happens only when the other method exists. Example: source "GOOGLE" with
            // emailAccount null opens showAddAccountDialog(1) instead of a remove confirmation.
            // Codes 1 (Google) and 2 (email) mean the same here as in confirmUnbind.
            @Override
            public void onDelete() {
                //有google 和email账户情况
                if (source == "GOOGLE") {
                    if (emailAccount == null) {
                        showAddAccountDialog(1);
                    } else {
                        confirmUnbind(ResourceUtil.getStringById(R.string.account_you_can_t_log_in_with_your_google_account_any_longer), 1);
                    }
                } else {
                    if (googleAccount == null) {
                        showAddAccountDialog(2);
                    } else {
                        confirmUnbind(ResourceUtil.getStringById(R.string.account_you_can_t_log_in_with_your_email_any_longer), 2);
                    }
                }

                // Runs after the follow-up dialog has been opened, so the disconnect dialog closes
                // whichever branch ran.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    /**
     * 参数type:
     * 1：before disconnecting your Google account, you need to add your email first.
     * 2：before removing your email, you need to connect your Google account first
     *
     * @param type
     */
    private void showAddAccountDialog(int type) {
        // Any type other than 1 gets the Google wording and action, so 2 is simply the default
        // branch.
        String title = "";
        String ok = "";
        if (type == 1) {
            title = ResourceUtil.getStringById(R.string.account_before_disconnecting_to_your_google_account_you_need_to_add_your_email_first);
            ok = ResourceUtil.getStringById(R.string.account_add_email);
        } else {
            title = ResourceUtil.getStringById(R.string.account_before_removing_your_email_you_need_to_connect_to_your_google_account_first);
            ok = ResourceUtil.getStringById(R.string.me_connect);
        }

        // The empty string gives a dialog with no title line. The confirm action reuses type to
        // choose between opening EnterEmailActivity and starting Google linking.
        showConfirmDialog(this,
                "",
                title, 
                ok,
                ResourceUtil.getStringById(R.string.account_later),
                new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (type == 1) {
                            startActivity(EnterEmailActivity.class);
                        } else {
                            linkGoogleAccount();
                        }

                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Not limited to previously authorized accounts, and auto-select is on, so a single eligible
     * account can be chosen without a picker. The server client id from resources is the audience
     * of the returned ID token that bindGoogleAccount sends on. Any exception while building or
     * launching is printed and otherwise ignored, leaving the screen unchanged.
     */
    private void requestGoogleCredential() {
        try {
            final String serverClientId = ResourceUtil.getStringById(R.string.server_client_id);
            GetGoogleIdOption googleIdOption = new GetGoogleIdOption.Builder()
                    .setFilterByAuthorizedAccounts(false)
                    .setAutoSelectEnabled(true)
                    .setServerClientId(serverClientId)
                    .build();

            // Create the Credential Manager request
            GetCredentialRequest request = new GetCredentialRequest.Builder()
                    .addCredentialOption(googleIdOption)
                    .build();
            // Initialize CredentialManager
            CredentialManager credentialManager = CredentialManager.Companion.create(this);

            // The listener is a no-op static method, so cancelling this signal has no visible
            // effect.
            CancellationSignal cancellationSignal = new CancellationSignal();
            cancellationSignal.setOnCancelListener(AccountActivity::onCredentialCancelled);

            // Launch the authentication flow
            credentialManager.getCredentialAsync(
                    this, // Activity context
                    request,
                    cancellationSignal,  // CancellationSignal
                    Executors.newSingleThreadExecutor(),  // Executor
                    new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
                        // Runs on the new single-thread executor, not the main thread.
                        // handleCredential therefore hops back through handler before touching the
                        // presenter.
                        @Override
                        public void onResult(GetCredentialResponse result) {
                            // Handle the successful response
                            handleCredential(result);
                        }

                        @Override
                        public void onError(@NonNull GetCredentialException e) {
                            handleCredentialError(e); // Pass actual exception
                        }
                    }
            );
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Both fields are reset first so an account missing from the latest list no longer shows as
     * linked. Only the sources "EMAIL" and "GOOGLE" are used, and a later entry with the same
     * source overwrites an earlier one. A row shows the stored email, or the "connected" text when
     * the email is null or empty. A row with no match gets the "connect" text. With no cached user
     * info, nothing changes.
     */
    private void initData() {
        UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
        if (userInfoResponse != null) {
            emailAccount = null;
            googleAccount = null;
            List<UserAccountBean> accounts = userInfoResponse.getAccounts();
            if (accounts != null && !accounts.isEmpty()) {
                for (UserAccountBean accountBean: accounts) {
                    if (accountBean.getSource().equals("EMAIL")) {
                        emailAccount = accountBean;
                        if ((accountBean.getEmail() != null) && (!emailAccount.getEmail().isEmpty())) {
                            mEmail.setValueText(accountBean.getEmail());
                        } else {
                            mEmail.setValueText(ResourceUtil.getStringById(R.string.me_connected));
                        }
                    } else if (accountBean.getSource().equals("GOOGLE")) {
                        googleAccount = accountBean;
                        if ((accountBean.getEmail() != null) && (!googleAccount.getEmail().isEmpty())) {
                            mGoogle.setValueText(accountBean.getEmail());
                        } else {
                            mGoogle.setValueText(ResourceUtil.getStringById(R.string.me_connected));
                        }
                    }
                }
            }

            if (emailAccount == null) {
                mEmail.setValueText(ResourceUtil.getStringById(R.string.me_connect));
            }

            if (googleAccount == null) {
                mGoogle.setValueText(ResourceUtil.getStringById(R.string.me_connect));
            }
        }
    }

    private void initView() {
        // Pads the top bar by the status bar height, because setStatusBar makes the status bar
        // transparent.
        DisplayUtils.applyStatusBarPadding(this, mTopBar);
        mTopBar.setTopBarListener(this);
    }

    /**
     * Only a CustomCredential of the Google ID token type leads to any action. Its token is posted
     * to the main thread and bound. Every other credential type ends without a request.
     */
    public void handleCredential(GetCredentialResponse result) {
        // Handle the successfully returned credential.
        Credential credential = result.getCredential();

        if (credential instanceof PublicKeyCredential) {
            String responseJson = ((PublicKeyCredential) credential).getAuthenticationResponseJson();
        } else if (credential instanceof PasswordCredential) {
            String username = ((PasswordCredential) credential).getId();
            String password = ((PasswordCredential) credential).getPassword();
        } else if (credential instanceof CustomCredential) {
            if (GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL.equals(credential.getType())) {
                final GoogleIdTokenCredential googleIdTokenCredential = GoogleIdTokenCredential.createFrom(((CustomCredential) credential).getData());
                final String idToken = googleIdTokenCredential.getIdToken();
                // Moves the bind onto the main thread, because this method is called from the
                // Credential Manager executor thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        bindGoogleAccount(idToken);
                    }
                });
            } else {
                LogUtil.logDebug("okhttp", "Unexpected type of credential");
            }
        } else {
            LogUtil.logDebug("okhttp", "Unexpected type of credential");
        }
    }

    /**
     * A non-empty list replaces the accounts in the cached user info, which is written back as
     * JSON so later reads see it, and then initData redraws the rows. A null or empty list is
     * ignored, and the screen keeps its previous state.
     */
    @Override
    public void onUserAccountsLoaded(List<UserAccountBean> data) {
        if (data != null && data.size() > 0) {
            UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
            userInfoResponse.setAccounts(data);
            UserSessionStore.setUserInfoStr(UserInfoResponse.getJsonStr(userInfoResponse));
            initData();
        }
    }

    /**
     * Same handling as onUserAccountsLoaded: persist a non-empty list into the session store, then
     * redraw.
     */
    @Override
    public void onUserAccountsReceived(List<UserAccountBean> userAccounts) {
        if (userAccounts != null && userAccounts.size() > 0) {
            UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
            userInfoResponse.setAccounts(userAccounts);
            UserSessionStore.setUserInfoStr(UserInfoResponse.getJsonStr(userInfoResponse));
            initData();
        }
    }

    @Override
    public void onUserAccountsFailed(int errCode, String errMsg) {

    }

    /**
     * Error code 1200 is the only one acted on, with a single-button notice. Every other code is
     * dropped silently.
     */
    @Override
    public void onUserAccountsReceiveFailed(int errCode, String errMsg) {
        if (errCode == 1200) {
            //only for bind google
            //googleId is already binding to a user
            showConfirmDialog(this, ResourceUtil.getStringById(R.string.account_the_google_account_you_re_trying_to_connect_to_is_already_associated_with_another_yolo_account), ResourceUtil.getStringById(R.string.common_ok), new ConfirmListener() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * Local teardown happens in two stages. First disconnect runs and the notifications, team and
     * friends Realm data are cleared; the store is closed in finally even if a clear throws. Then,
     * 2000 ms later, the session is cleared and the app navigates away. The delayed stage is
     * removed if detachView runs first.
     */
    @Override
    public void onSimpleResultSucceeded() {
        if (loginFailed) {
            hideProgress();
            return;
        }

        try {
            disconnect();
            RealmStore realmStore = new RealmStore(AppApplication.getInstance());
            try {
                realmStore.clearNotifications(AppApplication.getInstance(), null);
                realmStore.clearTeamFBs(AppApplication.getInstance(), null);
                realmStore.clearFriends(AppApplication.getInstance(), null);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                realmStore.close();
            }

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideProgress();
                    // The session is cleared before the restart, so GetStartActivity starts with
                    // no cached user.
                    UserSessionStore.clearAll();

                    try {
                        FirebaseAuth instance = FirebaseAuth.getInstance();
                        if (instance != null) {
                            instance.signOut();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    MyFirebaseMessagingService.cancelAllNotifications(AppApplication.getInstance());
                    ToGetStartEvent toGetStartEvent = new ToGetStartEvent();
                    EventBus.getDefault().post(toGetStartEvent);
                    Intent it = new Intent(AccountActivity.this, GetStartActivity.class);
                    // CLEAR_TASK with NEW_TASK removes every activity in the task, so Back cannot
                    // return to signed-in screens.
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(it);
                    finish();
                }
            }, 2000);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSimpleResultFailed(int errCode, String errMsg) {
        // Keeps a success that arrives after this failure from wiping local data. confirmSignOut
        // resets it for the next attempt.
        loginFailed = true;
        hideProgressWithTip();
    }

    @Override
    public void onSendEmailCodeSucceeded(SendEmailCodeResponse sendEmailCodeResponse) {

    }

    @Override
    public void onSendEmailCodeFailed(int errCode, String errMsg) {

    }

    /**
     * Besides detaching the presenters, this drops any pending posts on handler, including the
     * delayed sign-out stage and a queued Google bind.
     */
    @Override
    public void detachView() {
        if (accountPresenter != null) {
            accountPresenter.detachView();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (bindPresenter != null) {
            bindPresenter.detachView();
        }

        if (unbindPresenter != null) {
            unbindPresenter.detachView();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_account;
    }

    @Override
    public void init() {
        // setupListeners and getData have empty bodies. The account rows are filled by onResume
        // calling initData.
        initView();
        setupListeners();
        getData();
    }

    @Override
    public void initPresenter() {
        accountPresenter = new BaseRequestPresenter(this);
        bindPresenter = new EmailPresenter(this);
        unbindPresenter = new UnbindAccountPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hides the progress for any returned result. Request code 1000 is only logged.
        hideProgress();
        if (requestCode == 1000) {
            Log.w("unicorn_tag", "[Auth][Google]ActivityResult");
        }
    }

    @OnClick({R.id.account_more,
            R.id.account_sign_out,
            R.id.account_email,
            R.id.account_google})
    public void onClick(View v) {
        // Clicks arriving too close together are dropped.
        if (ClickGuard.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            // Opens the delete-account screen with type 2. The current visible permission is
            // turned into a string and looked up in the VIEW_MY_PROFILE config (for example, 3
            // looks up "3"). The matching label is attached only when one is found.
            case R.id.account_more:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                int visiblePermission = UserSessionStore.getUserInfoResponse().getVisiblePermission();
                LabelBean labelBean = LabelBean.getLabelBeanByValue(UserSessionStore.getCurrentAppConfigBean().getVIEW_MY_PROFILE(), visiblePermission + "");
                if (labelBean != null) {
                    bundle.putParcelable("parcelable_obj", labelBean);
                }
                startActivity(DeleteAccountActivity.class, bundle);
                break;
            case R.id.account_sign_out:
                confirmSignOut();
                break;
            case R.id.account_email:
                // An unlinked row starts linking, and a linked row offers disconnection. Google
                // uses the same rule below.
                if (emailAccount == null) {
                    startActivity(EnterEmailActivity.class);
                } else {
                    showDisconnectDialog("EMAIL");
                }
                break;
            case R.id.account_google:
                if (googleAccount == null) {
                    linkGoogleAccount();
                } else {
                    showDisconnectDialog("GOOGLE");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the cached accounts each time the screen returns to the front, so changes made
        // while another screen was shown are displayed.
        initData();
    }

    private static void onCredentialCancelled() {
    }

    private void handleCredentialError(@NonNull GetCredentialException e) {
    }

    /**
     * source follows the codes used in showDisconnectDialog: 2 removes the email account, and any
     * other value removes the Google account. The account id is read when the user confirms, not
     * when the dialog opens.
     */
    private void confirmUnbind(String message, final int source) {
        showConfirmDialog(this,
                ResourceUtil.getStringById(R.string.account_are_you_sure_you_want_to_remove),
                message,
                ResourceUtil.getStringById(R.string.common_remove),
                ResourceUtil.getStringById(R.string.common_cancel),
                new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        UnBindAccountRequest unBindAccountRequest = new UnBindAccountRequest();
                        if (source == 2) {
                            if (emailAccount != null) {
                                unBindAccountRequest.setId(emailAccount.getId());
                            }
                        } else {
                            if (googleAccount != null) {
                                unBindAccountRequest.setId(googleAccount.getId());
                            }
                        }
                        unbindPresenter.unbindAccount(unBindAccountRequest);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void setupListeners() {
    }

    private void getData() {

    }

    /**
     * loginFailed is reset just before the request, so an earlier failure does not block this
     * attempt's success. The progress tip is shown even when no presenter exists.
     */
    private void confirmSignOut() {
        showAlertDialog(this,
                "",
                ResourceUtil.getStringById(R.string.settings_signout_dialog),
                ResourceUtil.getStringById(R.string.common_yes),
                ResourceUtil.getStringById(R.string.common_cancel), true, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (accountPresenter != null) {
                            loginFailed = false;
                            accountPresenter.sendBaseRequest(null);
                        }

                        showProgressWithTip(ResourceUtil.getStringById(R.string.common_signing_out));
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    protected void setStatusBar() {
        // A null second argument is passed with the transparent status bar. initView adds the
        // matching top padding.
        StatusBarUtils.setTransparent(this, null);
    }
}
