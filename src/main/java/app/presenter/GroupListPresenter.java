/*
 * Loads one page of groups. loadPage shows progress, defers VisitorListModel.getVisitorList into a
 * CompleteListener run by notifyComplete, and parses the String reply as a list of
 * GroupInfoSimpleBean. The list callback passes the items together with a PageBean, so the view
 * gets paging data alongside them. A failure is reported with the page number taken from the
 * request.
 */
package app.presenter;

import app.api.VisitorListModel;
import app.api.VisitorListModelImpl;
import app.callback.GroupListView;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.common.GroupInfoSimpleBean;
import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.request.PageRequest;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBackForList;

import java.util.ArrayList;

public class GroupListPresenter extends BasePresenter implements PageContract {

    private VisitorListModel service;
    private GroupListView groupListView;

    public GroupListPresenter(GroupListView view) {
        groupListView = view;
        service = new VisitorListModelImpl();
    }

    @Override
    public void loadPage(final PageRequest request) {
        groupListView.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(service.getVisitorList(request).subscribeWith(new CommonSubscriber<String>(groupListView){
                    @Override
                    public void onNext(String s) {
                        groupListView.hideProgress();
                        // The element class GroupInfoSimpleBean is passed rather than ArrayList,
                        // and the list-aware callback receives the built ArrayList plus its
                        // PageBean.
                        ResponseParser<ArrayList<GroupInfoSimpleBean>> parser=new ResponseParser<>(s, GroupInfoSimpleBean.class,
                                new ResponseParserCallBackForList<ArrayList<GroupInfoSimpleBean>>() {
                                    @Override
                                    public void onSuccess(ArrayList<GroupInfoSimpleBean> groupInfoBeens,PageBean pageBean) {
                                        groupListView.onSeekingLoaded(groupInfoBeens,pageBean);
                                    }

                                    @Override
                                    public void onFailure(int i, String s) {
                                        // The page that failed is read from the request. For
                                        // example, a request whose getPage() returns 3 yields
                                        // onSeekingError(code, message, 3), so the view can tell
                                        // which page failed.
                                        groupListView.onSeekingError(i,s,request.getPage());
                                    }
                                });
                        parser.parse(true);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Cleared before CommonSubscriber handles the error, because an error may
                        // arrive with no onNext.
                        groupListView.hideProgress();
                        super.onError(e);
                    }
                }));
            }
        });
    }
}
