/*
 * Fetches group match detail. Progress is shown, GroupDetailModel.getGroupDetail is subscribed
 * inside the CompleteListener handed to notifyComplete, and the String reply is parsed into a
 * GroupMatchDetailResponse. The parsed object goes straight to the GroupMatchView. Failures carry
 * only the parser's code and message, and the request is not passed back on either path.
 */
package app.presenter;

import app.api.GroupDetailModel;
import app.api.GroupDetailModelImpl;
import app.callback.GroupMatchView;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.entity.response.GroupMatchDetailResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class GroupMatchDetailPresenter extends BasePresenter implements GroupMatchContract {
    /**
     * A GroupDetailModelImpl made in the constructor and used only by fetchGroupMatchDetail.
     */
    private GroupDetailModel service;
    private GroupMatchView groupMatchView;

    public GroupMatchDetailPresenter(GroupMatchView view) {
        groupMatchView = view;
        service = new GroupDetailModelImpl();
    }

    @Override
    public void fetchGroupMatchDetail(final CommonIDRequest request) {
        // Stays visible until the deferred call ends in onNext or onError.
        groupMatchView.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(service.getGroupDetail(request).subscribeWith(new CommonSubscriber<String>(groupMatchView){
                    @Override
                    public void onNext(String s) {
                        // Hidden before parsing, so progress is cleared on both parser outcomes.
                        groupMatchView.hideProgress();
                        ResponseParser<GroupMatchDetailResponse> parser=new ResponseParser<>(s, GroupMatchDetailResponse.class,
                                new ResponseParserCallBack<GroupMatchDetailResponse>() {
                                    @Override
                                    public void onSuccess(GroupMatchDetailResponse groupMatchDetailResponse) {
                                        groupMatchView.onGroupMatchDetailLoaded(groupMatchDetailResponse);
                                    }

                                    @Override
                                    public void onFailure(int i, String s) {
                                        groupMatchView.onGroupMatchDetailFailed(i,s);
                                    }
                                });
                        parser.parse(true);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Also cleared on error, because the stream can fail without ever calling
                        // onNext.
                        groupMatchView.hideProgress();
                        super.onError(e);
                    }
                }));
            }
        });
    }
}
