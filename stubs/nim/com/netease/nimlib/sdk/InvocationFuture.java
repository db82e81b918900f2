// Stand-in for the NetEase NIM SDK: the handle every asynchronous service call returns.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
