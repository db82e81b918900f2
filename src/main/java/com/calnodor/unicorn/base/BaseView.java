/*
 * Callbacks a presenter uses to show or hide progress and to report failed responses.
 */
package com.calnodor.unicorn.base;

/**
 * 定义一个View接口
 */

public interface BaseView {
    void showProgress();
    void hideProgress();
    void responseFailure(int code, String message);

}
