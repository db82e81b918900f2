/*
 * Shows the conversation with the support team in a RecyclerView, loading saved feedback messages
 * from a local Realm store once and marking them read. When a SuggestionSuccessEvent arrives, it
 * builds two records, persists both, and appends the user's reply to the adapter. init must call
 * initView before initData because the query callback notifies the adapter, which initView
 * creates. feedbackList is the list handed to the adapter and is refilled in place, never
 * replaced.
 */
package com.calnodor.unicorn.module.feedback;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.event.SuggestionSuccessEvent;
import com.calnodor.unicorn.entity.realm.TeamFBBean;
import com.calnodor.unicorn.entity.request.FeedbackRequest;
import com.calnodor.unicorn.module.feedback.adapter.UnicornTeamFBListAdapter;
import com.calnodor.unicorn.widgets.custom.AvatarView;

import app.data.RealmStore;

import contract.ActivityView;

import datingorhookup.theunicorn.threesomechat.R;

import presenter.ActivityPresenter;
import presenter.Presenter;

import statusbar.StatusBarUtils;

import util.DateUtil;
import util.DisplayUtils;
import util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatWithUnicornTeamActivity extends BaseActivity implements ActivityView

{

    public Presenter presenter;

    private ArrayList<TeamFBBean> feedbackList;

    private UnicornTeamFBListAdapter adapter;

    /**
     * Set from the "id" extra, defaulting to -1 when absent; the event handler's local id shadows
     * it.
     */
    private long id;

    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;

    @BindView(R.id.recycler_chat)
    RecyclerView mRecyclerView;

    @BindView(R.id.iv_avatar)
    AvatarView mIvAvatar;

    @BindView(R.id.layout_msg_content)
    RelativeLayout mLayoutMsgContent;

    /**
     * Ensures only the first onResult delivery fills the list; any later delivery is ignored.
     */
    private boolean dataLoaded;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_chat_with_unicorn_team;
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getLong("id", -1);
            bundle.getParcelableArrayList("parcelable_list_obj");
        }
        // A store is opened for this query and closed in finally whether or not queryTeamFBs
        // throws.
        RealmStore store = new RealmStore(AppApplication.getInstance());
        try {
            store.queryTeamFBs(new RealmStore.TeamFBListCallback() {
                @Override
                public void onResult(List<TeamFBBean> list) {
                    if (!dataLoaded) {
                        dataLoaded = true;
                        // The cast requires the callback to supply an ArrayList, otherwise it
                        // throws ClassCastException.
                        showFeedbackList((ArrayList<TeamFBBean>) list);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            store.close();
        }
    }

    private void initView() {
        // Padding the root by the status bar height keeps content below the transparent bar set in
        // setStatusBar.
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
        mIvAvatar.setData(R.drawable.unicorn);
        // initData has not run yet at this point, so this normally creates the empty list the
        // adapter starts with.
        if (feedbackList == null) {
            feedbackList = new ArrayList<>();
        }
        adapter = new UnicornTeamFBListAdapter(this, feedbackList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        LogUtil.logMessage("[updateTime]=" + DateUtil.formatUtcTime(System.currentTimeMillis() / 1000, ""));
    }

    private void showFeedbackList(ArrayList<TeamFBBean> list) {
        if (list != null) {
            if (feedbackList == null) {
                feedbackList = new ArrayList<>();
            }
            // Clearing and refilling the same instance keeps the adapter's reference valid.
            // Assigning a new list here would leave the adapter showing the old one.
            feedbackList.clear();
            feedbackList.addAll(list);
            adapter.notifyDataSetChanged();
            int size = list.size();
            // Items are flagged read after the notify call. They are the same objects now in
            // feedbackList, so the flag is on the adapter's data too. The list is then saved back
            // with no completion callback.
            for (int i = 0; i < size; i++) {
                TeamFBBean bean = list.get(i);
                if (bean != null) {
                    bean.setHasRead(1);
                }
            }
            RealmStore.saveTeamFBList(AppApplication.getInstance(), list, null);
        }
    }

    @Override
    public void init() {
        initView();
        initData();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
    }

    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void responseFailure(int RequestCode, String msg) {
        super.responseFailure(RequestCode, msg);
    }

    /**
     * Delivery on the main thread lets the handler touch the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SuggestionSuccessEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        FeedbackRequest request = event.getRequest();
        // The event's String id, not the long field of the same name.
        String id = event.getId();
        if (request != null) {
            long rid = request.getRid();
            long root_id = request.getRoot_id();
            String content = request.getContent();
            String attachment = request.getAttachment();
            int type = request.getType();
            int tag = request.getTag();
            long uid = request.getUid();
            // Current time converted from milliseconds to seconds before formatting; both records
            // share this timestamp.
            String updated_at = DateUtil.formatUtcTime(System.currentTimeMillis() / 1000, "");

            // tfb is the user's own reply: not a team message, with the user's first photo as
            // avatar. Its id is the event id plus the current millis, for example "42_" followed
            // by the millis, so it does not reuse the event id itself.
            TeamFBBean tfb = new TeamFBBean();
            tfb.setId(id + "_" + System.currentTimeMillis());
            tfb.setAvatar(UserSessionStore.getFirstPhotoPath());
            tfb.setRoot_id(root_id);
            tfb.setRid(rid);
            tfb.setContent(content);
            tfb.setAttachment(attachment);
            tfb.setTeamMsg(false);
            tfb.setReply(true);
            tfb.setHasRead(1);
            tfb.setUpdated_at(updated_at);

            // tfb1 keeps the event id unchanged and is flagged as a team message with reply set,
            // carrying the request's uid, tag and type, which tfb does not.
            TeamFBBean tfb1 = new TeamFBBean();
            tfb1.setRid(rid);
            tfb1.setUid(uid);
            tfb1.setTag(tag);
            tfb1.setType(type);
            tfb1.setRoot_id(root_id);
            tfb1.setId(id);
            tfb1.setTeamMsg(true);
            tfb1.setReply(true);
            tfb1.setHasRead(1);
            tfb1.setUpdated_at(updated_at);

            RealmStore store = new RealmStore(AppApplication.getInstance());
            try {
                // Both writes go through one store, which finally closes even if either call
                // throws.
                store.updateTeamFBAsync(tfb, null);
                store.updateTeamFBAsync(tfb1, null);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                store.close();
            }

            // Only tfb, the user's reply, is shown, filed under the request's root id; tfb1 is
            // persisted only.
            if (adapter != null) {
                adapter.addReply(request.getRoot_id(), tfb);
            }
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setDarkMode(this);
    }

    @Override
    public void setupTheme(int mode) {
        super.setupTheme(mode);
        // mode 1 uses the dark background
        if (mode == 1) {
            mLayoutMsgContent.setBackgroundResource(R.drawable.bg_common_white_rc_tl_tr_60_dark);
        } else {
            mLayoutMsgContent.setBackgroundResource(R.drawable.bg_common_white_rc_tl_tr_60);
        }
        // Rows are refreshed after the theme switch, and the null check covers a call made before
        // initView.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void getData() {

    }

    @OnClick(R.id.layout_left)
    public void onClick() {
        // The left header area closes the screen without setting a result.
        finish();
    }
}
