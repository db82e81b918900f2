/*
 * Forwards stream failures to a BaseView as a numeric code plus message, and only logs completion.
 * The view is held from construction; onError picks the first matching case in a fixed order, so a
 * non-empty errorMessage wins over any exception type, and nothing is reported when the view is
 * null. Subclasses still supply onNext.
 */
package app.network;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.network.exception.ApiException;

import io.reactivex.subscribers.DisposableSubscriber;

import util.LogUtil;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public abstract class CommonSubscriber<T> extends DisposableSubscriber<T> {
    private BaseView view;
    private String errorMessage;

    protected CommonSubscriber(BaseView view) {
        this.view = view;
        LogUtil.logMessage("[CommonSubscriber]==>CommonSubscriber");
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.logMessage("[CommonSubscriber]==>onError ");
        if (view == null) {
            return;
        }
        // A throwable that is not an HttpException makes this cast throw; the catch only prints
        // it, so the classification below still runs.
        try {
            retrofit2.HttpException error = ((retrofit2.HttpException) e);
            if (error != null) {
                error.code();
            }
        }catch (Exception e1){
            e1.printStackTrace();
        }
        // Codes chosen: -1 for errorMessage or an unmatched throwable, -2 ApiException, -3
        // JsonSyntaxException, -4 timeout, -5 unknown host, and the HTTP status itself for
        // HttpException, e.g. 404 with its message.
        if (errorMessage != null && !TextUtils.isEmpty(errorMessage)) {
            view.responseFailure(-1,errorMessage);
        } else if (e instanceof com.calnodor.unicorn.network.exception.ApiException) {
            view.responseFailure(-2,"api exception");
        } else if (e instanceof retrofit2.HttpException) {
            view.responseFailure(((retrofit2.HttpException) e).code(),((retrofit2.HttpException) e).message());
        } else if (e instanceof JsonSyntaxException) {
            view.responseFailure(-3,"data exception");
        } else if (e instanceof SocketTimeoutException) {
            view.responseFailure(-4," => SocketTimeoutException");
        } else if (e instanceof UnknownHostException) {
                  view.responseFailure(-5, "UnknownHostException");
        } else {
            view.responseFailure(-1,e.getMessage());
            LogUtil.logMessage(e.toString());
        }
    }

    @Override
    public void onComplete() {
        LogUtil.logMessage("[CommonSubscriber]==>onComplete");
    }

}
