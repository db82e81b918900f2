/*
 * Sends a CommonIDRequest through SettingsApiImpl's queryId and reports a parsed GroupInfoBean to
 * a GroupInfoUpdateCallback view. Progress is shown first, and the call is subscribed only inside
 * the notifyComplete listener; addDisposable keeps the subscription. The position argument is
 * never sent with the request. It is only captured by the callbacks and handed back with a
 * successful result. A failure carries just a status code and message, without the position.
 */
package app.presenter;

import app.api.IdQueryApi;
import app.api.SettingsApiImpl;
import app.callback.GroupInfoUpdateCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.common.GroupInfoBean;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

/**
 * 群组信息加载Presenter实现类
 * 负责处理群组信息加载相关的业务逻辑和View层的交互
 */
public class GroupInfoLoaderPresenter extends BasePresenter implements GroupInfoContract {
    private GroupInfoUpdateCallback view; // 群组信息更新回调的View接口
    private IdQueryApi model; // ID查询数据模型接口

    public GroupInfoLoaderPresenter(GroupInfoUpdateCallback view) {
        this.view = view;
        this.model = new SettingsApiImpl();
    }
    @Override
    public void loadGroupInfo(CommonIDRequest request, int position) {
        view.showProgress();

        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(model.queryId(request).subscribeWith(new CommonSubscriber<String>(view) {
                    @Override
                    public void onNext(String s) {
                        view.hideProgress();
                        ResponseParser responseParser = new ResponseParser(s, GroupInfoBean.class, new ResponseParserCallBack<GroupInfoBean>() {
                            @Override
                            public void onSuccess(GroupInfoBean groupInfoBean) {
                                // position is the value captured from this loadGroupInfo call, so
                                // each result returns with its own call's position. For example,
                                // calls made with positions 2 and 5 each report back 2 and 5
                                // respectively, whatever order the responses arrive in.
                                view.onGroupInfoUpdated(groupInfoBean, position);
                            }

                            @Override
                            public void onFailure(int statusCode, String msg) {
                                view.onGroupInfoUpdateFailed(statusCode, msg);
                            }
                        });
                        responseParser.parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        // Errors only hide progress; the view gets no failure callback, and the
                        // base subscriber handles the rest.
                        super.onError(e);
                    }
                }));
            }
        });
    }
}
