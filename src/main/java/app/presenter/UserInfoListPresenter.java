/*
 * Fetches user info for a set of IDs through UserStatusApi.queryUserStatus and reports to a
 * CommonIdListCallback view. fetchUserInfos shows progress and defers the call until
 * notifyComplete invokes its listener. Progress is hidden on either the reply or an error. The
 * reply is parsed as a map from ID to UserInfoResponse, which becomes a list that follows the
 * order of the request's IDs.
 */
package app.presenter;

import android.text.TextUtils;

import app.api.UserStatusApi;
import app.api.UserStatusApiImpl;
import app.callback.CommonIdListCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBackForMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserInfoListPresenter extends BasePresenter implements UserInfoListContract {
  private CommonIdListCallback view;
  private UserStatusApi api;

  public UserInfoListPresenter(CommonIdListCallback view) {
    this.view = view;
    api = new UserStatusApiImpl();
  }

  @Override
  public void fetchUserInfos(CommonIDRequest request) {
    view.showProgress();
    notifyComplete(new CompleteListener() {
      @Override
      public void onComplete() {
        addDisposable(api.queryUserStatus(request)
            .subscribeWith(new CommonSubscriber<String>(view) {
          @Override
          public void onNext(String s) {
            view.hideProgress();
            new ResponseParser(s, UserInfoResponse.class, new ResponseParserCallBackForMap<Map<String, UserInfoResponse>>() {
              @Override
              public void onSuccess(Map<String, UserInfoResponse> data, PageBean pageBean) {
                try {
                  // For example, IDs ["b", "", "x", "a", "b"] with map entries for a and b give
                  // [B, A, B]. Null or empty IDs are skipped by TextUtils.isEmpty, IDs missing
                  // from the map are skipped, and a repeated ID is added each time.
                  List<String> requestIds = request.getIds();
                  ArrayList<UserInfoResponse> list = new ArrayList<>();
                  for (String id : requestIds) {
                    if (!TextUtils.isEmpty(id)) {
                      UserInfoResponse info = data.get(id);
                      if (info != null) {
                        list.add(info);
                      }
                    }
                  }
                  view.onCommonIdListLoaded(list);
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }

              @Override
              public void onFailure(int i, String s) {
                view.onCommonIdListFailed(i, s, request);
              }
            }).parse(true);
          }
  
          @Override
          public void onError(Throwable t) {
            view.hideProgress();
            super.onError(t);
          }
        }));
      }
    });
  }
}
