/*
 * Fragment that shows the string passed as the info argument. onArgumentsReceived stores it,
 * initViews creates the presenter, and initData calls the empty onInitViews hook before putting
 * the text on screen; releaseResources detaches the presenter.
 */
package com.calnodor.unicorn.module.base.view;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.calnodor.unicorn.base.BaseFragment;

import datingorhookup.theunicorn.threesomechat.R;

import presenter.ActivityPresenter;
import presenter.Presenter;

import contract.ActivityView;

public class SimpleFragment extends BaseFragment implements ActivityView {
    @BindView(R.id.tv_info)
    TextView mTvInfo;

    public Presenter presenter;

    private String info;

    @Override
    public void releaseResources() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void initViews() {
        presenter = new ActivityPresenter(this);
    }

    @Override
    public void initData() {
        onInitViews();
        // A missing argument or bundle leaves info null, which shows as empty text.
        mTvInfo.setText(info);
    }

    @Override
    public void onFirstHide() {

    }

    @Override
    public void onReload() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onVisible() {

    }

    @Override
    protected void onArgumentsReceived() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            info = bundle.getString("info");
        }
    }

    /**
     * Empty hook, public so subclasses can add setup that runs before the text is set.
     */
    public void onInitViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base;
    }

    @Override
    public void responseFailure(int event, String message) {
        super.responseFailure(event, message);
    }

}
