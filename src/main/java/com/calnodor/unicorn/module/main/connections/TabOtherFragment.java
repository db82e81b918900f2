/*
 * Fragment for a notification tab that creates an ActivityPresenter with itself as the view in
 * initViews and detaches it in releaseResources. Its other lifecycle hooks and setupViews have
 * empty bodies.
 */
package com.calnodor.unicorn.module.main.connections;

import presenter.ActivityPresenter;
import presenter.Presenter;

import contract.ActivityView;

import android.os.Bundle;

import com.calnodor.unicorn.base.BaseFragment;

import datingorhookup.theunicorn.threesomechat.R;

public class TabOtherFragment extends BaseFragment implements ActivityView {

    public Presenter presenter;

    /**
     * Packs info under the key "info" in the argument bundle of a new instance.
     */
    public static TabOtherFragment newInstance(String info) {
        Bundle bundle = new Bundle();
        bundle.putString("info", info);
        TabOtherFragment fragment = new TabOtherFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onArgumentsReceived() {
        Bundle arguments = getArguments();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notification_tab_other;
    }

    @Override
    public void responseFailure(int code, String msg) {
        super.responseFailure(code, msg);
    }

    @Override
    public void onFirstHide() {

    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void releaseResources() {
        // Null check covers release before initViews has created the presenter.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void initData() {
        setupViews();
    }

    @Override
    public void initViews() {
        presenter = new ActivityPresenter(this);
    }

    @Override
    public void onReload() {

    }

    public void setupViews() {


    }


    public void onLazyLoad() {

    }


}
