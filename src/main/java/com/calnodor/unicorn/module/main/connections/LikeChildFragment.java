/*
 * Shows one of three user lists (people who liked you, people you liked, or profile visitors),
 * chosen by the "info" argument that newInstance stores, in a two-column grid that pages through
 * presenter requests. reloadList and loadMore build the same kind of request and share the lastId
 * cursor and the loadingMore flag, so the presenter callbacks know whether to replace or append
 * the list. For users without VIP, the Likes and Visitors lists are gated with a lock overlay,
 * upgrade links and a one-time scroll prompt, all of which open the subscription screen. The boost
 * dialog starts a purchase over EventBus: a product is chosen, IAPFetchService requests an order
 * id, GetOrderIdEvent launches billing, and PaySuccessEvent or BoostOpenEvent report the result.
 * The awaitingOrder and pendingBoostRefresh flags carry that flow across the separate event
 * handlers.
 */
package com.calnodor.unicorn.module.main.connections;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.iap.BillingManager;

import butterknife.BindView;
import butterknife.OnClick;

import app.callback.NotificationListCallback;
import app.callback.NotificationPageListCallback;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.base.BaseFragment;
import com.calnodor.unicorn.entity.common.IAPBoostBean;
import com.calnodor.unicorn.entity.common.IAPLastSubscriptionBean;
import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.event.BoostOpenEvent;
import com.calnodor.unicorn.entity.event.GetOrderIdEvent;
import com.calnodor.unicorn.entity.event.PaySuccessEvent;
import com.calnodor.unicorn.entity.event.PurchaseSubscriptionDestroyEvent;
import com.calnodor.unicorn.entity.event.RefreshAvatarEvent;
import com.calnodor.unicorn.entity.event.RefreshLikeNumEvent;
import com.calnodor.unicorn.entity.event.RemoveUserEvent;
import com.calnodor.unicorn.entity.request.NotificationSearchRequest;
import com.calnodor.unicorn.entity.response.NotificationResponse;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.main.MainActivity;
import com.calnodor.unicorn.module.main.discover.adapter.DiscoverListAdapter;
import com.calnodor.unicorn.module.pay.MyZeverProActivity;
import com.calnodor.unicorn.module.pay.PurchaseSubscriptionActivity;
import com.calnodor.unicorn.service.IAPFetchService;
import com.calnodor.unicorn.service.UpdateRelationshipService;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import app.dialog2.BoostDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.presenter.LikePresenter;
import app.presenter.LikedListPresenter;
import app.presenter.NewFriendsPresenter;
import app.presenter.NotificationSearchContract;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import util.LogUtil;
import util.ResourceUtil;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class LikeChildFragment extends BaseFragment implements NotificationListCallback, NotificationPageListCallback {

    /**
     * These are the keys passed to newInstance and compared with infoType through equals; the same
     * string is posted as the event name of RefreshLikeNumEvent so listeners can tell which tab a
     * count belongs to.
     */
    public static String TYPE_LIKES = "Likes";
    public static String TYPE_I_LIKED = "iLiked";
    public static String TYPE_VISITORS = "Visitors";

    private int pageIndex = 1;

    /**
     * Set on the first qualifying downward scroll and cleared only by
     * PurchaseSubscriptionDestroyEvent, so the gesture-triggered subscription screen opens at most
     * once until that screen reports it was destroyed.
     */
    private boolean upgradePromptShown = false;

    /**
     * The same list instance is handed to the adapter constructor; the fragment clears and fills
     * it in place and then calls notifyDataSetChanged instead of giving the adapter a new list.
     */
    private ArrayList<UserInfoResponse> userItems = new ArrayList<>();
    private DiscoverListAdapter discoverAdapter;

    @BindView(R.id.fragment_like_child_refresh)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.fragment_like_child_no_data)
    NestedScrollView noDataLayout;

    @BindView(R.id.fragment_like_child_no_data_icon)
    ImageView noDataIcon;
    @BindView(R.id.fragment_like_child_no_data_title)
    FontBoldTextView noDataTitle;
    @BindView(R.id.fragment_like_child_no_data_content)
    FontSemiBoldTextView noDataContent;
    @BindView(R.id.like_fragment_yolo_pro_tips)
    FontSemiBoldTextView yoloProTips;

    @BindView(R.id.fragment_like_child_lock_layout)
    LinearLayout lockLayout;
    @BindView(R.id.fragment_like_child_lock_tips)
    FontBoldTextView lockLayoutTips;


    @BindView(R.id.fragment_like_child_recycler)
    RecyclerView recyclerView;

    private NotificationSearchContract visitorPresenter;
    private LikedListPresenter likedPresenter;

    @BindView(R.id.fragment_like_child_no_data_yolo_pro)
    LinearLayout noDataYoloProLayout;

    @BindView(R.id.fragment_like_child_no_data_boost)
    LinearLayout noDataBoostLayout;

    /**
     * Must hold one of the three TYPE_ values before setupViews, reloadList or loadMore run,
     * because they all call equals on it.
     */
    String infoType ;

    /**
     * Stored by fetchProduct and read later by payOrder, once the order id arrives in a separate
     * event.
     */
    private String productId;
    @BindView(R.id.fragment_like_child_no_data_iv)
    ImageView noDataIv;

    private BoostDialog boostDialog;
    /**
     * True from beginPurchase until an order-id failure, a pay result, a dialog dismissal or a new
     * dialog; GetOrderIdEvent is ignored while it is false.
     */
    private boolean awaitingOrder;
    /**
     * Asks for the boost dialog to be rebuilt after the next successful PaySuccessEvent or
     * BoostOpenEvent, so that it shows the updated boost state.
     */
    private boolean pendingBoostRefresh;

    @Override
    protected void onArgumentsReceived() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            infoType = arguments.getString("info"); // 取出数据
        }
    }


    @Override
    public void onVisible() {
        // Fetches only when nothing is loaded, so returning to the tab keeps the loaded pages; a
        // list that came back empty is fetched again each time it becomes visible.
        if (userItems.isEmpty()) {
            reloadList();
        }
    }

    @Override
    public void onFirstHide() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onReload() {

    }

    @Override
    public void onThemeChanged(int themeMode) {

    }

    @Override
    public void initData() {
        // setupViews and initAdapter must come before reloadList because the result callbacks
        // touch the views and the adapter; reloadList does nothing unless initViews has already
        // created both presenters.
        setupViews();
        initAdapter();
        onThemeChanged(UserSessionStore.getThemeMode());
        reloadList();
    }

    @Override
    public void initViews() {
        // Both presenters take this fragment as their callback, so results come back through the
        // NotificationListCallback and NotificationPageListCallback methods below.
        visitorPresenter = new NewFriendsPresenter(this);
        likedPresenter = new LikePresenter(this);
    }

    /**
     * 处理不操作动画的RecyclerView,防止刷新时闪烁
     */
    private void handleItemAnimator() {
        try {
            RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
            // Turning off change animations stops the cross-fade when items are rebound; an
            // animator of any other type is left as it is.
            if (animator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupViews() {
        // Builds the upgrade hint by finding the product name inside the localized tip and making
        // only that substring clickable and colored.
        String yoloText = ResourceUtil.getStringById(R.string.payment_yolo_pro);
        String tips = ResourceUtil.getStringById(R.string.connection_upgrade_to_yolo_pro_to_see_who_visited_your_profile);
        // The Visitors and I-liked lists both keep the visitor wording; only Likes switches to the
        // likes wording.
        if (infoType.equals(TYPE_LIKES)) {
            tips = ResourceUtil.getStringById(R.string.connection_upgrade_to_yolo_pro_to_see_who_likes_you);
        }

        // If the product name is missing from the tip, the span falls back to the start of the
        // text and covers the first yoloText.length() characters; for example, a 9-character name
        // covers characters 0 to 8.
        int start = tips.indexOf(yoloText);
        if (start == -1) {
            start = 0;
        }
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (infoType.equals(TYPE_LIKES)) {
                    // The sub_from tag records which list and which control opened the
                    // subscription screen.
                    openSubscription("liked_me_top");
                } else {
                    openSubscription("visitors_top");
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(true);
                // The transparent background, together with the transparent highlight set below,
                // stops a colored box from being drawn while the link is pressed.
                ds.bgColor = ResourceUtil.getColorById(R.color.transparent);
            }
        };

        SpannableString spannableString = new SpannableString(tips);
        spannableString.setSpan(clickableSpan, start, start + yoloText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_d72323)),
                start, start + yoloText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        yoloProTips.setText(spannableString);

        yoloProTips.setHighlightColor(ResourceUtil.getColorById(R.color.transparent));
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        yoloProTips.setMovementMethod(LinkMovementMethod.getInstance());


        // Likes keeps the empty-state content from the layout; only Visitors and I-liked replace
        // the icon and texts, and I-liked also replaces the large image.
        if (infoType.equals(TYPE_VISITORS)) {
            noDataIcon.setImageResource(R.drawable.icon_eye_heart);
            noDataTitle.setText(ResourceUtil.getStringById(R.string.connection_be_the_star));
            lockLayoutTips.setText(ResourceUtil.getStringById(R.string.connection_see_who_viewed_you));
            noDataContent.setText(ResourceUtil.getStringById(R.string.connection_no_visitors_yet_but_you_re_just_starting_out_boost_your_profile_to_get_noticed));

        } else if (infoType.equals(TYPE_I_LIKED)) {
            noDataIv.setImageResource(R.drawable.img_no_data_i_like);
            noDataIcon.setImageResource(R.drawable.icon_heart_right);
            noDataTitle.setText(ResourceUtil.getStringById(R.string.connection_take_the_first_step));
            noDataContent.setText(ResourceUtil.getStringById(R.string.connection_your_likes_list_is_empty_explore_profiles_and_start_connecting));
        }

        refreshLayout.setEnableRefresh(true);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });


        // Only the gated lists get the scroll prompt; the I-liked list never opens the
        // subscription screen on scroll.
        if (infoType.equals(TYPE_VISITORS) || infoType.equals(TYPE_LIKES)) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // 仅向下滚动超过一定距离才触发
                    if (dy > 20 && !UserSessionStore.isVip() && !upgradePromptShown) {
                        upgradePromptShown = true;
                        if(infoType.equals(TYPE_LIKES)){
                            openSubscription("liked_me_gesture");
                        }else{
                            openSubscription("visitors_gesture");
                        }
                    }
                }
            });
        }

        handleItemAnimator();
    }

    public void initAdapter() {
        // Two columns, with the adapter's boost header and footer switched off for this screen.
        discoverAdapter = new DiscoverListAdapter(requireContext(), userItems);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        discoverAdapter.setShowBoostHeader(false);
        discoverAdapter.setShowFooter(false);

        recyclerView.setAdapter(discoverAdapter);
    }

    /**
     * Called from all four result callbacks so that whichever spinner started the request stops,
     * whether it came from pull-to-refresh, load-more or a tab reload.
     */
    private void finishRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void releaseResources() {
        if (visitorPresenter != null) {
            // Detaches both presenters created in initViews.
            visitorPresenter.detachView();
        }
        if (likedPresenter != null) {
            likedPresenter.detachView();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_like_child;
    }

    @Override
    public void responseFailure(int msgId, String error) {
        super.responseFailure(msgId, error);
    }

    @Override
    public void showProgress() {

    }

    /**
     * loadingMore tells the shared result callbacks whether to append (true) or replace (false);
     * lastId is the paging cursor taken from the last PageBean received.
     */
    private boolean loadingMore = false;
    private String lastId;

    /**
     * 上啦时调用
     */
    private void loadMore() {
        // Returns early until initViews has created both presenters, which can happen if the
        // refresh layout fires before then.
        if (visitorPresenter == null || likedPresenter == null) {
            return;
        }
        loadingMore = true;
        NotificationSearchRequest notificationSearchRequest = new NotificationSearchRequest();
        // Visitors send type 3, while Likes and I-liked both send type 4; the two liked lists are
        // told apart only by which presenter method is called below.
        if (infoType.equals(TYPE_VISITORS)) {
            notificationSearchRequest.setType(3);
        } else if (infoType.equals(TYPE_LIKES)) {
            notificationSearchRequest.setType(4);
        } else if (infoType.equals(TYPE_I_LIKED)) {
            notificationSearchRequest.setType(4);
        }
        // VIP users and the I-liked list get pages of 30; Likes and Visitors for users without VIP
        // get pages of 6.
        if (UserSessionStore.isVip() || infoType.equals(TYPE_I_LIKED)) {
            notificationSearchRequest.setPageSize(30);
        } else {
            notificationSearchRequest.setPageSize(6);
        }
        notificationSearchRequest.setLastId(lastId);

        if(infoType.equals(TYPE_I_LIKED)) {
            likedPresenter.searchLikedNotifications(notificationSearchRequest);
        }else{
            visitorPresenter.searchNotifications(notificationSearchRequest);
        }
    }

    /**
     * Starts again from the beginning: an empty cursor, and loadingMore false so the response
     * replaces the current list.
     */
    public void reloadList() {
        if (visitorPresenter == null || likedPresenter == null) {
            return;
        }
        loadingMore = false;
        lastId = "";
        NotificationSearchRequest notificationSearchRequest = new NotificationSearchRequest();
        if (infoType.equals(TYPE_VISITORS)) {
            notificationSearchRequest.setType(3);
        } else if (infoType.equals(TYPE_LIKES)) {
            notificationSearchRequest.setType(4);
        } else if (infoType.equals(TYPE_I_LIKED)) {
            notificationSearchRequest.setType(4);
        }
        if (UserSessionStore.isVip() || infoType.equals(TYPE_I_LIKED)) {
            notificationSearchRequest.setPageSize(30);
        } else {
            notificationSearchRequest.setPageSize(6);
        }
        notificationSearchRequest.setLastId("");
        if(infoType.equals(TYPE_I_LIKED)) {
            likedPresenter.searchLikedNotifications(notificationSearchRequest);
        }else{
            visitorPresenter.searchNotifications(notificationSearchRequest);
        }
    }

    @Override
    public void onNotificationListLoaded(List<NotificationResponse> svipAdBeans, PageBean extraBean) {

        // Spinners are stopped before anything else, so they also stop on the early return for an
        // empty appended page.
        finishRefreshing();

        boolean loadMoreDataAvailable = false; // 标志是否有更多数据
        if (extraBean != null) {
            // The cursor is updated before branching so the next loadMore continues after this
            // page; haveMore equal to 1 enables load-more, while any other value, or a missing
            // PageBean, disables it.
            lastId = extraBean.getLastId();
            loadMoreDataAvailable = extraBean.getHaveMore() == 1; // 1 表示有更多数据

            // 更新数量
            RefreshLikeNumEvent refreshLikeNumEvent = new RefreshLikeNumEvent();
            // Posts the server's total with this fragment's infoType so listeners can update the
            // matching tab count.
            refreshLikeNumEvent.setNum(extraBean.getTotal());
            refreshLikeNumEvent.setEvent(infoType);
            EventBus.getDefault().post(refreshLikeNumEvent);
        }

        // 设置加载更多启用状态
        refreshLayout.setEnableLoadMore(loadMoreDataAvailable);

        // 如果不是加载更多，清空用户项目并填充新数据
        if (!loadingMore) {
            userItems.clear();
            // An empty first page shows the empty view and hides the hint and the lock overlay;
            // refreshLockState then recomputes them from the now-empty list.
            if (svipAdBeans == null || svipAdBeans.isEmpty()) {
                noDataLayout.setVisibility(View.VISIBLE); // 显示无数据视图
                yoloProTips.setVisibility(View.GONE);
                lockLayout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.GONE); // 隐藏无数据视图
                for (NotificationResponse bean : svipAdBeans) {
                    // Each notification adds only its first user, and notifications without users
                    // are skipped; for example, 6 notifications with one empty yield 5 grid items.
                    if (bean.getUsers() != null && !bean.getUsers().isEmpty()) {
                        UserInfoResponse userInfoResponse = bean.getUsers().get(0);
                        userItems.add(userInfoResponse);
                    }
                }
            }
            // Runs after userItems is filled because whether the lock overlay shows depends on the
            // list size.
            refreshLockState();
            discoverAdapter.notifyDataSetChanged(); // 通知适配器数据已更改

        } else {
            // 这是一个加载更多请求，因此只需追加数据
            if (svipAdBeans == null || svipAdBeans.isEmpty()) {
                // An empty appended page leaves the list and the adapter untouched.
                return;
            } else {
                for (NotificationResponse bean : svipAdBeans) {
                    if (bean.getUsers() != null && !bean.getUsers().isEmpty()) {
                        UserInfoResponse userInfoResponse = bean.getUsers().get(0);
                        userItems.add(userInfoResponse);
                    }
                }
            }
            discoverAdapter.notifyDataSetChanged(); // 通知适配器数据已更新
        }
    }


    /**
     * Passes type 0 and the source tag to the subscription screen and records an analytics event;
     * the host activity must be a BaseActivity for the cast to succeed.
     */
    private void openSubscription(String from) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        bundle.putString("sub_from", from);
        ((BaseActivity) requireActivity()).startActivityFromBottom(PurchaseSubscriptionActivity.class, bundle);
        AppApplication.trackEventName("me_get_zever_pro_open");
    }

    @Override
    public void onNotificationListFailed(int code, String msg) {
        finishRefreshing();

    }

    public static LikeChildFragment newInstance(String info) {
        Bundle args = new Bundle();
        args.putString("info", info);
        LikeChildFragment fragment = new LikeChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onNotificationPageListLoaded(List<NotificationResponse> svipAdBeans, PageBean extraBean) {

        // Differs from onNotificationListLoaded in three ways: the total is always posted under
        // TYPE_I_LIKED, an empty reload does not hide the hint or the lock overlay, and
        // refreshLockState is not called, so those views keep their previous state.
        finishRefreshing();

        boolean loadMoreDataAvailable = false; // 标志是否有更多数据
        if (extraBean != null) {
            lastId = extraBean.getLastId();
            loadMoreDataAvailable = extraBean.getHaveMore() == 1; // 1 表示有更多数据

            // 更新数量
            RefreshLikeNumEvent refreshLikeNumEvent = new RefreshLikeNumEvent();
            refreshLikeNumEvent.setNum(extraBean.getTotal());
            refreshLikeNumEvent.setEvent(TYPE_I_LIKED);
            EventBus.getDefault().post(refreshLikeNumEvent);
        }

        refreshLayout.setEnableLoadMore(loadMoreDataAvailable);

        // 如果不是加载更多，清空用户项目并填充新数据
        if (!loadingMore) {
            userItems.clear();
            if (svipAdBeans == null || svipAdBeans.isEmpty()) {
                noDataLayout.setVisibility(View.VISIBLE); // 显示无数据视图

            } else {
                noDataLayout.setVisibility(View.GONE); // 隐藏无数据视图
                for (NotificationResponse bean : svipAdBeans) {
                    if (bean.getUsers() != null && !bean.getUsers().isEmpty()) {
                        UserInfoResponse userInfoResponse = bean.getUsers().get(0);
                        userItems.add(userInfoResponse);
                    }
                }
            }

            discoverAdapter.notifyDataSetChanged(); // 通知适配器数据已更改

        } else {
            // 这是一个加载更多请求，因此只需追加数据
            if (svipAdBeans == null || svipAdBeans.isEmpty()) {
                return;
            } else {
                for (NotificationResponse bean : svipAdBeans) {
                    if (bean.getUsers() != null && !bean.getUsers().isEmpty()) {
                        UserInfoResponse userInfoResponse = bean.getUsers().get(0);
                        userItems.add(userInfoResponse);
                    }
                }
            }
            discoverAdapter.notifyDataSetChanged(); // 通知适配器数据已更新
        }
    }


    @Override
    public void onNotificationPageListFailed(int code, String msg) {
        finishRefreshing();
    }

    @Subscribe
    public void onEventMainThread(RefreshAvatarEvent event) {
    }

    @OnClick({R.id.fragment_like_child_no_data_yolo_pro, R.id.fragment_like_child_no_data_boost,R.id.fragment_like_child_lock_layout})
    public void onClick(View view) {
        // The three clickable areas are bound by the OnClick annotation; Boost opens the dialog,
        // while the other two go to subscription screens.
        switch (view.getId()) {
            case R.id.fragment_like_child_no_data_boost:
                showBoostDialog();
                break;
            case R.id.fragment_like_child_no_data_yolo_pro:
                UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
                // VIP status is read from the stored user info rather than UserSessionStore.isVip,
                // which the same check in refreshLockState also uses.
                boolean vip = userInfoResponse != null && UserSessionStore.isVipFlag(userInfoResponse.getIsVip());
                if (vip) {
                    IAPLastSubscriptionBean userSubscription = userInfoResponse.getLastSubscription();
                    Bundle bundle = new Bundle();
                    // Expiry and product name are passed only when the last subscription has an
                    // Android product id; otherwise MyZeverProActivity gets an empty bundle.
                    if (userSubscription != null && !TextUtils.isEmpty(userSubscription.getAndroidProductId())) {
                        String name = userSubscription.getProductName();
                        long expireTime = UserSessionStore.parseLongSafe(userSubscription.getExpiresDate());
                        bundle.putLong("date", expireTime);
                        bundle.putString("product_name", name);
                    }
                    openPageWithExtras(MyZeverProActivity.class, bundle);
                } else {
                    if (infoType.equals(TYPE_LIKES)) {
                        openSubscription("liked_me_second_button");
                    } else {
                        openSubscription("visitors_second_button");
                    }
                }
                break;
            case R.id.fragment_like_child_lock_layout:
                // The lock overlay uses the primary_button tag, while the upgrade card in the
                // empty view uses second_button.
                if(infoType.equals(TYPE_LIKES)) {
                    openSubscription("liked_me_primary_button");
                }else{
                    openSubscription("visitors_primary_button");
                }
                break;
        }

    }

    @Subscribe
    public void onEventMainThread(PaySuccessEvent event) {

        try {
            // Any pay result ends the wait for an order. Type 0 reloads the list so newly unlocked
            // items appear; type 1 closes the boost dialog; other types only do the
            // pending-refresh step.
            awaitingOrder = false;
            int type = event.getType();
            boolean success = event.isSuccess();

            if (success) {
                switch (type) {
                    case 0:
                        reloadList();
                        break;
                    case 1:
                        dismissBoostDialog();
                        break;

                }

                // The flag is cleared after showBoostDialog, so if that call sets it again for a
                // state with nothing purchased, this line drops it.
                if (pendingBoostRefresh) {
                    showBoostDialog();
                    pendingBoostRefresh = false;
                }

            } else {
                // A failed payment only hides the dialog's loading indicator, leaving the dialog
                // open.
                dismissBilling();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showBoostDialog() {

        // Each call builds a new dialog and replaces the stored reference; an earlier instance is
        // not cancelled here.
        boostDialog = new BoostDialog(requireContext(), 0, new BoostDialog.BoostListener() {
            @Override
            public void onPurchase(String productId) {
                if (!TextUtils.isEmpty(productId)) {
                    beginPurchase(productId);
                }
            }


            @Override
            public void onBoostLeftConfirmed() {
                // Using a boost already owned starts the service whose result arrives as
                // BoostOpenEvent, which then rebuilds the dialog because of this flag.
                pendingBoostRefresh = true;
                UpdateRelationshipService.startBoostOpen(AppApplication.getInstance());
            }

            @Override
            public void onDismissed() {
                awaitingOrder = false;
            }

            @Override
            public void onBuyMore() {
                pendingBoostRefresh = true;
            }

        });


        boostDialog.applyTheme(UserSessionStore.getThemeMode());
        IAPBoostBean boostBean = UserSessionStore.getBoostBean();
        boolean purchased = false;
        boolean active = false;
        int remaining = 0;
        if (boostBean != null) {
            // Missing boost data leaves purchased and active false and remaining 0.
            purchased = UserSessionStore.isVipFlag(boostBean.getIsBought());
            active = UserSessionStore.isVipFlag(boostBean.getIsOpen());
            remaining = boostBean.getQuantity();
        }


        // Picks the dialog state: 3 when a boost is active, 2 when boosts remain unopened, and 0
        // otherwise. For example, isOpen false with quantity 2 gives state 2; nothing bought and
        // nothing left gives 0 and also flags a rebuild after purchase.
        int state = 0;
        if (active) {
            state = 3;
        } else if (remaining > 0) {
            state = 2;
        } else if (purchased && !active) {
            state = 0;
        } else {
            pendingBoostRefresh = true;
        }

        boostDialog.setState(state, remaining);


        boostDialog.show();
        // A freshly shown dialog starts with no order pending.
        awaitingOrder = false;
    }


    private void beginPurchase(String productId) {
        // The flag must be set before the order-id service starts, or the GetOrderIdEvent handler
        // would ignore the reply.
        awaitingOrder = true;
        fetchProduct(productId);
    }

    /**
     * 开始获取订单id
     *
     * @param productId1
     */
    private void fetchProduct(String productId1) {
        productId = productId1;
        // The order id comes back later as a GetOrderIdEvent, not as a return value.
        IAPFetchService.startOrderIdService(AppApplication.getInstance());
    }
    /**
     * 调用支付请求
     *
     * @param unicornOrderId2
     */
    private void payOrder(String unicornOrderId2) {
        if (!TextUtils.isEmpty(productId)) {
            // Launches an "inapp" purchase for the product stored by fetchProduct, tagged with the
            // order id; nothing happens if no product was stored.
            BillingManager.getInstance(AppApplication.getInstance()).launchBillingFlow(requireActivity(), productId, "inapp", 0, unicornOrderId2);
        }
    }

    private void dismissBilling() {
        if (boostDialog != null) {
            boostDialog.hideLoading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtil.logDebug("okhttp","onResume="+ UserSessionStore.isVip());
        LogUtil.logDebug("okhttp","onResume-info="+ infoType);
        // Only for VIP users, asks MainActivity to check notifications with the same type codes
        // the list requests use; I-liked skips this. The host activity must be a MainActivity for
        // the cast to succeed.
        if (UserSessionStore.isVip()) {
            if (infoType.equals(TYPE_VISITORS)) {
                ((MainActivity) getBaseActivity()).checkNotification(3);
            } else if (infoType.equals(TYPE_LIKES)) {
                ((MainActivity) getBaseActivity()).checkNotification(4);
            }
        }
    }


    @Subscribe
    public void onEventMainThread(GetOrderIdEvent getOrderIdEvent) {
        LogUtil.logMessage("######GetOrderIdEvent事件接收:########" + getOrderIdEvent.toString());

        // Order ids that arrive without a purchase started here through beginPurchase are ignored.
        if (!awaitingOrder) {
            return;
        }

        if (getOrderIdEvent.isSuccess()) {
            String getOrderIdA = getOrderIdEvent.getOrderId();
            Log.d("unicorn_tag", "[Billing]订单id获取成功Me orderId=" + getOrderIdA);
            // awaitingOrder stays true on success and is cleared later by PaySuccessEvent.
            payOrder(getOrderIdA);

        } else {
            // 请求失败
            Log.d("unicorn_tag", "[Billing]订单id获取失败！！！！！！！！！");
            awaitingOrder = false;

        }
    }

    @Subscribe
    public void onEventMainThread(BoostOpenEvent boostOpenEvent) {
        LogUtil.logMessage("######BoostOpenEvent事件接收:########" + boostOpenEvent.toString());

        // The dialog is always closed on a result; it is rebuilt only on success when a refresh
        // was pending, and then the lock views are recomputed because the boost state may have
        // changed.
        dismissBoostDialog();
        if (boostOpenEvent.isSuccess()) {
            if (pendingBoostRefresh) {
                showBoostDialog();
                pendingBoostRefresh = false;
            }
            refreshLockState();
        }
    }

    private void refreshLockState(){
        // Shows the upgrade card and disables load-more when the stored user info is not VIP, and
        // shows the boost card unless a boost is open.
        UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
        boolean vip = userInfoResponse != null && UserSessionStore.isVipFlag(userInfoResponse.getIsVip());
        if (vip) {
            noDataYoloProLayout.setVisibility(View.GONE);
        } else {
            refreshLayout.setEnableLoadMore(false);
            noDataYoloProLayout.setVisibility(View.VISIBLE);
        }

        IAPBoostBean boostBean = UserSessionStore.getBoostBean();
        boolean vip2 =   boostBean != null && UserSessionStore.isVipFlag(boostBean.getIsOpen());
        if (vip2) {
            noDataBoostLayout.setVisibility(View.GONE);
        } else {
            noDataBoostLayout.setVisibility(View.VISIBLE);
        }

        // 谁喜欢你、谁看过你
        if(infoType.equals(TYPE_LIKES) || infoType.equals(TYPE_VISITORS)) {
            if (vip) {
                lockLayout.setVisibility(View.GONE);
            } else {
                // Visitors need more than two items before the overlay shows, while Likes show it
                // for any non-empty list; for example, 2 visitors stay unlocked in view and 3 show
                // the overlay, while 1 like already shows it.
                if (userItems.size() > 2 || (infoType.equals(TYPE_LIKES)&&!userItems.isEmpty())) {
                    lockLayout.setVisibility(View.VISIBLE);
                } else {
                    lockLayout.setVisibility(View.GONE);
                }
            }
            if(infoType.equals(TYPE_VISITORS)){
                // Visitors pass 2 and Likes pass 0 as the second argument to setLocked, and both
                // lock only when the user is not VIP.
                discoverAdapter.setLocked(!vip,2);
            }else{
                discoverAdapter.setLocked(!vip,0);
            }
        }


        // The hint shows only for users without VIP, and never over an empty list.
        yoloProTips.setVisibility(vip?View.GONE:View.VISIBLE);
        if (userItems == null || userItems.isEmpty()) {
            yoloProTips.setVisibility(View.GONE);
        }
    }

    private void dismissBoostDialog() {
        if (boostDialog != null) {
            // Hides the loading indicator before cancelling the dialog.
            dismissBilling();
            boostDialog.cancel();
        }
    }

    @Subscribe
    public void onEventMainThread(PurchaseSubscriptionDestroyEvent purchaseSubscriptionDestroyEvent) {
        // Re-arms the one-time scroll prompt once the subscription screen is gone.
        upgradePromptShown = false;
    }


    @Subscribe
    public void onEventMainThread(RemoveUserEvent removeUserEvent) {

        // Looks the uid up among the loaded users by string id; removal then goes through the
        // adapter with the uid parsed as a long, so a uid that is not numeric would throw
        // NumberFormatException there.
        String targetUid = removeUserEvent.getUid();
        if (TextUtils.isEmpty(targetUid) || discoverAdapter == null) {
            return;
        }
        int manIndex = -1;
        for (int i = 0; i < userItems.size(); i++) {
            if (userItems.get(i) != null && userItems.get(i).getId().equals(targetUid)) {
                manIndex = i;
                break;
            }
        }
        if (manIndex != -1) {
            discoverAdapter.removeUserById(Long.parseLong(targetUid));

            // 发送更新数量的事件
            RefreshLikeNumEvent refreshLikeNumEvent = new RefreshLikeNumEvent();
            // A count of -1 is posted under infoType, unlike the loaders, which post the server's
            // total.
            refreshLikeNumEvent.setNum(-1);
            refreshLikeNumEvent.setEvent(infoType);
            EventBus.getDefault().post(refreshLikeNumEvent);
        }

        // When the list is now empty, the empty view is shown, and the gated lists recompute their
        // lock and hint views.
        if (userItems == null || userItems.isEmpty()) {
            noDataLayout.setVisibility(View.VISIBLE); // 显示无数据视图

            if (infoType.equals(TYPE_LIKES) || infoType.equals(TYPE_VISITORS)) {
                refreshLockState();
            }

        }
    }

}
