/*
 * Lists friends in a RecyclerView through FriendListSimpleAdapter with single or multiple
 * selection, and reports the friend count through EventBus. Arguments built by newInstance set the
 * selection mode, the selection limit, a list of ids to disable or drop, and whether data comes
 * from the connection-list request or the local Realm store. initRecyclerView reads those fields,
 * so they must be set before initData runs. Both data sources end in showFriends, which refills
 * the friends list and toggles the empty-state views, and both can post
 * GetFriendCountSuccessEvent, whose handler onEventMainThread also toggles the empty state.
 */
package com.calnodor.unicorn.module.friend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseFragment;
import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.event.GetFriendCountSuccessEvent;
import com.calnodor.unicorn.entity.realm.FriendBean;
import com.calnodor.unicorn.entity.request.GetConnectionListRequest;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.friend.adapter.FriendListSimpleAdapter;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import app.callback.UserListAppendCallback;
import app.callback.UserListRefreshCallback;
import app.data.RealmStore;
import app.presenter.ConnectionListContract;
import app.presenter.ConnectionListPresenterImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import util.LogUtil;
import util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class FriendSimpleFragment extends BaseFragment implements UserListRefreshCallback,
    UserListAppendCallback {


  private FriendListSimpleAdapter adapter;
  /**
   * The same list instance is passed to the adapter in initRecyclerView; showFriends refills it in
   * place instead of assigning a new one.
   */
  private List<FriendBean> friends;
  @BindView(R.id.layout_root)
  RelativeLayout mLayoutRoot;
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;

  private boolean multiSelect;
  private boolean isLink;

  private LinearLayoutManager layoutManager;
  @BindView(R.id.tv_boost_my_profile)
  FontSemiBoldTextView mTvBoost;
  @BindView(R.id.tv_no_data_info)
  FontMediueTextView mTvNoDataInfo;
  @BindView(R.id.tv_no_data)
  FontSemiBoldTextView mTvNoDataTitle;
  @BindView(R.id.iv_no_data_illustration)
  ImageView mIvNoDataIllustration;
  @BindView(R.id.layout_no_data)
  NestedScrollView mLayoutNoData;
  /**
   * filterFriends only filters while this is above 0.
   */
  private int friendCount;
  /**
   * Ids from the "uid" argument: the adapter marks them disabled, and the Realm path also removes
   * them from the shown list.
   */
  private ArrayList<String> uidList;

  //数据流相关定义
  private ConnectionListContract presenter;
  /**
   * Defaults to 1 both here and when the "max" argument is absent.
   */
  private int maxSelect = 1;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_friend_list;
  }

  @Override
  public void initViews() {
    presenter = new ConnectionListPresenterImpl(this);
  }

  /**
   * 从本地数据库加载好友列表
   */
  private void loadFriendsFromDb() {
    // A new store is opened for each load and closed in the finally block.
    RealmStore realmStore = new RealmStore(AppApplication.getInstance());
    try {
      realmStore.queryFriends(UserSessionStore.getUserMemberId(), new RealmStore.FriendListCallback() {
        @Override
        public void onResult(List<FriendBean> friendBeans) {
          if (friendBeans != null && friendBeans.size() > 0) {
            if (uidList != null) {
              // Walking from the end means a removal never shifts the entries still to be visited.
              // For example, 5 friends with 2 of their ids in uidList leave friendCount at 3; if
              // every friend is in uidList, friendCount is 0 and the list shows empty with the
              // plain empty state.
              for (int i = friendBeans.size()-1; i >=0 ; i --) {
                FriendBean friendBean = friendBeans.get(i);
                if (friendBean != null) {
                  if (uidList.contains(friendBean.getId())) {
                    friendBeans.remove(friendBean);
                  }
                }
              }
            }
            friendCount = friendBeans.size();
            showFriends(friendBeans);
          } else {
            friendCount = 0;
            showFriends(new ArrayList<>());
            // This call comes after showFriends, whose own call passes hasNeverFriends false, so
            // the later call leaves the no-friends-yet title, text, illustration and boost button
            // showing.
            updateEmptyState(true, true);
          }
          // Posted in both branches, so subscribers get a count even when it is 0.
          GetFriendCountSuccessEvent successEvent = new GetFriendCountSuccessEvent();
          successEvent.setCount(friendCount);
          EventBus.getDefault().post(successEvent);

          LogUtil.logMessage("[Friend]:当前好友数据：" + friendCount);
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      realmStore.close();
    }
  }

  /**
   * The bundle keys must match those read in onArgumentsReceived; uidList may be null, in which
   * case nothing is disabled or removed.
   */
  public static FriendSimpleFragment newInstance(boolean multiSelect, boolean isLink, int max,
      ArrayList<String> uidList) {
    Bundle bundle = new Bundle();
    bundle.putBoolean("is_multi_select", multiSelect);
    bundle.putBoolean("is_link", isLink);
    bundle.putInt("max", max);
    bundle.putStringArrayList("uid", uidList);
    FriendSimpleFragment fragment = new FriendSimpleFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  private void showFriends(List<FriendBean> friendBeans) {
    // A null list leaves the view unchanged; an empty one shows the empty-state layout.
    if (friendBeans != null) {
      if (this.friends == null) {
        friends = new ArrayList<>();
      }
      this.friends.clear();
      friends.addAll(friendBeans);
      adapter.notifyDataSetChanged();
      // 更新空状态显示
      updateEmptyState(friends.size() == 0, false);
    }
  }

  private void updateEmptyState(boolean isEmpty, boolean hasNeverFriends) {
    // The null check covers calls made before the views are bound.
    if (mLayoutNoData != null) {
      if (isEmpty) {
        mLayoutNoData.setVisibility(View.VISIBLE);
      } else {
        mLayoutNoData.setVisibility(View.GONE);
      }
      // Only this branch sets the title, text and illustration; the other branch changes
      // visibility only, so those keep their last values.
      if (hasNeverFriends) {
        mTvNoDataTitle.setText(
            ResourceUtil.getStringById(R.string.connection_no_friends_yet));
        mTvNoDataInfo.setText(ResourceUtil.getStringById(
            R.string.connection_no_visitors_yet_but_you_re_just_starting_out_boost_your_profile_to_get_noticed));
        mTvNoDataInfo.setVisibility(View.VISIBLE);
        mIvNoDataIllustration.setImageResource(R.drawable.illustration_no_data_friends);
        mTvBoost.setVisibility(View.VISIBLE);
      } else {
        mTvBoost.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the text's space in the layout.
        mTvNoDataInfo.setVisibility(View.INVISIBLE);
      }
    }
  }

  @Override
  public void onThemeChanged(int type) {
    super.onThemeChanged(type);
    // Type 1 selects the dark colors and gradient; any other value selects the light set.
    if (type == 1) {
      mLayoutRoot.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background_dark));
      mTvNoDataTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
      mTvNoDataInfo.setTextColor(ResourceUtil.getColorById(R.color.color_999));
      mTvBoost.setBackgroundResource(R.drawable.bg_common_gradient_rc_dark);
    } else {
      mLayoutRoot.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background));
      mTvNoDataTitle.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
      mTvNoDataInfo.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
      mTvBoost.setBackgroundResource(R.drawable.bg_common_gradient_rc);
    }
    // Skipped before initRecyclerView creates the adapter.
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onUserListRefreshed(ArrayList<UserInfoResponse> results, PageBean pageBean,
      boolean hasMore) {
    ArrayList<FriendBean> friendBeans = new ArrayList<>();
    for (UserInfoResponse userInfoBean : results) {
      friendBeans.add(FriendBean.userInfoBeanConvertToFriendBean(userInfoBean));
    }
    //如果获取到的用户数不为空，则开始刷新数据
    if (!friendBeans.isEmpty()) {
      friendCount = friendBeans.size();
      showFriends(friendBeans);
    } else {
      //为空则直接显示
      showFriends(new ArrayList<>());
      updateEmptyState(true, false);
    }
    // The posted count comes from pageBean.getTotal() rather than friendBeans.size(), so it can
    // differ from the number of rows shown; no event is posted when pageBean is null.
    if (pageBean != null) {
      GetFriendCountSuccessEvent successEvent = new GetFriendCountSuccessEvent();
      successEvent.setCount(pageBean.getTotal());
      EventBus.getDefault().post(successEvent);
    }
  }

  @Override
  public void onUserListAppended(ArrayList<UserInfoResponse> results, PageBean pageBean,
      boolean hasMore) {
    // As in onUserListRefreshed, this page replaces the shown list rather than being added to it,
    // and no count event is posted.
    ArrayList<FriendBean> friendBeans = new ArrayList<>();
    for (UserInfoResponse userInfoBean : results) {
      friendBeans.add(FriendBean.userInfoBeanConvertToFriendBean(userInfoBean));
    }
    if (!friendBeans.isEmpty()) {
      friendCount = friendBeans.size();
      showFriends(friendBeans);
    } else {
      showFriends(new ArrayList<>());
      updateEmptyState(true, false);
    }
  }

  @Override
  public void onRefreshFailed(int errorCode, String errorMsg) {
  }

  @Override
  public void onUserListAppendFailed(int errorCode, String errorMsg, int totalCount) {
  }

  public void setRefreshing(boolean refreshing) {
  }

  /**
   * 根据用户ID选择好友
   */
  public void selectFriend(String userId) {
    // Null or empty ids are ignored; otherwise the adapter is used directly, so initRecyclerView
    // must have run first.
    if (!TextUtils.isEmpty(userId)) {
      adapter.selectById(userId);
    }
  }

  /**
   * 获取选中的好友列表
   */
  public ArrayList<FriendBean> getSelectedFriends() {
    // Returns null until initRecyclerView has created the adapter.
    return adapter != null ? adapter.getSelectedFriends() : null;
  }

  public void initRecyclerView() {
    friends = new ArrayList<>();
    adapter = new FriendListSimpleAdapter(getContext(), friends);
    layoutManager = new LinearLayoutManager(getContext());
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setAdapter(adapter);
    if (uidList != null) {
      adapter.setDisabledIds(uidList);
    }
    adapter.enableSelection(multiSelect, maxSelect);
    // With isLink, a single request for page 1 with up to 1000 entries feeds onUserListRefreshed;
    // otherwise the Realm store is queried.
    if (isLink) {
      GetConnectionListRequest request = new GetConnectionListRequest();
      request.setPage(1);
      request.setPageSize(1000);
      presenter.loadConnectionList(request, true);
    } else {
      loadFriendsFromDb();
    }
  }

  public void filterFriends(String query) {
    // Filtering is skipped while friendCount is 0, so an empty list ignores queries.
    if (adapter != null && friendCount > 0) {
      Filter filter = adapter.getFilter();
      if (filter != null) {
        filter.filter(query);
      }
    }
  }

  @Override
  public void releaseResources() {
    if (presenter != null) {
      presenter.detachView();
    }
  }

  /**
   * The hasNeverFriends flag is false here, so a count of 0 shows the empty layout with the boost
   * button hidden.
   */
  @Subscribe
  public void onEventMainThread(GetFriendCountSuccessEvent successEvent) {
    LogUtil.logMessage("######事件接收:########\n" + successEvent.toString());
    //事件接收
    int count = successEvent.getCount();

    LogUtil.logMessage("好友获取成功：" + count);
    updateEmptyState(count <= 0, false);
  }

  @Override
  public void initData() {
    initRecyclerView();
    // The theme is applied after the list is built, so the adapter check in onThemeChanged finds
    // an adapter to notify.
    onThemeChanged(UserSessionStore.getThemeMode());
  }

  @Override
  public void onFirstHide() {

  }

  @Override
  public void onReload() {
  }

  @Override
  protected void onArgumentsReceived() {
    //从arguments提取参数
    Bundle args = getArguments();
    if (args != null) {
      // Defaults when a key is missing: single selection, the Realm source, a limit of 1 and no
      // uid list.
      multiSelect = args.getBoolean("is_multi_select", false);
      isLink = args.getBoolean("is_link", false);
      maxSelect = args.getInt("max", 1);
      uidList = args.getStringArrayList("uid");
    }
  }

  @Override
  public void onInvisible() {

  }

  @Override
  public void onVisible() {

  }

  public List<FriendBean> getFriends() {
    return friends;
  }

  @Override
  public void showProgress() {

  }

  @Override
  public void responseFailure(int errorCode, String errorMessage) {
    super.responseFailure(errorCode, errorMessage);
  }
  @OnClick(R.id.tv_boost_my_profile)
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_boost_my_profile:
        break;
    }
  }
}
