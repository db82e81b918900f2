// Stand-in for the NetEase NIM SDK: receives one event from an observe* registration.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T event);
}
