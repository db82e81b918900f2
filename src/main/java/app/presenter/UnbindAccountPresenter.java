/*
 * Sends an UnBindAccountRequest through UnbindAccountApi and reports a list of UserAccountBean to
 * a UserAccountListCallback view. It subscribes straight after showing progress without waiting on
 * notifyComplete, and keeps the subscription through addDisposable. The parser is given
 * UserAccountBean as the element type together with a list callback, so the response is read as a
 * list of accounts. Failures carry a status code and message.
 */
package app.presenter;

import app.api.UnbindAccountApi;
import app.callback.UserAccountListCallback;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.common.UserAccountBean;
import com.calnodor.unicorn.entity.request.UnBindAccountRequest;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBackForList;

import java.util.List;

/**
 * 解绑账号Presenter实现类
 * 负责处理解绑账号相关的业务逻辑和View层的交互
 */
public class UnbindAccountPresenter extends BasePresenter implements UnbindAccountContract {
    private UserAccountListCallback view;
    private UnbindAccountApi model;

    public UnbindAccountPresenter(UserAccountListCallback view) {
        this.view = view;
        // UnbindAccountApi is instantiated directly, so this presenter depends on that concrete
        // class.
        this.model = new UnbindAccountApi();
    }

    @Override
    public void unbindAccount(UnBindAccountRequest request) {
        view.showProgress();

        addDisposable(model.unbindAccount(request)
                .subscribeWith(new CommonSubscriber<String>(view) {
                    @Override
                    public void onNext(String s) {
                        view.hideProgress();
                        ResponseParser responseParser = new ResponseParser(s, UserAccountBean.class, new ResponseParserCallBackForList<List<UserAccountBean>>() {
                            @Override
                            public void onSuccess(List<UserAccountBean> list, PageBean pageBean) {
                                // Only the list reaches the view; the PageBean handed to onSuccess
                                // is dropped.
                                view.onUserAccountsLoaded(list);
                            }

                            @Override
                            public void onFailure(int statusCode, String msg) {
                                view.onUserAccountsFailed(statusCode, msg);
                            }
                        });
                        responseParser.parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        // Errors only hide progress; no failure callback is sent to the view, and
                        // the base subscriber handles the rest.
                        super.onError(e);
                    }
                }));
    }
}
