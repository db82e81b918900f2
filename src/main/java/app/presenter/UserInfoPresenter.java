/*
 * Loads user information through CommonFlagApi.fetchCommonFlag and delivers a UserInfoResponse to
 * a UserInfoUpdateCallback view. getDetail and setState follow the same path: show progress, make
 * the request inside the listener given to notifyComplete, hide progress on reply or error, then
 * parse the reply. getDetail also posts EventBus events based on the risk status of a profile
 * fetched with no ID and no IM ID. setState stamps the forGift flag onto the response before
 * handing it over. Parse failures are reported together with the requested ID.
 */
package app.presenter;

import android.text.TextUtils;

import app.api.CommonFlagApi;
import app.api.UserInfoModelImpl;
import app.callback.UserInfoUpdateCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.event.BanProfileEvent;
import com.calnodor.unicorn.entity.event.VerifyEvent;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;
import org.greenrobot.eventbus.EventBus;

public class UserInfoPresenter extends BasePresenter implements DetailContract {
    private CommonFlagApi api;
    private UserInfoUpdateCallback view;

    public UserInfoPresenter(UserInfoUpdateCallback userInfoUpdateCallback){
        this.view = userInfoUpdateCallback;
        this.api = new UserInfoModelImpl();
    }

    @Override
    public void getDetail(CommonIDRequest request) {
        view.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                // The fetch starts only when notifyComplete invokes this listener; the
                // subscription is kept with addDisposable.
                addDisposable(api.fetchCommonFlag(request).subscribeWith(new CommonSubscriber<String>(view  ){
                    @Override
                    public void onNext(String msg) {
                        view.hideProgress();
                        new ResponseParser(msg, UserInfoResponse.class, new ResponseParserCallBack<UserInfoResponse>() {
                            @Override
                            public void onFailure(int code, String message) {
                                // The view receives request.getId() with the code and message, so
                                // it knows which user's refresh failed; that ID may be null or
                                // empty for a request that named no user.
                                view.onUserInfoUpdateFailed(request.getId(), code, message);
                            }

                            @Override
                            public void onSuccess(UserInfoResponse info) {
                                // risk events are only posted for a request that names no user
                                boolean empty = TextUtils.isEmpty(request.getId()) && TextUtils.isEmpty(request.getImId());
                                // A risk status of 3 posts a BanProfileEvent on the default
                                // EventBus, and the info null check guards an absent body.
                                // Example: id null and imId null make empty true, so status 3
                                // posts the ban event.
                                if (empty&&info!=null&&info.getRiskStatus() == 3){
                                    EventBus.getDefault().post(new BanProfileEvent());
                                }
                                // Status 2 posts a VerifyEvent carrying the response's verify
                                // status instead; the two ifs are separate, but one status value
                                // can match at most one of them. For a request that names a user,
                                // neither event fires whatever the status.
                                if (empty&&info!=null&&info.getRiskStatus()==2){
                                    EventBus.getDefault().post(new VerifyEvent(info.getVerifyStatus()));
                                }
                                // The view is notified after any event is posted, and it is
                                // notified even when info is null.
                                view.onUserInfoUpdated(info);
                            }
                        }).parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        super.onError(e);
                    }
                }));
            }
        });
    }

    /**
     * Fetches the same user data as getDetail but posts no risk events; the forGift argument is
     * carried on the result so the receiving view sees which flag this call was made with.
     */
    @Override
    public void setState(CommonIDRequest request, boolean forGift) {
        view.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(api.fetchCommonFlag(request).subscribeWith(new CommonSubscriber<String>(view  ){
                    @Override
                    public void onNext(String msg) {
                        view.hideProgress();
                        new ResponseParser(msg, UserInfoResponse.class, new ResponseParserCallBack<UserInfoResponse>() {
                            @Override
                            public void onFailure(int code, String message) {
                                view.onUserInfoUpdateFailed(request.getId(), code, message);
                            }

                            @Override
                            public void onSuccess(UserInfoResponse info) {
                                // The flag is written onto the parsed response object itself
                                // before the view receives it.
                                info.setForGift(forGift);
                                // Both getDetail and setState report through the same
                                // onUserInfoUpdated callback, so the forGift field is what
                                // separates their results.
                                view.onUserInfoUpdated(info);
                            }
                        }).parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        super.onError(e);
                    }
                }));
            }
        });
    }


}
