/*
 * Base presenter that holds a view reference and the RxJava disposables of its requests.
 * detachView drops the view and disposes every added disposable at once.
 */
package com.calnodor.unicorn.base;

import app.dialog.CompleteListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<T extends BaseView> implements MvpPresenter<T> {
    protected T view;
    protected   CompositeDisposable disposables;


    @Override
    public void detachView(){
        //默认的实现
        this.view = null;
        disposeAll();
    }

    /**
     * 添加请求
     */
    public void addDisposable(Disposable cd) {
        // The composite is created on the first add. After disposeAll it stays disposed, and
        // RxJava disposes anything added to it at once.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(cd);
    }

    /**
     * 停止请求
     */
    protected void disposeAll() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    /**
     * 通知回调完成
     */
    public void notifyComplete(CompleteListener callback) {
        if (null != callback) {
            callback.onComplete();
        }
    }


}
