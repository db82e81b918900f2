// Stand-in for the NetEase NIM SDK: the outcome of a call, handed to its callback on the main thread.
package com.netease.nimlib.inproc;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallback;

final class Future<T> implements InvocationFuture<T> {
    private final int code;
    private final T result;

    Future(int code, T result) {
        this.code = code;
        this.result = result;
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        ImClient.post(() -> {
            if (code == ImServer.OK) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        });
    }
}
