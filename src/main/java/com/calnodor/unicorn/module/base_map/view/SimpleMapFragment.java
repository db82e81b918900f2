/*
 * Shows one line of text passed in through the "info" argument, using a presenter that initViews
 * creates and releaseResources detaches. onArgumentsReceived stores the string. initData then runs
 * the empty refreshInfo hook and writes the string into the bound text view, so the view stays
 * empty when no arguments were given. The visibility, reload and first-hide callbacks are empty.
 */
package com.calnodor.unicorn.module.base_map.view;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.calnodor.unicorn.base.BaseFragment;

import datingorhookup.theunicorn.threesomechat.R;

import presenter.FriendAcceptedPresenter;
import presenter.FriendInvitePresenter;

import mvp.MvpView;

public class SimpleMapFragment extends BaseFragment implements MvpView {

    @BindView(R.id.tv_info)
    TextView mTvInfo;

    private String infoText;
    public FriendAcceptedPresenter presenter;

    @Override
    protected void onArgumentsReceived() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            infoText = bundle.getString("info");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base;
    }

    @Override
    public void initViews() {
        presenter = new FriendInvitePresenter(this);
    }

    @Override
    public void initData() {
        refreshInfo();
        // mTvInfo is filled by the view binding, so this line needs the views to be bound first.
        mTvInfo.setText(infoText);
    }

    public void refreshInfo() {
    }

    @Override
    public void responseFailure(int requestType, String msg) {
        super.responseFailure(requestType, msg);
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public void onReload() {
    }

    @Override
    public void onFirstHide() {
    }

    @Override
    public void releaseResources() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

}
