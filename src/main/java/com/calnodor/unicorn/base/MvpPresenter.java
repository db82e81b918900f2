package com.calnodor.unicorn.base;

/**
 * presenter接口
 */

public interface MvpPresenter<T extends BaseView> {
    /**
     * 提供给子类可实现
     */
    void detachView();
}
