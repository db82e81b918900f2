/*
 * Shows and edits the settings of one chat session, either a one-to-one chat or a team chat,
 * chosen by the extras that started the screen. init binds the views first and then reads the
 * session id, the member IM ids and the flags from the intent. It fills the member list, or the
 * one-to-one header, from the local avatar and name cache and from Realm, and reads the mute state
 * and the team name from the NIM SDK. User actions such as mute, rename, clear history, leave,
 * unfriend, invite, report and block either call the NIM services directly or start app services.
 * The results of those services come back through EventBus handlers, which reload members, open a
 * new group chat or close the screen. The fields teamName, savedTeamName, uidList, imIdList and
 * memberList are shared by these paths and must stay in step.
 */
package com.calnodor.unicorn.module.main.chats;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.event.ChatGroupCreateEvent;
import com.calnodor.unicorn.entity.event.ClearChatHistoryEvent;
import com.calnodor.unicorn.entity.event.DelFriendEvent;
import com.calnodor.unicorn.entity.event.IMMuteEvent;
import com.calnodor.unicorn.entity.event.IMOPEvent;
import com.calnodor.unicorn.entity.event.IMTeamListEvent;
import com.calnodor.unicorn.entity.event.IMUpdateGroupNameEvent;
import com.calnodor.unicorn.entity.event.RefreshIMUserAvatarEvent;
import com.calnodor.unicorn.entity.event.ReportSuccessEvent;
import com.calnodor.unicorn.entity.realm.AvatarAndNameBean;
import com.calnodor.unicorn.entity.realm.FriendBean;
import com.calnodor.unicorn.entity.realm.UserBean;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.friend.FriendInviteMultiActivity;
import com.calnodor.unicorn.module.main.chats.adapter.MemberAdapter;
import com.calnodor.unicorn.module.profile.ProfileActivity;
import com.calnodor.unicorn.module.report.ReportActivity;
import com.calnodor.unicorn.service.FetchUserInfoService;
import com.calnodor.unicorn.service.IMOpService;
import com.calnodor.unicorn.service.ReportService;
import com.calnodor.unicorn.service.UpdateRelationshipService;
import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.CommonItemLayout;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontEditText;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import config.AppConstants;
import app.data.RealmStore;
import datingorhookup.theunicorn.threesomechat.R;
import app.dialog2.ReportBlockDialog;
import app.dialog.ConfirmListener;
import presenter.ActivityPresenter;
import presenter.IActivityPresenter;
import statusbar.StatusBarUtils;
import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;
import util.StringUtils;
import util.ToastUtils;
import contract.ActivityView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述:会话信息界面
 */
public class ChatInfoActivity extends BaseActivity implements ActivityView {
    @BindView(R.id.layout_root)
    LinearLayout mLayoutRoot;
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.et_chat_name)
    FontEditText mEtChatName;
    @BindView(R.id.cil_chat_name)
    CommonItemLayout mCilChatName;
    @BindView(R.id.cil_mute)
    CommonItemLayout mCilMute;
    @BindView(R.id.cil_clear_chat_history)
    CommonItemLayout mCilClearChatHistory;
    @BindView(R.id.cil_report_and_leave)
    CommonItemLayout mCilReportAndLeave;
    @BindView(R.id.cil_leave_chat)
    CommonItemLayout mCilLeaveChat;
    @BindView(R.id.cil_create_group_chat)
    CommonItemLayout mCilCreateGroupChat;
    @BindView(R.id.cil_unfriend)
    CommonItemLayout mCilUnfriend;
    @BindView(R.id.layout_item)
    LinearLayout mLayoutItem;
    /**
     * Header row for the one-to-one partner; initData and setupMemberInfo case -1 fill it, and it
     * is shown only when is1v1 is set.
     */
    @BindView(R.id.layout_1v1_p1)
    RelativeLayout mLayout1v1P1;
    @BindView(R.id.avatar_view_1v1_p1)
    AvatarView mAvatarView1v1P1;
    @BindView(R.id.tv_name_1v1_p1)
    FontBoldTextView mTvName1v1P1;
    @BindView(R.id.tv_info_1v1_p1)
    FontRegularTextView mTvInfo1v1P1;
    /**
     * Invite row: setupMemberInfo shows it for member positions 0 to 2 and hides it at position 3,
     * so it is hidden once a fourth member is listed.
     */
    @BindView(R.id.layout_invite)
    RelativeLayout mLayoutInvite;
    @BindView(R.id.tv_invite)
    FontBoldTextView mTvInvite;


    /**
     * Lists the team members; it shares the memberList instance through memberAdapter.
     */
    @BindView(R.id.members_recycle_list)
    RecyclerView memberRecycle;
    @BindView(R.id.tv_members)
    FontSemiBoldTextView mTvMembers;
    @BindView(R.id.layout_invite_bg)
    FrameLayout mLayoutInviteBg;
    /**
     * Scroll container for the member list, made visible only for team chats in initData.
     */
    @BindView(R.id.sv_members)
    ScrollView mSVMembers;
    /**
     * Built in initView around the same memberList instance, so clearing or adding to memberList
     * and then calling notifyDataSetChanged is how the list gets redrawn.
     */
    private MemberAdapter memberAdapter;


    /**
     * 团队名
     */
    private String teamName;
    /**
     * Team name as last read from the server in loadTeamInfo; it is the baseline that
     * onActivityResult and onLeftClick compare teamName with to tell whether the user renamed the
     * team. It stays null or empty until that load succeeds, and while it is empty no rename is
     * pushed or returned.
     */
    private String savedTeamName;
    /**
     * 1v1聊天对方uid
     */
    private long targetId;
    /**
     * 1v1对方昵称
     */
    private String targetName;
    /**
     * 1v1对方IM账号
     */
    private String targetImId;
    /**
     * NIM session id from the "im_id" extra; an empty value makes initData finish the screen. For
     * a team chat it is the team id passed to TeamService.
     */
    private String sessionId;
    /**
     * Chooses between the one-to-one flow (FriendService, header row, unfriend) and the team flow
     * (TeamService, member list, rename, leave) throughout the class.
     */
    private boolean is1v1;
    /**
     * Mute state read in initData, from the friend notify flag for a one-to-one chat or from the
     * team notify type for a team; it only seeds the mute switch.
     */
    private boolean isMuted;
    /**
     * Set from the "is_terminated" extra; when true the one-to-one header shows a placeholder
     * avatar and the terminated label instead of the partner's data.
     */
    private boolean isTerminated;
    /**
     * 成员
     */
    private ArrayList<UserBean> memberList;
    /*聊天成员IM*/
    private ArrayList<String> imIdList;
    /*聊天成员uid*/
    private ArrayList<String> uidList;
    /**
     * Member count used by openInviteMembers to limit how many friends may be picked; initData
     * sets it to the number of IM ids, and to 2 for a one-to-one chat.
     */
    private int memberCount = 1;
    private boolean unusedFlag = false;
    /**
     * Created on first use in showMoreDialog and reused after that, so its listener is built only
     * once.
     */
    private ReportBlockDialog actionDialog;

    /**
     * Created in initPresenter and released in detachView.
     */
    public IActivityPresenter presenter;

    /**
     * Makes the status bar translucent with dark icons; setupTheme later switches the icons to
     * match the theme.
     */
    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTranslucent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_chat_info;
    }

    private void getData() {

    }

    /**
     * The presenter is bound to this activity as its view, so its responses arrive in the
     * ActivityView callbacks below.
     */
    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
    }

    /**
     * Detaches the presenter when it exists, so no response reaches the view after this point.
     */
    @Override
    public void detachView() {
        MvpPresenter basePresenter = presenter;
        if (basePresenter != null) {
            basePresenter.detachView();
        }
    }

    /**
     * Delegates to the base activity's progress indicator; the IM flows below show it and the
     * event handlers hide it.
     */
    @Override
    public void showProgress() {
        super.showProgress();
    }


    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    @Override
    public void responseSuccess() {

    }

    /**
     * Failures are left to the base activity's handling.
     */
    @Override
    public void responseFailure(int errorCode, String errorMsg) {
        super.responseFailure(errorCode, errorMsg);
    }


    @Override
    public void init() {
        // initView must run before initData, because initData clears and fills memberList and
        // notifies memberAdapter, both of which initView creates.
        initView();
        initData();
        getData();
        // The theme is applied last, after initData has set the visibility of each row.
        setupTheme(UserSessionStore.getThemeMode());
    }

    /**
     * Reads the intent extras, fills the members or the one-to-one header, sets which rows are
     * visible, seeds the mute switch and then starts the team name load. When the session id is
     * missing it finishes the screen and returns before touching any view.
     */
    private void initData() {
        // Without extras every field keeps its default: sessionId stays null, so the check below
        // finishes the screen.
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            //Long uid
            targetId = arguments.getLong("id", -1);
            //会话ID  seesionId
            sessionId = arguments.getString("im_id", "");
            imIdList = arguments.getStringArrayList("im_id_list");
            is1v1 = arguments.getBoolean("is_1v1");
            isTerminated = arguments.getBoolean("is_terminated");
        }
        // uidList is never null from here on, even when there are no extras, so openInviteMembers
        // and the de-duplication loops can rely on it.
        uidList = new ArrayList<>();

        // No session means nothing can be queried from NIM; the return is needed because finish()
        // does not stop the rest of this method.
        if (TextUtils.isEmpty(sessionId)) {
            LogUtil.logMessage("mSessionId is null!!!!");
            finish();
            return;
        }


        // A terminated account gets a placeholder avatar whose dark or light variant depends on
        // UserSessionStore.isAlwaysAllowed, and the info line is hidden.
        if (isTerminated) {
            if (UserSessionStore.isAlwaysAllowed()) {
                mAvatarView1v1P1.setAvatarByRes(R.drawable.ic_chat_default_avatar_dark);
            } else {
                mAvatarView1v1P1.setAvatarByRes(R.drawable.ic_chat_default_avatar);
            }
            mTvName1v1P1.setText(ResourceUtil.getStringById(R.string.profile_terminated));
            mTvInfo1v1P1.setVisibility(View.GONE);
        } else {
            if (null != imIdList) {
                int index = 0;
                int size = imIdList.size();
                // An empty IM id list skips member setup entirely, leaving memberCount at its
                // default of 1.
                if (size > 0) {
                    uidList = new ArrayList<>();
                    memberCount = size;
                    RealmStore realmStore = new RealmStore(AppApplication.getInstance());
                    try {
                        // Clearing first keeps entries from an earlier fill from being duplicated,
                        // since setupMemberInfo only appends.
                        memberList.clear();
                        // The ids are walked from last to first while index counts up, so the last
                        // id gets position 0; for a list of 4 ids, id 3 is position 0 and id 0 is
                        // position 3.
                        for (int i = size - 1; i >= 0; i--) {
                            String imId = imIdList.get(i);
                            //1v1
                            if (is1v1) {
                                // The current user is skipped whether the id matches the member id
                                // or the IM account, so the first other id from the end becomes
                                // the partner.
                                if (imId.equals(UserSessionStore.getUserMemberId()) || imId.equals(UserSessionStore.getImAccount())) {
                                    continue;
                                }
                                targetImId = imId;
                                // Position -1 makes setupMemberInfo fill the one-to-one header
                                // instead of adding a row to memberList.
                                setupMemberInfo("", imId, "", -1, realmStore);
                                AvatarAndNameBean avatarAndNameBean = UserSessionStore.getAvatarAndNameByImId(imId);
                                if (avatarAndNameBean != null && !TextUtils.isEmpty(avatarAndNameBean.getUid())) {
                                    String uid = avatarAndNameBean.getUid();
                                    uidList.add(uid);
                                } else {
                                    // When the cache has no uid for this IM id, a user info fetch
                                    // is started through FetchUserInfoService, and no uid is added
                                    // to uidList for it.
                                    FetchUserInfoService.fetchUserInfoById(AppApplication.getInstance(), "", imId, "1");
                                }
                                // Only one partner is taken in a one-to-one chat; any remaining
                                // ids are not read.
                                break;
                            } else {
                                //群聊
                                AvatarAndNameBean avatarAndNameBean = UserSessionStore.getAvatarAndNameByImId(imId);
                                if (avatarAndNameBean != null && !TextUtils.isEmpty(avatarAndNameBean.getUid())) {
                                    String uid = avatarAndNameBean.getUid();
                                    uidList.add(uid);
                                } else {
                                    FetchUserInfoService.fetchUserInfoById(AppApplication.getInstance(), "", imId, "1");
                                }
                                // index counts only team members, so positions run 0, 1, 2, … in
                                // the order of the reversed walk.
                                setupMemberInfo("", imId, "", index, realmStore);
                                index++;
                            }
                        }
                        memberAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The Realm store opened above is closed in every case, including when
                        // setupMemberInfo throws.
                        realmStore.close();
                    }
                }
            }
        }

        // Fixes memberCount at 2 for a one-to-one chat, whatever the size of the id list, so
        // openInviteMembers allows 2 picks.
        if (is1v1) {
            //正常
            memberCount = 2;
            // A live partner gets the unfriend and create-group rows; a terminated one gets leave
            // instead of report.
            if (!isTerminated) {
                mCilUnfriend.setVisibility(View.VISIBLE);
                mCilCreateGroupChat.setVisibility(View.VISIBLE);

            } else {
                mCilReportAndLeave.setVisibility(View.GONE);
                mCilLeaveChat.setVisibility(View.VISIBLE);
            }
            mLayout1v1P1.setVisibility(View.VISIBLE);
            mCilChatName.setVisibility(View.GONE);
        } else {
            //群聊 与团队 聊天室
            mSVMembers.setVisibility(View.VISIBLE);
            mTvMembers.setVisibility(View.VISIBLE);
            mCilChatName.setVisibility(View.VISIBLE);
            mCilLeaveChat.setVisibility(View.VISIBLE);
        }
        if (is1v1) {
            // In a one-to-one chat the report row is relabelled so that it opens the
            // report-or-block dialog in its click handler.
            mCilReportAndLeave.setLabelText(ResourceUtil.getStringById(R.string.profile_report__block));
        }
        //设置免打扰
        if (is1v1) {
            // FriendService stores whether to notify, so muted is its negation: a notify flag of
            // false gives isMuted true.
            isMuted = !NIMClient.getService(FriendService.class).isNeedMessageNotify(sessionId);
        } else {
            // queryTeamBlock is a blocking local query; when it returns null the team is unknown
            // locally and isMuted keeps its default of false.
            Team team = NIMClient.getService(TeamService.class).queryTeamBlock(sessionId);
            if (team != null) {
                isMuted = team.getMessageNotifyType() == TeamMessageNotifyTypeEnum.Mute;
            }
        }
        // The initial state is set before the listener below is attached, so this setChecked
        // cannot call setMuteNotify.
        mCilMute.setChecked(isMuted);
        mCilMute.setCommonItemListener(new CommonItemLayout.CommonItemListener() {
            @Override
            public void onItemClick(CommonItemLayout view) {

            }

            @Override
            public void onItemCheckedChange(CommonItemLayout view, boolean checked) {
                setMuteNotify(checked);
            }
        });

        //加载团队信息
        loadTeamInfo();
    }

    /**
     * Wires the top bar and the click handlers of each setting row and builds the member list and
     * its adapter; it must run before initData.
     */
    private void initView() {
        // Adds top padding for the status bar, which setStatusBar made translucent.
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
        mTopBar.setTopBarListener(this);
        // Only the trimmed text is compared with savedTeamName here; renaming itself goes through
        // GroupNameEditActivity and onActivityResult.
        mEtChatName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String newName = StringUtils.trimBlank(editable.toString());
                if (!TextUtils.isEmpty(savedTeamName) && savedTeamName.equals(newName)) {
                    return;
                }
            }
        });
        // Opens the name editor with request code 1500, which onActivityResult matches. A team
        // name equal to AppConstants.NOT_SET_NAME is sent as an empty string, so the editor starts
        // blank.
        mCilChatName.setCommonItemListener(new CommonItemLayout.CommonItemListener() {
            @Override
            public void onItemClick(CommonItemLayout view) {
                Bundle args = new Bundle();
                args.putString("name", AppConstants.NOT_SET_NAME.equals(teamName) ? "" : teamName);
                startActivityForResult(GroupNameEditActivity.class, 1500, args);
            }

            @Override
            public void onItemCheckedChange(CommonItemLayout view, boolean checked) {

            }
        });
        // Clearing history needs a confirm in the alert dialog before clearChatHistory runs.
        mCilClearChatHistory.setCommonItemListener(new CommonItemLayout.CommonItemListener() {
            @Override
            public void onItemClick(CommonItemLayout view) {
                showAlertDialog(ChatInfoActivity.this, "", ResourceUtil.getStringById(R.string.chats_delete_chat_dialog), ResourceUtil.getStringById(R.string.common_yes), ResourceUtil.getStringById(R.string.common_cancel), true, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        //清除聊天历史记录
                        clearChatHistory();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }

            @Override
            public void onItemCheckedChange(CommonItemLayout view, boolean checked) {

            }
        });
        // Leaving also goes through a confirm dialog; leaveChat then shows progress, which the
        // IMOPEvent handler hides.
        mCilLeaveChat.setCommonItemListener(new CommonItemLayout.CommonItemListener() {
            @Override
            public void onItemClick(CommonItemLayout view) {
                String desc = ResourceUtil.getStringById(R.string.chats_if_you_leave_this_chat_you_won_t_receive_any_more_messages_from_the_group_do_you_still_want_to_go);
                showAlertDialog(ChatInfoActivity.this, "", desc, ResourceUtil.getStringById(R.string.chats_leave), ResourceUtil.getStringById(R.string.common_cancel), true, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        //离开群聊
                        leaveChat();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }

            @Override
            public void onItemCheckedChange(CommonItemLayout view, boolean checked) {

            }
        });
        // In a one-to-one chat the row opens the report-or-block dialog; in a team chat it opens
        // the report screen directly with targetId and an empty name.
        mCilReportAndLeave.setCommonItemListener(new CommonItemLayout.CommonItemListener() {
            @Override
            public void onItemClick(CommonItemLayout view) {
                if (is1v1) {
                    String name = targetName;
                    showMoreDialog();
                } else {
                    openReport(targetId + "", "");
                }
            }

            @Override
            public void onItemCheckedChange(CommonItemLayout view, boolean checked) {

            }
        });
        // The confirm text is formatted with targetName, which setupMemberInfo sets, and on
        // confirm the partner's uid is sent to unfriend as a string.
        mCilUnfriend.setCommonItemListener(new CommonItemLayout.CommonItemListener() {
            @Override
            public void onItemClick(CommonItemLayout view) {
                String name = targetName;
                String desc = String.format(ResourceUtil.getStringById(R.string.chats_are_you_sure_if_you_click_disconnect_username_will_be_removed_from_your_connections_and_all_of_your_chats_will_be_deleted), name);
                String btnTxt = ResourceUtil.getStringById(R.string.connection_disconnect);
                showAlertDialog(ChatInfoActivity.this, "", desc, btnTxt, ResourceUtil.getStringById(R.string.common_cancel), true, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        LogUtil.logMessage("删除=>>>id=" + targetId);
                        unfriend(targetId + "");
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }

            @Override
            public void onItemCheckedChange(CommonItemLayout view, boolean checked) {

            }
        });
        // Tracks the click and opens the multi-friend picker, the same as the invite text below.
        mCilCreateGroupChat.setCommonItemListener(new CommonItemLayout.CommonItemListener() {
            @Override
            public void onItemClick(CommonItemLayout view) {
                AppApplication.trackEventName("chat_channel_invite_click");
                openInviteMembers();
            }

            @Override
            public void onItemCheckedChange(CommonItemLayout view, boolean checked) {

            }
        });
        // The adapter keeps this same list object, so memberList must never be reassigned
        // elsewhere, only cleared and refilled.
        memberList = new ArrayList<>();
        memberAdapter = new MemberAdapter(memberList);
        memberRecycle.setLayoutManager(new LinearLayoutManager(this));
        memberRecycle.setAdapter(memberAdapter);
        // The bounds check guards against a click on a position that no longer exists after
        // memberList was cleared.
        memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (memberList == null) {
                    return;
                }
                if (position >= memberList.size()) {
                    return;
                }
                UserBean userBean = memberList.get(position);
                String userId = userBean.getId();
                String name = userBean.getName();
                String avatar = userBean.getAvatar();
                String imId = userBean.getImId();
                // Members built only from the cache may carry an empty id, and openProfile then
                // does nothing.
                openProfile(userId, imId, avatar, name);
            }
        });
    }

    /**
     * Resolves one member's name and avatar and then either appends a row to memberList (position
     * 0 or more) or fills the one-to-one header (position -1). The name passed in is only a
     * fallback: a cached name, when present, replaces it. Callers pass an empty uid, so lookups go
     * by IM id, and the caller owns realmStore and closes it.
     */
    private void setupMemberInfo(String uid, String imid, String nickin, int position, RealmStore realmStore) {
        String nick = nickin;
        String imId = imid;
        LogUtil.logDebug("[IM][INFO]", "setupMemberInfo uid=,name=" + nickin + ",index=" + position);
        // With neither id there is nothing to look up, so no row is added and no header is
        // changed.
        if (TextUtils.isEmpty(uid) && TextUtils.isEmpty(imId)) {
            return;
        }

        AvatarAndNameBean avatarAndNameBean = null;
        String avatar = "";
        // The uid cache is preferred; the IM id cache is used only when uid is empty.
        if (!TextUtils.isEmpty(uid)) {
            avatarAndNameBean = UserSessionStore.getCachedAvatarAndName(uid);
        } else {
            avatarAndNameBean = UserSessionStore.getAvatarAndNameByImId(imId);
        }

        if (avatarAndNameBean != null) {
            nick = avatarAndNameBean.getName();
            avatar = avatarAndNameBean.getAvatar();
        } else {
            // On a cache miss a bean carrying the given ids and fallback name is built and stored
            // under the IM id, so later lookups by that IM id hit this entry.
            avatarAndNameBean = new AvatarAndNameBean();
            avatarAndNameBean.setUid(uid);
            avatarAndNameBean.setImId(imId);
            avatarAndNameBean.setName(nickin);
            UserSessionStore.updateAvatarAndName(imId, avatarAndNameBean);
        }

        UserBean userBean = null;
        // The full Realm user is found by uid first and then by IM id; it may be null, and then
        // userInfoResponse is built from null.
        if (!TextUtils.isEmpty(uid)) {
            userBean = realmStore.findUserById(uid);
        }
        if (userBean == null && !TextUtils.isEmpty(imid)) {
            userBean = realmStore.findUserByImId(imid);
        }
        UserInfoResponse userInfoResponse = UserBean.userBeanConvertToUserInfoResponse(userBean);

        // Position -1 is the one-to-one header and never adds a list row.
        if (position != -1) {
            if (null != userBean) {
                memberList.add(userBean);
            } else {
                // Without a Realm user the row is made from the cached or newly built bean, with
                // age set to "-1000" and an empty id when the uid is unknown.
                UserBean userBean1 = new UserBean();
                userBean1.setName(avatarAndNameBean.getName());
                userBean1.setAvatar(avatarAndNameBean.getAvatar());
                userBean1.setImId(avatarAndNameBean.getImId());
                userBean1.setId(avatarAndNameBean.getUid());
                userBean1.setAge("-1000");
                memberList.add(userBean1);
            }
        }
        // Positions 0 to 2 keep the invite row visible and position 3 hides it. Because rows are
        // set up in rising position order, in a team of 3 the invite stays visible, while in a
        // team of 5 position 3 hides it and position 4 falls to default and leaves it hidden.
        switch (position) {
            case 0:
                // Positions 0 and 1 record the member as the target unless it is the current
                // user's IM account.
                if (!imid.equals(UserSessionStore.getImAccount())) {
                    targetImId = imid;
                    targetName = nick;
                }
                mLayoutInvite.setVisibility(View.VISIBLE);
                if (userInfoResponse != null) {
                    String info = "";
                    int genderExtend = userInfoResponse.getGenderExtend();
                    int age_des = userInfoResponse.getAge();
                    String city = userInfoResponse.getCity();
                    String gender_des = userInfoResponse.getGenderStr();
                    int matchPercent = 100;
                    info = UserSessionStore.buildProfileSubtitle(genderExtend, age_des, userInfoResponse.havePartner(), city, matchPercent, gender_des, true);
                }
                break;
            case 1:
                mLayoutInvite.setVisibility(View.VISIBLE);
                if (!imid.equals(UserSessionStore.getImAccount())) {
                    targetImId = imid;
                    targetName = nick;
                }
                if (userInfoResponse != null) {
                    String info = "";
                    int genderExtend = userInfoResponse.getGenderExtend();
                    int age_des = userInfoResponse.getAge();
                    String city = userInfoResponse.getCity();
                    String gender_des = userInfoResponse.getGenderStr();
                    int matchPercent = 100;
                    info = UserSessionStore.buildProfileSubtitle(genderExtend, age_des, userInfoResponse.havePartner(), city, matchPercent, gender_des, true);
                }
                break;
            case 2:
                mLayoutInvite.setVisibility(View.VISIBLE);
                if (userInfoResponse != null) {
                    String info = "";
                    int genderExtend = userInfoResponse.getGenderExtend();
                    int age_des = userInfoResponse.getAge();
                    String city = userInfoResponse.getCity();
                    String gender_des = userInfoResponse.getGenderStr();
                    int matchPercent = 100;
                    info = UserSessionStore.buildProfileSubtitle(genderExtend, age_des, userInfoResponse.havePartner(), city, matchPercent, gender_des, true);
                }
                break;
            case 3:
                mLayoutInvite.setVisibility(View.GONE);
                if (userInfoResponse != null) {
                    String info = "";
                    int genderExtend = userInfoResponse.getGenderExtend();
                    int age_des = userInfoResponse.getAge();
                    String city = userInfoResponse.getCity();
                    String gender_des = userInfoResponse.getGenderStr();
                    int matchPercent = 100;
                    info = UserSessionStore.buildProfileSubtitle(genderExtend, age_des, userInfoResponse.havePartner(), city, matchPercent, gender_des, true);
                }
                break;
            // One-to-one header: a terminated account shows the placeholder and is marked offline;
            // otherwise the header shows the Realm data when it was found, or the cached avatar
            // and name alone.
            case -1:
                //1v1
                if (isTerminated) {
                    if (UserSessionStore.isAlwaysAllowed()) {
                        mAvatarView1v1P1.setAvatarByRes(R.drawable.ic_chat_default_avatar_dark);
                    } else {
                        mAvatarView1v1P1.setAvatarByRes(R.drawable.ic_chat_default_avatar);
                    }
                    mTvName1v1P1.setText(ResourceUtil.getStringById(R.string.profile_terminated));
                    mAvatarView1v1P1.setOnline(false);
                } else {
                    if (userInfoResponse != null) {
                        String info = "";
                        int genderExtend = userInfoResponse.getGenderExtend();
                        int age_des = userInfoResponse.getAge();
                        String city = userInfoResponse.getCity();
                        String gender_des = userInfoResponse.getGenderStr();
                        int matchPercent = 100;
                        info = UserSessionStore.buildProfileSubtitle(genderExtend, age_des, userInfoResponse.havePartner(), city, matchPercent, gender_des, true);
                        // The partner's avatar, name and subtitle come from Realm; the subtitle is
                        // built with a fixed match percent of 100.
                        mAvatarView1v1P1.setData(avatar, userInfoResponse);
                        mTvName1v1P1.setText(nick);
                        mTvInfo1v1P1.setText(info);
                        // On click the profile opens with the latest cached name and avatar for
                        // the uid, read at click time. When there is no cache entry the avatar is
                        // empty and the Realm name is used.
                        mLayout1v1P1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String uid = userInfoResponse.getId();
                                String name = userInfoResponse.getName();
                                String imId = userInfoResponse.getImId();
                                AvatarAndNameBean currentBean = UserSessionStore.getCachedAvatarAndName(uid);
                                String newAvatar = "";
                                if (currentBean != null) {
                                    name = currentBean.getName();
                                    newAvatar = currentBean.getAvatar();
                                }
                                openProfile(uid, imId, newAvatar, name);
                            }
                        });
                    } else {
                        // Without Realm data only the cached avatar and name are shown, and the
                        // info line is hidden.
                        mAvatarView1v1P1.setData(avatar, avatarAndNameBean);
                        mTvName1v1P1.setText(nick);
                        mTvInfo1v1P1.setVisibility(View.GONE);
                    }
                    // targetName and targetImId are updated for every live one-to-one header,
                    // including when it is rebuilt from the avatar refresh event.
                    targetName = nick;
                    targetImId = imid;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 加载团队信息
     */
    private void loadTeamInfo() {
        // A one-to-one chat has no team, so no lookup is made.
        if (!is1v1) {
            // searchTeam is asynchronous. On success both teamName and savedTeamName take the
            // server name, which makes it the baseline for later rename checks. Failures leave the
            // name row blank and savedTeamName empty, and then no rename is ever pushed.
            NIMClient.getService(TeamService.class).searchTeam(sessionId).setCallback(new RequestCallback<Team>() {
                @Override
                public void onSuccess(Team team) {
                    if (team != null) {
                        teamName = team.getName();
                        savedTeamName = teamName;
                    }
                    // The null check covers a callback that arrives when the view is no longer
                    // bound.
                    if (mCilChatName != null) {
                        mCilChatName.setDescText(teamName);
                    }
                }

                @Override
                public void onFailed(int code) {
                }

                @Override
                public void onException(Throwable exception) {
                }
            });
        }
    }

    /**
     * Reloads the team members from NIM and rebuilds imIdList, uidList and memberList from them,
     * then broadcasts the member list. Only the IMOPEvent and RefreshIMUserAvatarEvent handlers
     * call it.
     */
    private void loadMemberList() {
        //群聊 与团队 聊天室
        if (is1v1) {
            return;
        }
        NIMClient.getService(TeamService.class).queryMemberList(sessionId).setCallback(new RequestCallback<List<TeamMember>>() {
            @Override
            public void onSuccess(final List<TeamMember> members) {
                try {
                    // The lists and the adapter are changed only on the UI thread, the same thread
                    // the adapter reads them from.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                List<TeamMember> teamMemberList = members;
                                if (teamMemberList != null) {
                                    int size = teamMemberList.size();
                                    if (imIdList == null) {
                                        imIdList = new ArrayList<>();
                                    }
                                    // imIdList is rebuilt from the server list, so the avatar
                                    // refresh handler afterwards matches against the current
                                    // members.
                                    imIdList.clear();
                                    if (uidList == null) {
                                        uidList = new ArrayList<>();
                                    }
                                    uidList.clear();
                                    int position = 0;
                                    RealmStore realmStore = new RealmStore(AppApplication.getInstance());
                                    try {
                                        memberList.clear();
                                        // As in initData, the last member gets position 0, and
                                        // rows are added in reverse server order.
                                        for (int i = size - 1; i >= 0; i--) {
                                            TeamMember member = teamMemberList.get(i);
                                            if (member != null) {
                                                String imId = member.getAccount();
                                                AvatarAndNameBean avatarAndNameBean = UserSessionStore.getAvatarAndNameByImId(imId);
                                                if (avatarAndNameBean != null && !TextUtils.isEmpty(avatarAndNameBean.getUid())) {
                                                    String uid = avatarAndNameBean.getUid();
                                                    uidList.add(uid);
                                                } else {
                                                    FetchUserInfoService.fetchUserInfoById(AppApplication.getInstance(), "", imId, "1");
                                                }
                                                if (imIdList != null) {
                                                    imIdList.add(imId);
                                                }
                                                String memberNick = member.getTeamNick();
                                                // The team nickname is only a fallback;
                                                // setupMemberInfo prefers the cached name when one
                                                // exists.
                                                setupMemberInfo("", imId, memberNick, position, realmStore);
                                            }
                                            // position advances even for a null member, so the
                                            // invite row logic counts server slots, not added
                                            // rows.
                                            position += 1;
                                        }
                                        memberAdapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        realmStore.close();
                                    }
                                }
                                // The event is posted even when the server list is null, carrying
                                // that null list and this session id.
                                IMTeamListEvent listEvent = new IMTeamListEvent();
                                listEvent.setMemberList(members);
                                listEvent.setSessionId(sessionId);
                                EventBus.getDefault().post(listEvent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /**
     * 设置免打扰
     *
     * @param checked 是否开启免打扰
     */
    private void setMuteNotify(boolean checked) {
        // Progress stays up until one of the callbacks hides it.
        showProgress();
        // Copied into a final local so the callbacks can post the requested state and, on failure,
        // restore the switch to its opposite.
        final boolean mute = checked;
        if (is1v1) {
            // The notify flag is the inverse of mute. On success an IMMuteEvent tells other
            // screens about the new state; on failure or exception the switch is set back to
            // !mute.
            NIMClient.getService(FriendService.class).setMessageNotify(sessionId, !mute).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    hideProgress();
                    IMMuteEvent muteEvent = new IMMuteEvent();
                    muteEvent.setContactId(sessionId);
                    muteEvent.setMute(mute);
                    EventBus.getDefault().post(muteEvent);
                }

                @Override
                public void onFailed(int i) {
                    hideProgress();
                    if (mCilMute != null) {
                        mCilMute.setChecked(!mute);
                    }
                }

                @Override
                public void onException(Throwable throwable) {
                    hideProgress();
                    if (mCilMute != null) {
                        mCilMute.setChecked(!mute);
                    }
                }
            });
        } else {
            // Unmuting restores notification for all messages; muting sets the Mute type, the same
            // value initData compares against.
            TeamMessageNotifyTypeEnum notifyType = TeamMessageNotifyTypeEnum.All;
            if (mute) {
                notifyType = TeamMessageNotifyTypeEnum.Mute;
            }
            NIMClient.getService(TeamService.class).muteTeam(sessionId, notifyType).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    hideProgress();
                    IMMuteEvent muteEvent = new IMMuteEvent();
                    muteEvent.setContactId(sessionId);
                    muteEvent.setMute(mute);
                    EventBus.getDefault().post(muteEvent);
                }

                @Override
                public void onFailed(int i) {
                    hideProgress();
                    if (mCilMute != null) {
                        mCilMute.setChecked(!mute);
                    }
                }

                @Override
                public void onException(Throwable throwable) {
                    hideProgress();
                    if (mCilMute != null) {
                        mCilMute.setChecked(!mute);
                    }
                }
            });
        }
    }

    /**
     * The invite text in the header does the same as the create-group row: it tracks the click and
     * opens the picker.
     */
    @OnClick(R.id.tv_invite)
    public void onClick() {
        AppApplication.trackEventName("chat_channel_invite_click");
        openInviteMembers();
    }

    /**
     * Opens the friend picker with request code 6000, which onActivityResult matches. The picker
     * receives the current uids so it can see who is already a member, and a selection cap.
     */
    private void openInviteMembers() {
        Bundle args = new Bundle();
        args.putString("uid", targetImId);
        args.putBoolean("is_multi_select", true);
        // A one-to-one chat flags the pick as creating a new group; a team chat adds to the
        // existing team.
        args.putBoolean("is_chat_group_create", is1v1);

        // The cap is 4 minus the member count and never falls below 1: a one-to-one chat (count 2)
        // allows 2, a team of 3 allows 1, and a team of 5 also allows 1.
        int maxLimitOfSelection = 1;
        if (memberCount < 4) {
            maxLimitOfSelection = 4 - memberCount;
        }
        args.putInt("max", maxLimitOfSelection);
        args.putStringArrayList("parcelable_list_obj", uidList);
        startActivityForResult(FriendInviteMultiActivity.class, args, 6000);
    }

    /**
     * Opens the profile screen from the bottom, passing only id, IM id, name and avatar; without a
     * uid nothing opens.
     */
    private void openProfile(String uid, String imId, String avatar, String name) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        Bundle args = new Bundle();
        UserInfoResponse userInfoResponse = new UserInfoResponse();
        userInfoResponse.setId(uid);
        userInfoResponse.setImId(imId);
        userInfoResponse.setName(name);
        userInfoResponse.setAvatar(avatar);
        args.putParcelable("parcelable_obj", userInfoResponse);
        startActivityFromBottom(ProfileActivity.class, args);
    }

    /**
     * Handles the friend picker (6000) and the name editor (1500). Results other than RESULT_OK
     * are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("unicorn_tag", "onActivityResult");
        if (resultCode == RESULT_OK) {
            Bundle args = data.getExtras();
            if (args == null) {
                return;
            }
            if (requestCode == 6000) {
                List<FriendBean> friendBeanList = args.getParcelableArrayList("parcelable_list_obj");
                if (friendBeanList != null && friendBeanList.size() > 0) {
                    try {
                        // This local list shadows the uidList field. It collects only the picked
                        // uids that are not already in the field.
                        ArrayList<String> uidList = new ArrayList<>();
                        boolean isExistMember = false;
                        for (FriendBean friendBean : friendBeanList) {
                            if (friendBean == null) {
                                continue;
                            }
                            String friendId = friendBean.getId();
                            if (TextUtils.isEmpty(friendId)) {
                                continue;
                            }
                            isExistMember = false;
                            // Each pick is compared with every known member uid; a match is logged
                            // and dropped. Picks with an empty id are skipped earlier.
                            if (this.uidList != null && this.uidList.size() > 0) {
                                for (String uid : this.uidList) {
                                    if (uid.equals(friendId)) {
                                        isExistMember = true;
                                        LogUtil.logMessage("[IM][查询]到存在的成员！!!!");
                                        break;
                                    }
                                }
                            }
                            if (!isExistMember) {
                                uidList.add(friendId);
                            }
                        }
                        // Progress is hidden later by the IMOPEvent handler.
                        showProgress();
                        String imId = sessionId;
                        // A one-to-one chat sends the partner's uid as a string; a team chat sends
                        // the team session id. The flag !is1v1 tells the service which of the two
                        // it got.
                        if (is1v1) {
                            imId = targetId + "";
                        }
                        IMOpService.startJoinMulti(AppApplication.getInstance(), "", uidList, !is1v1, imId);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            } else if (requestCode == 1500) {
                // The name row shows the common "not set" text for the NOT_SET_NAME value, and the
                // new name otherwise; teamName is updated only when the name changed.
                String newTeamName = args.getString("data");
                if (!newTeamName.equals(teamName)) {
                    if (AppConstants.NOT_SET_NAME.equals(newTeamName)) {
                        mCilChatName.setDescText(ResourceUtil.getStringById(R.string.common_not_set));
                    } else {
                        mCilChatName.setDescText(newTeamName);
                    }
                    teamName = newTeamName;
                }
                newTeamName = teamName;
                // The server is updated only when a baseline was loaded and the name differs from
                // it. For example, saved "Trip", edited to "Trip 2", calls updateTeamName("Trip
                // 2"); editing back to "Trip" sends nothing.
                if (!TextUtils.isEmpty(savedTeamName) && !savedTeamName.equals(newTeamName)) {
                    updateTeamName(newTeamName);
                }
            }
        }
    }

    /**
     * Result of unfriend: progress is hidden for any outcome, and the screen closes only when the
     * removed uid is this chat's partner.
     */
    @Subscribe
    public void onEventMainThread(DelFriendEvent event) {
        LogUtil.logMessage("######DelFriendEvent事件接收:########\n" + event.toString());
        hideProgress();
        if (event.isSuccess()) {
            String uid = event.getUid();
            if (!TextUtils.isEmpty(uid) && uid.equals(targetId + "")) {
                AppApplication.trackEventName("chat_channel_unfriend");
                finish();
            }
        }
    }

    /**
     * Renames the team on the server; on success teamName is set and an IMUpdateGroupNameEvent
     * with this session id is posted. savedTeamName is not changed, so onLeftClick still returns
     * the new name to the caller. Failures change nothing.
     */
    private void updateTeamName(final String newTeamName) {
        NIMClient.getService(TeamService.class).updateTeam(sessionId, TeamFieldEnum.Name, newTeamName).
                setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        teamName = newTeamName;
                        IMUpdateGroupNameEvent imUpdateGroupNameEvent = new IMUpdateGroupNameEvent();
                        imUpdateGroupNameEvent.setContactId(sessionId);
                        imUpdateGroupNameEvent.setName(newTeamName);
                        EventBus.getDefault().post(imUpdateGroupNameEvent);
                    }

                    @Override
                    public void onFailed(int i) {

                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
    }

    /**
     * 清除聊天历史
     */
    private void clearChatHistory() {
        // The server history is cleared for this session as P2P or Team by is1v1, and a
        // ClearChatHistoryEvent keyed by this session id lets other screens drop their copy.
        showProgress();
        NIMClient.getService(MsgService.class).clearServerHistory(sessionId, is1v1 ? SessionTypeEnum.P2P : SessionTypeEnum.Team, true, "");
        hideProgress();
        ClearChatHistoryEvent clearChatHistoryEvent = new ClearChatHistoryEvent();
        clearChatHistoryEvent.setSessionId(sessionId);
        EventBus.getDefault().post(clearChatHistoryEvent);
        ToastUtils.showToast(ResourceUtil.getStringById(R.string.chats_clear_chat_history_success));
    }

    /**
     * 离开群聊
     */
    private void leaveChat() {
        // The leave runs in IMOpService; the IMOPEvent handler hides the progress and finishes the
        // screen on a type 2 success.
        showProgress();
        IMOpService.startLeave(AppApplication.getInstance(), sessionId);
    }

    /**
     * 删除好友
     */
    private void unfriend(final String id) {
        // An empty id is ignored before progress is shown, so no spinner is left up.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        showProgress();
        // The DelFriendEvent handler hides the progress and closes the screen when the partner was
        // removed.
        UpdateRelationshipService.startDelFriend(AppApplication.getInstance(), id, sessionId);
    }

    /**
     * Opens the report screen. A non-numeric id is logged and leaves "id" out of the bundle. Type
     * 1 marks a one-to-one report and 2 a team report.
     */
    private void openReport(String id, String nickname) {
        Bundle args = new Bundle();
        try {
            args.putLong("id", Long.parseLong(id));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        args.putString("name", nickname);
        args.putString("im_id", sessionId);
        int type = 1;
        if (!is1v1) {
            type = 2;
        }
        args.putInt("type", type);
        startActivityFromBottom(ReportActivity.class, args);
    }

    /**
     * The isFinishing check keeps a dialog from being shown on a closing activity; isShowing keeps
     * it from being shown twice.
     */
    private void showMoreDialog() {
        if (isFinishing()) {
            return;
        }
        if (actionDialog == null) {
            actionDialog = new ReportBlockDialog(this, new ReportBlockDialog.ReportBlockListener() {
                @Override
                public void onReport() {
                    // Only a one-to-one report carries the partner's name.
                    String name = "";
                    if (is1v1) {
                        name = targetName;
                    }
                    openReport(targetId + "", name);
                }

                @Override
                public void onBlock() {
                    showBlockDialog();
                }

                @Override
                public void onCancel() {
                }
            });
        }
        if (actionDialog != null && !actionDialog.isShowing()) {
            actionDialog.show();
        }
    }

    /**
     * On confirm the report service gets the partner uid with the fixed reason string, and a
     * ReportSuccessEvent of type 0 with this session id is posted. The ReportSuccessEvent handler
     * below matches that session id and closes the screen.
     */
    private void showBlockDialog() {
        showAlertDialog(this, ResourceUtil.getStringById(R.string.profile_are_you_sure_you_want_to_block_this_user)
                , ResourceUtil.getStringById(R.string.profile_they_will_no_longer_be_able_to_view_your_profile_or_interact_with_you),
                ResourceUtil.getStringById(R.string.common_block), ResourceUtil.getStringById(R.string.common_cancel), true, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        String reason = "128";
                        ReportService.startReportProfile(AppApplication.getInstance(), targetId + "", reason);
                        ReportSuccessEvent reportSuccessEvent = new ReportSuccessEvent();
                        reportSuccessEvent.setUid(targetId);
                        reportSuccessEvent.setSessionId(sessionId);
                        reportSuccessEvent.setType(0);
                        EventBus.getDefault().post(reportSuccessEvent);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * On back, the current name is handed to the caller only when it differs from the loaded
     * baseline; nothing is set when the baseline never loaded.
     */
    @Override
    public void onLeftClick() {
        String newTeamName = teamName;
        if (!TextUtils.isEmpty(savedTeamName) && !savedTeamName.equals(newTeamName)) {
            returnResult(newTeamName);
        }
        super.onLeftClick();
    }

    /**
     * Result extra "data" carries the new team name under RESULT_OK.
     */
    private void returnResult(String newTeamName) {
        Intent intent = new Intent();
        intent.putExtra("data", newTeamName);
        setResult(RESULT_OK, intent);
    }

    /**
     * Results from IMOpService. On failure only the progress is hidden. Type 1 with needJump opens
     * the chat of the first uid; without needJump a team chat reloads its members. Type 2 closes
     * the screen.
     */
    @Subscribe
    public void onEventMainThread(IMOPEvent event) {
        LogUtil.logMessage("######IMOPEvent事件接收:########\n" + event.toString());
        int type = event.getType();
        boolean isSuccess = event.isSuccess();
        // This local shadows the sessionId field, so the opened chat uses the session the service
        // returned, which can differ from this one when a new group was created.
        String sessionId = event.getSessionId();
        if (isSuccess) {
            switch (type) {
                case 1:
                    boolean isJumpToChat = event.isNeedJump();
                    List<String> uidList = event.getUids();
                    if (uidList != null && uidList.size() > 0) {
                        if (isJumpToChat) {
                            hideProgress();
                            String uid = uidList.get(0);
                            Bundle arguments = new Bundle();
                            arguments.putString("name", event.getChannelName());
                            arguments.putString("id", uid);
                            arguments.putString("im_id", sessionId);
                            // The new chat is opened as im_type 2, and this screen finishes so
                            // back does not return to the old chat's settings.
                            arguments.putInt("im_type", 2);
                            startActivity(GroupChatActivity.class, arguments);
                            finish();
                        } else {
                            // Only team chats reload members here; a one-to-one chat has no team
                            // to query.
                            if (!is1v1) {
                                loadMemberList();
                                hideProgress();
                            }
                        }
                    } else {
                        hideProgress();
                    }
                    break;
                case 2:
                    hideProgress();
                    finish();
                    break;
                default:
                    break;
            }
        } else {
            hideProgress();
        }
    }

    /**
     * Same join flow as the picker result, but it also carries the group name from the event. A
     * one-to-one chat takes every picked id without checking members, while a team chat drops ids
     * already in uidList.
     */
    @Subscribe
    public void onEventMainThread(ChatGroupCreateEvent event) {
        LogUtil.logMessage("######ChatGroupCreateEvent事件接收:########\n" + event.toString());
        String name = event.getName();
        List<FriendBean> friendBeanList = event.getFriendBeans();
        if (friendBeanList != null && friendBeanList.size() > 0) {
            try {
                ArrayList<String> uidList = new ArrayList<>();
                boolean isExistMember = false;
                for (FriendBean friendBean : friendBeanList) {
                    if (friendBean == null) {
                        continue;
                    }
                    String friendId = friendBean.getId();
                    if (TextUtils.isEmpty(friendId)) {
                        continue;
                    }
                    if (is1v1) {
                        uidList.add(friendId);
                        continue;
                    }
                    isExistMember = false;
                    if (this.uidList != null && this.uidList.size() > 0) {
                        for (String uid : this.uidList) {
                            if (uid.equals(friendId)) {
                                isExistMember = true;
                                LogUtil.logMessage("[IM][查询]到存在的成员！!!!");
                                break;
                            }
                        }
                    }
                    if (!isExistMember) {
                        uidList.add(friendId);
                    }
                }
                showProgress();
                String imId = sessionId;
                if (is1v1) {
                    imId = targetId + "";
                }
                // The event's name is forwarded here; the picker result path passes an empty name.
                IMOpService.startJoinMulti(AppApplication.getInstance(), name, uidList, !is1v1, imId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Acts only for an IM id that is a member of this chat. A one-to-one chat rebuilds the header
     * and resets uidList to the partner's uid when the cache now has it; a team chat reloads the
     * full member list.
     */
    @Subscribe
    public void onEventMainThread(RefreshIMUserAvatarEvent event) {
        LogUtil.logMessage("######RefreshIMUserAvatarEvent事件接收:########\n" + event.toString());
        String imId = event.getImId();
        String name = event.getName();
        if (imIdList == null || TextUtils.isEmpty(imId)) {
            return;
        }
        int size = imIdList.size();
        for (int i = 0; i < size; i++) {
            if (imId.equals(imIdList.get(i))) {
                if (is1v1) {
                    targetImId = imId;
                    // A fresh Realm store is opened for the header rebuild and closed in the
                    // finally block.
                    RealmStore realmStore = new RealmStore(AppApplication.getInstance());
                    try {
                        setupMemberInfo("", imId, "", -1, realmStore);
                        AvatarAndNameBean avatarAndNameBean = UserSessionStore.getAvatarAndNameByImId(imId);
                        if (avatarAndNameBean != null && !TextUtils.isEmpty(avatarAndNameBean.getUid())) {
                            String uid = avatarAndNameBean.getUid();
                            uidList = new ArrayList<>();
                            uidList.add(uid);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        realmStore.close();
                    }
                } else {
                    loadMemberList();
                }
                // Stops at the first match, so a duplicated IM id triggers only one refresh.
                break;
            }
        }
    }

    /**
     * Closes the screen after a report or block on this session, including the block posted by
     * showBlockDialog; events for other sessions are ignored.
     */
    @Subscribe
    public void onEventMainThread(ReportSuccessEvent event) {
        LogUtil.logMessage("######ReportSuccessEvent事件接收:########\n" + event.toString());
        String sessionId = event.getSessionId();
        if (TextUtils.isEmpty(sessionId) || !this.sessionId.equals(sessionId)) {
            return;
        }
        finish();
    }

    @Override
    public void setupTheme(int themeMode) {
        super.setupTheme(themeMode);
        // Mode 1 selects the dark resources and light status bar icons; any other value selects
        // the light set.
        if (themeMode == 1) {
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
            mLayoutItem.setDividerDrawable(ResourceUtil.getDrawableById(R.drawable.divider_dark));
            mLayoutInviteBg.setBackgroundResource(R.drawable.bg_gray_circle_dark);
            mEtChatName.setTextColor(ResourceUtil.getColorById(R.color.color_666));
            mEtChatName.setHintTextColor(ResourceUtil.getColorById(R.color.color_666));
            mTvName1v1P1.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
        } else {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
            mLayoutItem.setDividerDrawable(ResourceUtil.getDrawableById(R.drawable.divider));
            mLayoutInviteBg.setBackgroundResource(R.drawable.bg_gray_circle);
            mTvInvite.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mEtChatName.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mEtChatName.setHintTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            mTvName1v1P1.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
        }

        // The setting rows and the top bar apply the theme themselves, whatever the mode.
        mCilChatName.applyTheme(themeMode);
        mCilMute.applyTheme(themeMode);
        mCilReportAndLeave.applyTheme(themeMode);
        mCilClearChatHistory.applyTheme(themeMode);
        mCilCreateGroupChat.applyTheme(themeMode);
        mTopBar.applyTitleStyle(themeMode);
    }
}
