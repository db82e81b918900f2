/*
 * Shows a preview of a seeking group: its description, what it is looking for, its city, up to two
 * member avatars with names, and banners that explain why the user's own group is inactive. An
 * intent extra picks one of two modes. In listing mode the screen shows a summary passed in by the
 * caller and a Join button that starts a join request through GroupService. In own-group mode it
 * rebuilds the summary from the group cached in UserSessionStore and offers edit, invite and
 * description fixes. Every refresh runs bindSimpleInfo and then updateInactiveStatus, whether it
 * comes from an EventBus event or from a picker result sent back as a group update.
 */
package com.calnodor.unicorn.module.newgroup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.common.DescriptionBean;
import com.calnodor.unicorn.entity.common.GroupInfoBean;
import com.calnodor.unicorn.entity.common.GroupInfoSimpleBean;
import com.calnodor.unicorn.entity.event.ApplyJoinGroupSuccessEvent;
import com.calnodor.unicorn.entity.event.BtnEvent;
import com.calnodor.unicorn.entity.event.GroupDeleteEvent;
import com.calnodor.unicorn.entity.event.GroupFetchEvent;
import com.calnodor.unicorn.entity.event.GroupInviteFriendEvent;
import com.calnodor.unicorn.entity.event.GroupMemberDeleteEvent;
import com.calnodor.unicorn.entity.event.GroupPublishOrUpdateEvent;
import com.calnodor.unicorn.entity.event.GroupUpdateEvent;
import com.calnodor.unicorn.entity.event.RemoveUserEvent;
import com.calnodor.unicorn.entity.realm.FriendBean;
import com.calnodor.unicorn.entity.request.GroupInfoRequest;
import com.calnodor.unicorn.entity.response.GroupIdResponse;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.friend.FriendInviteActivity;
import com.calnodor.unicorn.module.profile.ProfileActivity;
import com.calnodor.unicorn.service.GroupService;
import com.calnodor.unicorn.service.UpdateRelationshipService;
import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import app.callback.GroupIdCallback;

import app.data.RealmStore;

import app.presenter.GroupIdContract;
import app.presenter.GroupIdPresenter;

import util.LogUtil;
import util.ResourceUtil;
import util.DisplayUtils;

import statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SeekingPreviewActivity extends BaseActivity implements GroupIdCallback {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.avatar_view_1)
    AvatarView mAvatarView1;
    @BindView(R.id.avatar_view_2)
    AvatarView mAvatarView2;
    @BindView(R.id.layout_avatar)
    RelativeLayout mLayoutAvatar;
    @BindView(R.id.tv_name_p1)
    FontSemiBoldTextView mTvNameP1;
    @BindView(R.id.view_dot)
    View mViewDot;
    @BindView(R.id.tv_name_p2)
    FontSemiBoldTextView mTvNameP2;
    @BindView(R.id.tv_seeking_desc)
    FontRegularTextView mTvSeekingDesc;
    @BindView(R.id.tv_looking_for)
    FontRegularTextView mTvLookingFor;
    @BindView(R.id.tv_location)
    FontRegularTextView mTvLocation;
    @BindView(R.id.iv_inactive)
    ImageView mIvInactive;
    @BindView(R.id.tv_inactive_info)
    FontSemiBoldTextView mTvInactiveInfo;
    @BindView(R.id.tv_inactive_op)
    FontBoldTextView mTvInactiveOp;
    @BindView(R.id.layout_inactive_info)
    LinearLayout mLayoutInactiveInfo;
    @BindView(R.id.iv_inactive_no_partner)
    ImageView mIvInactiveNoPartner;
    @BindView(R.id.tv_inactive_no_partner_info)
    FontSemiBoldTextView mTvNoPartnerInfo;
    @BindView(R.id.tv_inactive_no_partner_op)
    FontBoldTextView mTvNoPartnerOp;
    @BindView(R.id.layout_no_partner_info)
    LinearLayout mLayoutNoPartnerInfo;
    @BindView(R.id.inactive_partner_avatar_view)
    AvatarView mInactivePartnerAvatarView;
    @BindView(R.id.tv_inactive_partner_info)
    FontSemiBoldTextView mTvInactivePartnerInfo;
    @BindView(R.id.tv_inactive_partner_op)
    FontBoldTextView mTvInactivePartnerOp;
    @BindView(R.id.layout_inactive_partner_info)
    LinearLayout mLayoutInactivePartnerInfo;
    @BindView(R.id.divider_line)
    View mDividerLine;
    /*顶部的各操作布局：包括编辑、关闭、加入*/
    @BindView(R.id.layout_top_op)
    RelativeLayout mLayoutTopOp;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.layout_top_tv_join_bg)
    FrameLayout mLayoutTopJoinBg;
    @BindView(R.id.tv_top_join)
    FontBoldTextView mTvTopJoin;
    @BindView(R.id.pb_loading)
    ProgressBar mPBJoin;
    //名字与城市的信息布局
    @BindView(R.id.layout_name_and_city)
    LinearLayout mLayoutNameAndCity;
    
    /**
     * 不活跃的类型，-1：非，0：个人不活跃，1：无搭档不活跃，2：搭档不活跃
     */
    private int inactiveType = -1;
    @BindView(R.id.view_inactive_div)
    View mViewInactiveDiv;
    @BindView(R.id.view_no_partner_div)
    View mViewNoPartnerDiv;

    private GroupIdContract presenter;
    /**
     * Join state passed in by the caller under "status", default -1. In listing mode 0 shows Join,
     * 1 or 2 shows Pending, and any other value leaves the button as initData set it.
     */
    private int status;
    // 群组id
    private String groupId;
    //是否来自seekingInfo
    private boolean isFromSeekingInfo;
    /**
     * Copied into the GroupPublishOrUpdateEvent posted from onGroupIdReceived, so listeners can
     * tell the preview was opened from a profile page.
     */
    private boolean isFromProfile;
    private GroupInfoRequest groupInfoRequest;
    private GroupInfoSimpleBean groupInfoSimple;
    //群组中name最多显示的宽度
    public int nameMaxWidth;
    //加入标识
    private boolean isJoinPending;
    /**
     * True when the cached group's description status is 10. While true, the partner-invalid and
     * partner-pending banners stay hidden, so the flagged-description banner keeps the main slot.
     */
    private boolean isModerated;
    /**
     * Id of the last friend passed to inviteUser. The BtnEvent handler uses it to delete that
     * friend locally and broadcast a RemoveUserEvent.
     */
    private String pendingUid;
    private final SparseBooleanArray checkedStates = new SparseBooleanArray();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_seeking_preview;
    }

    /**
     * initView must run before initData. initData and the bind calls it makes show and hide views
     * that initView has already padded and wired, and the theme is applied last, after the top
     * bar's visibility is known.
     */
    @Override
    public void init() {
        initView();
        initData();
        getData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    /**
     * The presenter keeps this activity as its callback, so detachView must release it when the
     * view goes away.
     */
    @Override
    public void initPresenter() {
        presenter = new GroupIdPresenter(this);
    }

    private void getData() {
    }

    @Override
    public void responseSuccess() {
    }

    @Override
    public void responseFailure(final int errorCode, String message) {
        super.responseFailure(errorCode, message);
    }

    /**
     * Guarded because initPresenter may not have run if the activity was torn down early.
     */
    @Override
    public void detachView() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Makes the status bar transparent with dark icons. initView then pads mLayoutTopOp by the
     * status bar height so the close, edit and join controls are not drawn under it.
     */
    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    /**
     * The Join click is ignored while isJoinPending is set by updateJoinButton, and it only acts
     * in listing mode. This stops a second tap from sending a duplicate join request.
     */
    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutTopOp);
        mTopBar.setTopBarListener(this);
        mLayoutTopJoinBg.setOnClickListener(v -> {
            if (isJoinPending) {
                return;
            }
            if (isFromSeekingInfo) {
                joinGroup(groupId);
            }
        });
    }

    @Override
    public void setupTheme(int themeMode) {
        mTopBar.applyTitleStyle(themeMode);
    }

    /**
     * If the intent has no extras, every field keeps its default, isFromSeekingInfo stays false,
     * and the screen falls through to own-group mode.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            groupId = bundle.getString("id", "");
            status = bundle.getInt("status", -1);
            isFromSeekingInfo = bundle.getBoolean("is_from_seeking_info", false);
            groupInfoSimple = bundle.getParcelable("parcelable_obj");
            groupInfoRequest = bundle.getParcelable("parcelable_obj_request");
            isFromProfile = bundle.getBoolean("is_from_profile", false);
        }
        // Listing mode cannot work without both the group id and the passed summary. finish()
        // returns before any binding, so no view is filled with missing data.
        if (isFromSeekingInfo) {
            if (TextUtils.isEmpty(groupId) || groupInfoSimple == null) {
                finish();
                return;
            }
            mLayoutTopJoinBg.setVisibility(View.VISIBLE);
            mIvClose.setVisibility(View.VISIBLE);
            mTopBar.setVisibility(View.GONE);
            mIvEdit.setVisibility(View.GONE);
        }
        else {
            // Own-group mode ignores any passed summary and rebuilds it from the cached group. A
            // null result means nothing is cached, so the screen closes.
            groupInfoSimple = buildSimpleInfo();
            if (groupInfoSimple == null) {
                finish();
                return;
            }
            mLayoutTopJoinBg.setVisibility(View.GONE);
            mIvClose.setVisibility(View.GONE);
            mTopBar.setVisibility(View.VISIBLE);
            mIvEdit.setVisibility(View.VISIBLE);
        }
        // Binding must come before updateInactiveStatus, which relies on the avatars and names
        // already being reset and filled.
        bindSimpleInfo();
        updateInactiveStatus();
    }

    /**
     * Turns the cached GroupInfoBean into the summary this screen shows. It returns null when no
     * group is cached, and every caller handles that either by finishing or by having
     * bindSimpleInfo skip. It also refreshes isModerated as a side effect.
     */
    private GroupInfoSimpleBean buildSimpleInfo() {
        GroupInfoSimpleBean bean = null;
        GroupInfoBean groupInfoBean = UserSessionStore.getGroupInfoBean();
        if (groupInfoBean != null) {
            bean = new GroupInfoSimpleBean();
            List<UserInfoResponse> members = groupInfoBean.getMembers();
            String city = groupInfoBean.getCity();
            
            //10：内容被flag
            DescriptionBean descriptionBean = groupInfoBean.getDescription();
            // Expects the cached group to carry a description object. Its content becomes the
            // shown text and its status drives isModerated.
            String description = descriptionBean.getContent();
            int descriptionStatus = descriptionBean.getStatus();
            if (descriptionStatus == 10) {
                isModerated = true;
            }
            else {
                isModerated = false;
            }
            
            int ageMin = groupInfoBean.getMinAge();
            int ageMax = groupInfoBean.getMaxAge();
            int distance = groupInfoBean.getDistance();
            
            
            bean.setCity(city);
            bean.setDescription(description);
            String genderList = UserSessionStore.getGenderDisplayList(groupInfoBean.getGender());
            String tempDis = UserSessionStore.formatDistanceText(distance);
            String lookingFor;
            
            // Ages of 55 and over collapse to the label "55+" in the same format string. For
            // example, min 25 and max 60 become 25 and "55+", while max 54 stays 54. The arguments
            // are, in order, the gender list, the min age, the max age and the distance text.
            if (ageMax >= 55) {
                lookingFor = String.format(ResourceUtil.getStringById(R.string.seeking_looking_for_genders_aged_age_min_to_age_max_within_distance), genderList, ageMin, "55+", tempDis);
            }
            else {
                lookingFor = String.format(ResourceUtil.getStringById(R.string.seeking_looking_for_genders_aged_age_min_to_age_max_within_distance), genderList, ageMin, ageMax, tempDis);
            }

            bean.setLookingFor(lookingFor);
            bean.setMembers(members);
        }
        return bean;
    }

    /**
     * 将参数解析并显示到对应的控件上
     */
    private void bindSimpleInfo() {
        // This method can be called many times, from initData, onNewIntent and each group event,
        // so every view it touches is first put back to a known state.
        if (groupInfoSimple != null) {
            groupInfoSimple.getId();
            String desc = groupInfoSimple.getDescription();
            String lookingFor = groupInfoSimple.getLookingFor();
            float distance = groupInfoSimple.getDistance();
            String city = groupInfoSimple.getCity();
            if (mTvSeekingDesc != null) {
                mTvSeekingDesc.setText(desc);
            }
            if (mTvLookingFor != null) {
                mTvLookingFor.setText(UserSessionStore.formatDistanceReplace(distance, lookingFor));
            }
            mTvLocation.setText(city);
            
            // Clears online, data and avatar state on both slots so a member from an earlier bind
            // never stays behind when the list shrinks.
            mAvatarView1.setOnline(false);
            mAvatarView2.setOnline(false);
            mAvatarView1.setData("", 4);
            mAvatarView2.setData("", 4);

            /*---users info are bindings bellow---*/
            final List<UserInfoResponse> members = groupInfoSimple.getDisplayMembersWithoutCurUser();
            if (members != null) {
                // Caps the count at 3. Only indexes 0 and 1 have views, so a third member affects
                // only the waving-hand choice and gets no view.
                int total = members.size();
                if (total > 3) {
                    total = 3;
                }
                // A waving hand marks an empty slot. With 2 or more members neither slot waves,
                // with 1 member only the second slot waves, and with 0 both slots wave.
                if (total == 3) {
                    mAvatarView1.setWavingHandVisible(false);
                    mAvatarView2.setWavingHandVisible(false);
                }
                else if (total == 2) {
                    mAvatarView1.setWavingHandVisible(false);
                    mAvatarView2.setWavingHandVisible(false);
                }
                else if (total == 1) {
                    mAvatarView1.setWavingHandVisible(false);
                    mAvatarView2.setWavingHandVisible(true);
                }
                else {
                    mAvatarView1.setWavingHandVisible(true);
                    mAvatarView2.setWavingHandVisible(true);
                }

                // Only exactly one member hides the second name, the dot and the second avatar.
                // With zero members both avatars stay visible and show the waving hand.
                if (total == 1) {
                    mTvNameP2.setVisibility(View.GONE);
                    mViewDot.setVisibility(View.GONE);
                    mAvatarView2.setVisibility(View.GONE);
                }
                else {
                    mTvNameP2.setVisibility(View.VISIBLE);
                    mViewDot.setVisibility(View.VISIBLE);
                    mAvatarView2.setVisibility(View.VISIBLE);
                }

                // The width is measured only after layout, so the calculation is posted to run
                // after the row is laid out. The row width minus a 16 dp gap is split among up to
                // two names. For example, a 1000 px row with a 48 px gap gives (1000 - 48) / 2 =
                // 476 px per name. Once nameMaxWidth is positive, later binds skip this step.
                if (nameMaxWidth <= 0) {
                    mLayoutNameAndCity.post(new Runnable() {
                        @Override
                        public void run() {
                            int total = members.size();
                            if (total > 2) {
                                total = 2;
                            }
                            if (total <= 0) {
                                return;
                            }
                            int viewWidth = mLayoutNameAndCity.getWidth();
                            nameMaxWidth = (viewWidth - DisplayUtils.dipToPixel(mContext, 16)) / total;
                            if (nameMaxWidth > 0) {
                                mTvNameP1.setMaxWidth(nameMaxWidth);
                            }
                        }
                    });
                }
                // A single member gets the whole row minus the gap. The width is read directly, so
                // it is only correct once the row has been laid out.
                if (total == 1) {
                    int viewWidth = mLayoutNameAndCity.getWidth();
                    mTvNameP1.setMaxWidth(viewWidth - DisplayUtils.dipToPixel(mContext, 16));
                }
                else {
                    // On the first bind nameMaxWidth may still be 0. The posted runnable above
                    // replaces it with the measured value after layout.
                    mTvNameP1.setMaxWidth(nameMaxWidth);
                }

                // For each filled slot, the name and the avatar both open ProfileActivity with a
                // minimal UserInfoResponse holding only the id, name and avatar, and log the same
                // tracking event. An online status of 1 marks the avatar online and 2 marks it
                // recently active.
                for (int i = 0; i < total; i++) {
                    final UserInfoResponse bean = members.get(i);
                    if (bean != null) {
                        String avatar = bean.getAvatarOnlyUrl();
                        int onlineStatus = bean.getOnlineStatus();
                        bean.getJoinWay();
                        // Concatenating with an empty string turns the id into the String form
                        // that UserInfoResponse.setId takes in the click handlers.
                        final String userId = "" + bean.getId();
                        final String userName = bean.getName();
                        if (i == 0) {
                            mAvatarView1.setData(avatar, bean, 4);
                            mTvNameP1.setText(userName);
                            if (onlineStatus == 1) {
                                //在线
                                mAvatarView1.setOnline(true);
                            }
                            else if (onlineStatus == 2) {
                                mAvatarView1.setRecentlyActive(true);
                            }

                            mTvNameP1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    UserInfoResponse userInfoResponse = new UserInfoResponse();
                                    userInfoResponse.setId(userId);
                                    userInfoResponse.setName(userName);
                                    userInfoResponse.setAvatar(avatar);
                                    bundle.putParcelable("parcelable_obj", userInfoResponse);
                                    ((BaseActivity) mContext).startActivityFromBottom(ProfileActivity.class, bundle);
                                    AppApplication.trackEventName("seeking_avatars_click");
                                }
                            });
                            mAvatarView1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    UserInfoResponse userInfoResponse = new UserInfoResponse();
                                    userInfoResponse.setId(userId);
                                    userInfoResponse.setName(userName);
                                    userInfoResponse.setAvatar(avatar);
                                    bundle.putParcelable("parcelable_obj", userInfoResponse);
                                    ((BaseActivity) mContext).startActivityFromBottom(ProfileActivity.class, bundle);
                                    AppApplication.trackEventName("seeking_avatars_click");
                                }
                            });
                        }
                        else if (i == 1) {
                            mAvatarView2.setData(avatar, bean, 4);
                            mTvNameP2.setText(userName);
                            if (onlineStatus == 1) {
                                //在线
                                mAvatarView2.setOnline(true);
                            }
                            else if (onlineStatus == 2) {
                                mAvatarView2.setRecentlyActive(true);
                            }

                            mTvNameP2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    UserInfoResponse userInfoResponse = new UserInfoResponse();
                                    userInfoResponse.setId(userId);
                                    userInfoResponse.setName(userName);
                                    userInfoResponse.setAvatar(avatar);
                                    bundle.putParcelable("parcelable_obj", userInfoResponse);
                                    ((BaseActivity) mContext).startActivityFromBottom(ProfileActivity.class, bundle);
                                    AppApplication.trackEventName("seeking_avatars_click");
                                }
                            });

                            mAvatarView2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    UserInfoResponse userInfoResponse = new UserInfoResponse();
                                    userInfoResponse.setId(userId);
                                    userInfoResponse.setName(userName);
                                    userInfoResponse.setAvatar(avatar);
                                    bundle.putParcelable("parcelable_obj", userInfoResponse);
                                    ((BaseActivity) mContext).startActivityFromBottom(ProfileActivity.class, bundle);
                                    AppApplication.trackEventName("seeking_avatars_click");
                                }
                            });
                        }
                    }

                }
            }
            // The Join or Pending state is drawn only in listing mode. Own-group mode keeps the
            // button hidden, as initData left it.
            if (isFromSeekingInfo) {
                switch (status) {
                    case 0: {
                        mLayoutTopJoinBg.setVisibility(View.VISIBLE);
                        updateJoinButton(false);
                        break;
                    }
                    case 1:
                    case 2: {
                        updateJoinButton(true);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Besides the visuals, this sets isJoinPending, which is the flag the Join click listener
     * checks. Pending uses a filled background with white text, Join uses a framed background, and
     * each has a dark variant chosen by UserSessionStore.isAlwaysAllowed().
     */
    private void updateJoinButton(boolean isPending) {
        if (mLayoutTopJoinBg != null) {
            isJoinPending = isPending;
            mLayoutTopJoinBg.setVisibility(View.VISIBLE);
            if (isPending) {
                mTvTopJoin.setText(ResourceUtil.getStringById(R.string.common_pending));
                mTvTopJoin.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));

                if (UserSessionStore.isAlwaysAllowed()) {
                    mLayoutTopJoinBg.setBackgroundResource(R.drawable.bg_common_gradient_rc_40_dark);
                }
                else {
                    mLayoutTopJoinBg.setBackgroundResource(R.drawable.bg_common_gradient_rc_40);
                }
            }
            else {
                mTvTopJoin.setText(ResourceUtil.getStringById(R.string.common_join));

                if (UserSessionStore.isAlwaysAllowed()) {
                    mLayoutTopJoinBg.setBackgroundResource(R.drawable.bg_common_gradient_rc_frame_40_dark);
                }
                else {
                    mLayoutTopJoinBg.setBackgroundResource(R.drawable.bg_common_gradient_rc_frame_40);
                }
            }
        }

    }

    /**
     * 加入群组
     */
    private void joinGroup(String groupId) {
        // Hides the button and the close icon and shows the progress bar while the request runs.
        // They are restored by ApplyJoinGroupSuccessEvent or onGroupIdFailed.
        LogUtil.logMessage("加入Group请求：gid=" + groupId + ",uid=" + UserSessionStore.getUserMemberIdAsLong());
        try {
            mPBJoin.setVisibility(View.VISIBLE);
            mLayoutTopJoinBg.setVisibility(View.GONE);
            mIvClose.setVisibility(View.GONE);
            GroupService.startJoinGroup(AppApplication.getInstance(), groupId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * tv_inactive_op has no action of its own. It reuses the main inactive banner, and
     * inactiveType chooses the handler: 0 edits the description, 1 and 2 open the friend picker,
     * and any other value does nothing.
     */
    @OnClick({R.id.iv_close, R.id.tv_inactive_no_partner_op, R.id.tv_inactive_partner_op, R.id.iv_edit, R.id.tv_inactive_op})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;

                case R.id.iv_edit:
            {
                openGroupActivity();
                break;
            }
            
            case R.id.tv_inactive_op: {
                switch (inactiveType) {
                    case 0: {
                        openDescriptionEdit();
                        break;
                    }

                    case 1: {
                        openFriendInvite();
                        break;
                    }

                    case 2: {
                        openFriendInviteForPartner();
                        break;
                    }
                }
                break;
            }

            case R.id.tv_inactive_no_partner_op: {
                openFriendInvite();
                break;
            }

            case R.id.tv_inactive_partner_op: {
                openFriendInviteForPartner();
                break;
            }
            default:
                break;
        }
    }

    /***
     * 从friend邀请页获取用户信息
     */
    private void openFriendInvite() {
        // Both invite helpers open the same picker with request code 6000, so onActivityResult
        // treats their results the same way.
        startActivityForResult(FriendInviteActivity.class, 6000);
    }

    private void openFriendInviteForPartner() {
        startActivityForResult(FriendInviteActivity.class, 6000);
    }

    /**
     * Opens the group editor only when a signed-in user is cached, and passes the cached group as
     * the parcelable extra.
     */
    private void openGroupActivity() {
        UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
        if (userInfoResponse != null) {
            Bundle bundle = new Bundle();
            GroupInfoBean groupInfoBean = UserSessionStore.getGroupInfoBean();
            bundle.putParcelable("parcelable_obj", groupInfoBean);
            startActivity(GroupActivity.class, bundle);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            if (requestCode == 6000) {
                @SuppressWarnings("unchecked")
                ArrayList<FriendBean> friendBeanList = bundle.getParcelableArrayList("parcelable_list_obj");
                if (friendBeanList != null && friendBeanList.size() > 0) {
                    // Only the first picked friend is used. A non-numeric id makes Long.parseLong
                    // throw, so the outer catch skips both the invite and the local update.
                    FriendBean bean = friendBeanList.get(0);
                    if (bean != null) {
                        try {
                            long uid = Long.parseLong(bean.getId());
                            String avatar = bean.getAvatar();
                            String city = bean.getCity();
                            String NickName = bean.getName();
                            bean.getDistanceInt();
                            bean.getOnlineState();
                            int joinWay = 4;
                            int gender = -1;
                            int sexual_orientations = -1;
                            // All three fields are parsed in one try. If the age does not parse,
                            // gender and orientation also stay at -1, even when their own strings
                            // are valid numbers.
                            try {
                                Integer.parseInt(bean.getAge());
                                gender = Integer.parseInt(bean.getGender());
                                sexual_orientations = Integer.parseInt(bean.getSexual_orientations());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            bean.havePartner();
                            // After sending the invite, the cached group is updated locally so the
                            // banners change at once. Its members are replaced by the current user
                            // plus the invitee, with join way 4 and statusV110 0.
                            // updateInactiveStatus reads that as a partner who has not yet
                            // answered and shows the waiting banner.
                            inviteUser("" + uid);
                            /*++UPDATE UI DIRECTLY++*/
                            GroupInfoBean groupInfoBean = UserSessionStore.getGroupInfoBean();
                            if (groupInfoBean != null) {
                                List<UserInfoResponse> list = new ArrayList<>();
                                List<UserInfoResponse> members = groupInfoBean.getMembers();
                                if (members != null) {
                                    for (UserInfoResponse user : members) {
                                        if (user != null) {
                                            String id = UserSessionStore.getUserMemberId();
                                            if (id.equals(user.getId())) {
                                                list.add(user);
                                                break;
                                            }
                                        }
                                    }
                                }

                                UserInfoResponse user = new UserInfoResponse();
                                user.setId("" + uid);
                                user.setJoinWay(joinWay);
                                user.setAvatar(avatar);
                                user.setSexualOrientations(sexual_orientations);
                                user.setGender(gender);
                                user.setName(NickName);
                                user.setCity(city);
                                user.setStatusV110(0);
                                list.add(user);
                                groupInfoBean.setMembers(list);
                                UserSessionStore.setGroupInfo(groupInfoBean);
                                updateInactiveStatus();
                            }
                            /*--UPDATE UI DIRECTLY--*/
                            
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            else if (requestCode == 1017) {
                // An empty result is passed through, but updateDescription ignores it.
                String description = bundle.getString("data", "");
                updateDescription(description);
            }
        }
    }

    /**
     * Sends a group update that carries only the new description. Sexual preferences are set to
     * null explicitly so the request has no value for that field.
     */
    private void updateDescription(String description) {
        if (TextUtils.isEmpty(description)) {
            return;
        }
        GroupInfoRequest request = new GroupInfoRequest();
        request.setDescription(description);
        request.setSexualPreferences(null);
        GroupService.startUpdateGroupInfo(AppApplication.getInstance(), request);
    }

    /**
     * Passes the current description under "data", the same key onActivityResult reads back for
     * request code 1017.
     */
    private void openDescriptionEdit() {
        GroupInfoBean bean = UserSessionStore.getGroupInfoBean();
        if (bean != null) {
            Bundle bundle = new Bundle();
            String description = bean.getDescriptionContent();
            bundle.putString("data", description);
            startActivityForResult(DescriptionEditActivity.class, 1017, bundle);
        }
    }

    /**
     * Records the invitee in pendingUid and sets the shared UserSessionStore.isPartnerInviting
     * flag before sending a request that carries only the other-members list. An empty uid returns
     * before any state changes.
     */
    private void inviteUser(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        pendingUid = uid;
        UserSessionStore.isPartnerInviting = true;
        List<String> other = new ArrayList<>();
        other.add(uid);
        GroupInfoRequest request = new GroupInfoRequest();
        request.setOtherMembers(other);
        request.setSexualPreferences(null);
        GroupService.startUpdateGroupInfo(AppApplication.getInstance(), request);
    }

    /**
     * 更新不活跃的用户状态，包括partner等待回复、partner拒绝、partner无效、自己不活跃等情况
     */
    private void updateInactiveStatus() {
        if (isFromSeekingInfo) {
            mLayoutInactiveInfo.setVisibility(View.GONE);
            mLayoutNoPartnerInfo.setVisibility(View.GONE);
            mLayoutInactivePartnerInfo.setVisibility(View.GONE);
            mViewInactiveDiv.setVisibility(View.GONE);
            mViewNoPartnerDiv.setVisibility(View.GONE);
            return;
        }
        GroupInfoBean bean = UserSessionStore.getGroupInfoBean();
        if (bean != null) {
            int status = bean.getStatus();
            DescriptionBean descriptionBean = bean.getDescription();
            if (descriptionBean.getStatus() == 10) {
                isModerated = true;
            }
            else {
                isModerated = false;
            }
            
            mLayoutInactiveInfo.setVisibility(View.GONE);
            mLayoutNoPartnerInfo.setVisibility(View.GONE);
            mLayoutInactivePartnerInfo.setVisibility(View.GONE);
            mViewInactiveDiv.setVisibility(View.GONE);
            mViewNoPartnerDiv.setVisibility(View.GONE);
            boolean setInvalidTitle = false;
            // This early return leaves the top-bar title as it was, since the title logic further
            // down is never reached.
            if (UserSessionStore.isUserPending()) {
                mLayoutInactiveInfo.setVisibility(View.VISIBLE);
                mTvInactiveInfo.setText(ResourceUtil.getStringById(R.string.my_profile_your_profile_is_pending_approval_at_this_moment));
                mTvInactiveOp.setVisibility(View.GONE);
                return;
            }
            else {
                mTopBar.setTitle(ResourceUtil.getStringById(R.string.seeking_my_seeking_inactive));
                // A flagged description takes the main inactive banner and sets inactiveType to 0,
                // so its button opens the description editor. The partner cases below check
                // isModerated so they do not overwrite it.
                if (isModerated) {//我的描述被flagged
                    mLayoutInactiveInfo.setVisibility(View.VISIBLE);
                    mTvInactiveInfo.setText(ResourceUtil.getStringById(R.string.moderated_your_seeking_is_flagged_by_the_yolo_team));
                    mTvInactiveOp.setText(ResourceUtil.getStringById(R.string.filters_update));
                    inactiveType = 0;
                }
                
                List<UserInfoResponse> members = bean.getMembers();
                int size = 0;
                if (members != null) {
                    size = members.size();
                }

                // Partners are looked up only when there are at least two members. The loop stops
                // at the first member with join way 4, so at most one partner is shown.
                if (size >= 2) {
                    for (int i = 0; i < size; i++) {
                        UserInfoResponse user = members.get(i);
                        if (user != null && user.getJoinWay() == 4) {
                            String avatar = "";
                            String name = "";

                            int statusV110 = -1;
                            try {
                                avatar = user.getAvatarOnlyUrl();
                                statusV110 = user.getStatusV110();
                                name = user.getName();
                                // An empty name is replaced by a placeholder so the formatted
                                // banner text never has a blank slot.
                                if (TextUtils.isEmpty(name)) {
                                    name = "???";
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            // A status of -1, which is also the default when nothing was read,
                            // shows the partner-declined banner with its invite button. The
                            // dividers appear only next to banners that are already visible.
                            if (statusV110 == -1) {
                                mLayoutInactivePartnerInfo.setVisibility(View.VISIBLE);
                                if (mLayoutInactiveInfo.getVisibility() == View.VISIBLE) {
                                    mViewInactiveDiv.setVisibility(View.VISIBLE);
                                }
                                if (mLayoutNoPartnerInfo.getVisibility() == View.VISIBLE) {
                                    mViewNoPartnerDiv.setVisibility(View.VISIBLE);
                                }
                                if (mTvInactivePartnerOp != null) {
                                    mTvInactivePartnerOp.setVisibility(View.VISIBLE);
                                }
                                mInactivePartnerAvatarView.setData(avatar);
                                mTvInactivePartnerInfo.setText(String.format(ResourceUtil.getStringById(R.string.seeking_username_has_declined_to_seek_playmates_with_you_together), name));
                                break;
                            }
                            else {
                                switch (statusV110) {
                                    // Status 0 shows a waiting banner with the partner's avatar
                                    // and hides the action button, because there is nothing to do
                                    // but wait.
                                    case 0: //等待搭档回复
                                    {
                                        mLayoutInactivePartnerInfo.setVisibility(View.VISIBLE);
                                        if (mLayoutInactiveInfo.getVisibility() == View.VISIBLE) {
                                            mViewInactiveDiv.setVisibility(View.VISIBLE);
                                        }
                                        if (mLayoutNoPartnerInfo.getVisibility() == View.VISIBLE) {
                                            mViewNoPartnerDiv.setVisibility(View.VISIBLE);
                                        }
                                        if (mTvInactivePartnerOp != null) {
                                            mTvInactivePartnerOp.setVisibility(View.GONE);
                                        }
                                        mInactivePartnerAvatarView.setData(avatar, user);
                                        mTvInactivePartnerInfo.setText(String.format(ResourceUtil.getStringById(R.string.seeking_waiting_for_username_to_confirm_your_invitation), name));
                                        break;
                                    }

                                    // Status 2 reuses the main banner and sets inactiveType to 2,
                                    // so its button invites someone else. This is skipped when the
                                    // description is flagged.
                                    case 2: //搭档无效
                                    {
                                        if (isModerated) {
                                            break;
                                        }
                                        else {
                                            mLayoutInactiveInfo.setVisibility(View.VISIBLE);
                                            mTvInactiveInfo.setText(ResourceUtil.getStringById(R.string.partner_your_partner_s_account_is_invalid_at_this_moment));
                                            mTvInactiveOp.setText(ResourceUtil.getStringById(R.string.seeking_invite_someone_else));
                                            inactiveType = 2;
                                            if (mTvInactivePartnerOp != null) {
                                                mTvInactivePartnerOp.setVisibility(View.GONE);
                                            }
                                        }
                                        break;
                                    }

                                    // Status 3 reports that the partner's profile is pending and
                                    // hides both action buttons. It is skipped when the
                                    // description is flagged.
                                    case 3://等待搭档审核
                                    {
                                        if (isModerated) {
                                            break;
                                        }
                                        else {
                                            mLayoutInactiveInfo.setVisibility(View.VISIBLE);
                                            mTvInactiveInfo.setText(ResourceUtil.getStringById(R.string.partner_your_partner_s_profile_is_pending_approval_at_this_moment));
                                            mTvInactiveOp.setVisibility(View.GONE);
                                            if (mTvInactivePartnerOp != null) {
                                                mTvInactivePartnerOp.setVisibility(View.GONE);
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                            //只处理第一个搭档
                            break;
                        }
                    }
                }

                // The title becomes "inactive" if any of the three banners ended up visible.
                if (mLayoutNoPartnerInfo.getVisibility() == View.VISIBLE
                        || mLayoutInactiveInfo.getVisibility() == View.VISIBLE
                        || mLayoutInactivePartnerInfo.getVisibility() == View.VISIBLE) {
                    setInvalidTitle = true;
                }
            }
            
            if (setInvalidTitle) {
                mTopBar.setTitle(ResourceUtil.getStringById(R.string.seeking_my_seeking_inactive));
            }
            else {
                mTopBar.setTitle(ResourceUtil.getStringById(R.string.seeking_my_seeking));
            }
            
            // The group status can then override that title. Unless the status is 2 or 10 or the
            // description is flagged, the plain "My seeking" title is set. For example, status 0
            // with a waiting banner still ends up titled "My seeking".
            if(status==2 || status==10 || isModerated) {}
            else {
                mTopBar.setTitle(ResourceUtil.getStringById(R.string.seeking_my_seeking));
            }
        }
    }

    @Subscribe
    public void onEventMainThread(GroupFetchEvent event) {
        try {
            groupInfoSimple = buildSimpleInfo();
            bindSimpleInfo();
            updateInactiveStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            groupId = bundle.getString("id", "");
            status = bundle.getInt("status", -1);
            isFromSeekingInfo = bundle.getBoolean("is_from_seeking_info", false);
            groupInfoSimple = bundle.getParcelable("parcelable_obj");
            groupInfoRequest = bundle.getParcelable("parcelable_obj_request");
            isFromProfile = bundle.getBoolean("is_from_profile", false);
        }
        if (isFromSeekingInfo) {
            if (TextUtils.isEmpty(groupId) || groupInfoSimple == null) {
                finish();
                return;
            }
        }
        else {
            groupInfoSimple = buildSimpleInfo();
            if (groupInfoSimple == null) {
                finish();
                return;
            }
        }
        bindSimpleInfo();
        updateInactiveStatus();
    }

    @Override
    public void finish() {
        super.finish();
        if (isFromSeekingInfo) {
            overridePendingTransition(0, R.anim.slide_out_to_bottom);
        }
    }

    @Override
    public void onGroupIdReceived(GroupInfoRequest groupInfoRequest, GroupIdResponse groupIdResponse) {
        hideProgress();
        if (mPBJoin != null) {
            mPBJoin.setVisibility(View.GONE);
        }
        if (groupInfoRequest != null) {
                GroupPublishOrUpdateEvent event = new GroupPublishOrUpdateEvent();
                List<String> otherMembers = groupInfoRequest.getOtherMembers();
                if(otherMembers!=null) {
                    try {
                        event.setPartnerId(Long.parseLong(otherMembers.get(0)));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                event.setFromPreview(true);
                event.setFromProfilePage(isFromProfile);
                EventBus.getDefault().post(event);
                finish();
        }
    }

    @Override
    public void onGroupIdFailed(int errorCode, String errorMsg) {
        hideProgress();
        if (mPBJoin != null) {
            mPBJoin.setVisibility(View.GONE);
        }
        if (mIvClose != null) {
            mIvClose.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onEventMainThread(GroupDeleteEvent event) {
        finish();
    }

    @Subscribe
    public void onEventMainThread(GroupMemberDeleteEvent event) {
        try {
            groupInfoSimple = buildSimpleInfo();
            bindSimpleInfo();
            updateInactiveStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEventMainThread(GroupUpdateEvent event) {
        LogUtil.logMessage("######GroupUpdateEvent事件接收:########\n" + event.toString());
        try {
            if (event.isSuccess()) {
                groupInfoSimple = buildSimpleInfo();
            }
            else {
                GroupInfoRequest request = event.getRequest();
                if (request != null) {
                    List<String> others = request.getOtherMembers();
                    if (others != null) {
                        //SeekingPreview中直接删除
                        LogUtil.logMessage("[GROUP]更新成员失败！");
                        GroupInfoBean groupInfoBean = UserSessionStore.getGroupInfoBean();
                        if (groupInfoBean != null) {
                            List<UserInfoResponse> list = new ArrayList<>();
                            List<UserInfoResponse> members = groupInfoBean.getMembers();
                            if (members != null) {
                                for (UserInfoResponse user : members) {
                                    if (user != null) {
                                        String id = UserSessionStore.getUserMemberId();
                                        if (id.equals(user.getId())) {
                                            list.add(user);
                                            break;
                                        }
                                    }
                                }
                            }
                            groupInfoBean.setMembers(list);
                            UserSessionStore.setGroupInfo(groupInfoBean);
                        }
                        groupInfoSimple = buildSimpleInfo();
                    }
                }
            }
            bindSimpleInfo();
            updateInactiveStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEventMainThread(GroupInviteFriendEvent event) {
        LogUtil.logMessage("######GroupInviteFriendEvent事件接收:########\n" + event.toString());
        try {
            groupInfoSimple = buildSimpleInfo();
            bindSimpleInfo();
            updateInactiveStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEventMainThread(BtnEvent event) {
        LogUtil.logMessage("######BtnEvent事件接收:########\n" + event.toString());
        String action = event.getEvent();
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case "BACK":
                case "CLOSE": {
                    return;
                }
            }
        }
        else {
            return;
        }

        UpdateRelationshipService
                .startPopCallback(AppApplication.getInstance(), action, null);

        String uid = "" + pendingUid;
        if (!TextUtils.isEmpty(uid)) {
            removeFriendLocal(uid);
            RemoveUserEvent removeUserEvent = new RemoveUserEvent();
            removeUserEvent.setUid(uid);
            EventBus.getDefault().post(removeUserEvent);
        }
    }

    private void removeFriendLocal(String id) {
        //先删数据库
        RealmStore realmStore = new RealmStore(AppApplication.getInstance());
        try {
            realmStore.deleteFriend(AppApplication.getInstance(), UserSessionStore.getUserMemberId(), id, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realmStore.close();
        }
    }

    @Subscribe
    public void onEventMainThread(ApplyJoinGroupSuccessEvent event) {
        LogUtil.logMessage("######事件接收:########\n" + event.toString());
        hideProgress();

        if (mPBJoin != null) {
            mPBJoin.setVisibility(View.GONE);
        }
        if (mIvClose != null) {
            mIvClose.setVisibility(View.VISIBLE);
        }
        boolean success = event.isSuccess();
        if (success) {
            String id = event.getId();
            if (groupId.equals(id)) {
                if (mLayoutNameAndCity != null) {
                    int viewWidth = mLayoutNameAndCity.getWidth();
                    nameMaxWidth = (viewWidth - DisplayUtils.dipToPixel(mContext, 16)) / 2;
                    if (nameMaxWidth > 0) {
                        mTvNameP1.setMaxWidth(nameMaxWidth);
                    }
                }
                updateJoinButton(true);
            }
        }
        else if (isFromSeekingInfo && mLayoutTopJoinBg != null) {
            mLayoutTopJoinBg.setVisibility(View.VISIBLE);
        }
    }

}
