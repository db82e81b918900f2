/*
 * Shows and edits the current user's group profile: the user's own card, an optional partner card,
 * a description, and seeking gender, distance and age-range settings. Group data comes from the
 * launching intent or, after a GroupFetchEvent, from UserSessionStore; bindGroupInfo copies it
 * into fields and views, and bindPartnerInfo draws the partner card from the partner fields. Each
 * edit opens a child activity for a result; onActivityResult updates the row and passes a
 * GroupInfoRequest to GroupService. The EventBus subscribers below handle the update,
 * member-delete, group-delete and fetch events and fold their results back into the saved fields.
 * The dialogShowing flag and the shared UserSessionStore.groupUpdating flag decide which prompts
 * and overlays a rebind may show.
 */
package com.calnodor.unicorn.module.newgroup;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.common.AppConfigBean;
import com.calnodor.unicorn.entity.common.DescriptionBean;
import com.calnodor.unicorn.entity.common.GroupInfoBean;
import com.calnodor.unicorn.entity.common.LabelBean;
import com.calnodor.unicorn.entity.event.BtnEvent;
import com.calnodor.unicorn.entity.event.GroupDeleteEvent;
import com.calnodor.unicorn.entity.event.GroupFetchEvent;
import com.calnodor.unicorn.entity.event.GroupInviteFriendEvent;
import com.calnodor.unicorn.entity.event.GroupMemberDeleteEvent;
import com.calnodor.unicorn.entity.event.GroupUpdateEvent;
import com.calnodor.unicorn.entity.event.RemoveUserEvent;
import com.calnodor.unicorn.entity.realm.FriendBean;
import com.calnodor.unicorn.entity.request.GroupInfoRequest;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.agerange.AgeRangeActivity;
import com.calnodor.unicorn.module.distancerange.DistanceActivity;
import com.calnodor.unicorn.module.friend.FriendInviteActivity;
import com.calnodor.unicorn.module.genderpreferences.GenderPreferencesActivity;
import com.calnodor.unicorn.module.main.discover.adapter.DiscoverLabelAdapter;
import com.calnodor.unicorn.service.GroupService;
import com.calnodor.unicorn.service.UpdateRelationshipService;
import com.calnodor.unicorn.widgets.custom.CommonItemLayout;
import com.calnodor.unicorn.widgets.custom.EmptyAvatarView;
import com.calnodor.unicorn.widgets.custom.MyScrollView;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;
import com.calnodor.unicorn.widgets.custom.image.RoundImageView;

import datingorhookup.theunicorn.threesomechat.R;

import app.dialog.ConfirmListener;
import app.image.ImageLoader;
import contract.ActivityView;
import statusbar.StatusBarUtils;
import app.data.RealmStore;
import util.DisplayUtils;
import util.DistanceUtils;
import util.LogUtil;
import util.ResourceUtil;
import util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class GroupActivity extends BaseActivity implements ActivityView, CommonItemLayout.CommonItemListener {
    /**
     * Set by bindGroupInfo when the group status or the description status equals 10;
     * updateDescriptionStyle reads it to choose between the red warning style and the normal
     * colours.
     */
    private boolean underReview;
    /**
     * Raised by showDialog and cleared by every dialog callback in this class; while it is true,
     * bindGroupInfo skips the partner prompts and the moderation dialog so a rebind does not stack
     * prompts.
     */
    private boolean dialogShowing;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.layout_top)
    RelativeLayout mLayoutTop;
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.view_mask)
    View mViewMask;
    @BindView(R.id.layout_partner)
    RelativeLayout mLayoutPartner;
    @BindView(R.id.layout_partner_avatar)
    CardView mLayoutPartnerAvatar;
    @BindView(R.id.iv_partner_avatar)
    RoundImageView mIvPartnerAvatar;
    @BindView(R.id.layout_name_and_age)
    LinearLayout mLayoutPartnerNameAndAge;
    @BindView(R.id.partner_gradient)
    View partnerGradient;
    @BindView(R.id.tv_partner_gender_and_sexual)
    FontBoldTextView mTvPartnerGenderAndSexual;
    @BindView(R.id.iv_partner_verify)
    ImageView mIvPartnerVerify;
    @BindView(R.id.tv_partner_address)
    FontSemiBoldTextView mTvPartnerAddress;
    /**
     * Spinner that setDeclineLoading shows in place of mIvDecline while a partner removal is
     * pending.
     */
    @BindView(R.id.layout_loading_progress_decline)
    FrameLayout mLayoutDeclineProgressLoading;
    @BindView(R.id.iv_decline)
    ImageView mIvDecline;
    @BindView(R.id.layout_desc)
    LinearLayout mLayoutDesc;
    @BindView(R.id.partner_online_layout)
    LinearLayout partnerOnlineLayout;
    @BindView(R.id.partner_online_view)
    View onlineView;
    @BindView(R.id.partner_online_tv)
    FontBoldTextView onlineViewTv;
    @BindView(R.id.sv)
    MyScrollView mScrollView;
    /**
     * Tapping this text opens the description editor; its trimmed text is compared with the
     * description field to decide whether the user changed it since the last save.
     */
    @BindView(R.id.ed_desc)
    FontRegularTextView mEdDesc;
    /**
     * 没有内容时的样式
     */
    @BindView(R.id.view_dash)
    View viewDash;
    /**
     * The user's own avatar, filled in bindGroupInfo from the cached profile rather than from the
     * group members.
     */
    @BindView(R.id.iv_user_avatar)
    RoundImageView mIvUserAvatar;
    @BindView(R.id.iv_verify)
    ImageView mIvVerify;
    @BindView(R.id.tv_gender_and_sexual)
    FontBoldTextView mTvGenderAndSexual;
    @BindView(R.id.tv_address)
    FontSemiBoldTextView mTvAddress;
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;
    @BindView(R.id.view_edit_line)
    View mViewEditLine;
    @BindView(R.id.layout_warning)
    LinearLayout mLayoutWarning;
    /**
     * These three rows report taps back through onItemClick, because bindGroupInfo registers this
     * activity as their listener.
     */
    @BindView(R.id.cil_sexual_pre)
    CommonItemLayout mCilSexualPre;
    @BindView(R.id.cil_distance)
    CommonItemLayout mCilDistance;
    @BindView(R.id.cil_age_range)
    CommonItemLayout mCilAgeRange;
    @BindView(R.id.tv_delete)
    FontSemiBoldTextView mTvDelete;
    @BindView(R.id.tv_pending)
    FontMediueTextView mTvPending;
    @BindView(R.id.empty_avatar_view)
    EmptyAvatarView mEmptyAvatarView;
    @BindView(R.id.partner_label)
    RecyclerView recyclerViewPartnerLabel;
    @BindView(R.id.item_discover_label)
    RecyclerView recyclerViewLabel;
    @BindView(R.id.tv_desc_tip)
    FontRegularTextView mTvSeekingDescTip;
    private long groupId;
    /**
     * The group being shown; it comes from the intent extras and is replaced from UserSessionStore
     * on each GroupFetchEvent with a positive type.
     */
    private GroupInfoBean groupInfo;
    /**
     * Last saved description; set in bindGroupInfo and after a successful update, and used by
     * isDescriptionChanged as the baseline.
     */
    private String description;
    /**
     * 保存的是一个32位的整型值
     */
    private int seekingGenderMask;
    /**
     * Overwritten in bindGroupInfo with the join way of each non-null member in turn, so it ends
     * up holding the last member's value; a join way of 4 marks that member as the partner.
     */
    private int joinWay = 4;
    private int restoreState = 0;
    /**
     * The saved distance and age range; bindGroupInfo sets them from the group, and a successful
     * GroupUpdateEvent replaces whichever of them the request carried.
     */
    private int distance;
    private int minAge;
    private int maxAge;
    /**
     * The partner's numeric id, or -1 after a reset; bindPartnerInfo, the partner-area tap and the
     * member-delete handler all branch on partnerId > 0.
     */
    private long partnerId;
    private String partnerAvatar;
    private String partnerCity;
    private String partnerName;
    private int partnerSexualOrientation;
    private int partnerDistance;
    private int partnerAge;
    /**
     * Read from the partner member in bindGroupInfo to show the partner verify badge when it
     * equals 1; setPartnerInfo does not touch it.
     */
    private int partnerIsVerify;
    private int partnerGender;
    /**
     * 伙伴在线状态
     */
    private int partnerOnlineStatus;
    /**
     * 对方是否有伙伴
     */
    private boolean partnerHasPartner;
    /**
     * Copy of the partner fields taken by backupPartnerInfo once an invite succeeds; every reset
     * path clears it together with the live fields.
     */
    private long savedPartnerId;
    private String savedPartnerAvatar;
    private int savedPartnerSexualOrientation;
    private int savedPartnerGender;
    private String savedPartnerCity;
    private int savedPartnerDistance;
    private int savedPartnerAge;
    private String savedPartnerName;
    private int savedPartnerOnlineStatus;
    private boolean savedPartnerHasPartner;
    /**
     * 伴侣删除记录
     */
    private boolean partnerRemoved;
    private List<AlertDialog> dialogs = new ArrayList<>();

    /**
     * Pending users get the tip dialog instead of the invite screen; request code 6000 ties the
     * picker's result to the invite branch of onActivityResult.
     */
    private void inviteFriend() {
        if (UserSessionStore.isUserPending()) {
            showPendingTipDlg();
        } else {
            startActivityForResult(FriendInviteActivity.class, 6000);
        }
    }

    /**
     * Removes the friend record for the current member and the given id from the local store; the
     * finally block closes the store even when the delete throws, and any exception is only
     * printed.
     */
    private void removeUser(final String userId) {
        RealmStore store = new RealmStore(AppApplication.getInstance());
        try {
            store.deleteFriend(AppApplication.getInstance(), UserSessionStore.getUserMemberId(), userId, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            store.close();
        }
    }

    /**
     * Asks GroupService to remove partnerId from the group; the outcome returns as a
     * GroupMemberDeleteEvent. The spinner is shown for a user-initiated revoke only, because the
     * automatic removal in bindGroupInfo sets partnerRemoved first. groupInfo must be non-null
     * here.
     */
    private void revokePartner() {
        if (!partnerRemoved) {
            setDeclineLoading(true);
        }
        final String gid = groupInfo.getId();
        // String concatenation turns the long id into the member id text, so a cleared partner
        // would be sent as "-1".
        final String mid = "" + partnerId;
        GroupService.startDeleteGroupMember(AppApplication.getInstance(), gid, mid);
    }

    /**
     * Writes the live partner fields; note that gender comes before sexual orientation and age
     * before distance. The reset call used across the class, (-1, "", -1, -1, "", "", 0, -1, 0,
     * false), makes partnerId -1 so bindPartnerInfo draws the empty card.
     */
    private void setPartnerInfo(long partnerId,
                                String partnerAvatar,
                                int partnerGender,
                                int partnerSex,
                                String partnerCity,
                                String partnerName,
                                int partnerAge,
                                int partnerDis,
                                int partnerOnlineStatus,
                                boolean havePartner) {
        this.partnerId = partnerId;
        this.partnerAvatar = partnerAvatar;
        this.partnerSexualOrientation = partnerSex;
        this.partnerGender = partnerGender;
        this.partnerCity = partnerCity;
        this.partnerDistance = partnerDis;
        this.partnerAge = partnerAge;
        this.partnerName = partnerName;
        this.partnerOnlineStatus = partnerOnlineStatus;
        this.partnerHasPartner = havePartner;
    }

    /**
     * Same argument order as setPartnerInfo, but fills the saved copy; callers pair it with
     * setPartnerInfo when clearing so the two copies never disagree about an empty partner.
     */
    private void backupPartnerInfo(long partnerId,
                                   String partnerAvatar,
                                   int partnerGender,
                                   int partnerSex,
                                   String partnerCity,
                                   String partnerName,
                                   int partnerAge,
                                   int partnerDis,
                                   int partnerOnlineStatus,
                                   boolean havePartner) {
        this.savedPartnerId = partnerId;
        this.savedPartnerAvatar = partnerAvatar;
        this.savedPartnerSexualOrientation = partnerSex;
        this.savedPartnerGender = partnerGender;
        this.savedPartnerCity = partnerCity;
        this.savedPartnerDistance = partnerDis;
        this.savedPartnerAge = partnerAge;
        this.savedPartnerName = partnerName;
        this.savedPartnerOnlineStatus = partnerOnlineStatus;
        this.savedPartnerHasPartner = havePartner;
    }

    /**
     * fid is -1 from initData or the event type from a GroupFetchEvent; fid 1 suppresses the
     * partner prompts and fid 2 suppresses the moderation dialog. The method rebinds preferences,
     * description, partner and own profile in that order.
     */
    private void bindGroupInfo(int fid) {
        if (groupInfo != null) {
            DescriptionBean descriptionBean = groupInfo.getDescription();
            // getDescription() is dereferenced without a null check, so the group must always
            // carry a description object.
            String content = descriptionBean.getContent();
            int status = descriptionBean.getStatus();
            int sp = 0;
            List<Integer> locGenSp = groupInfo.getGender();
            // Folds every seeking gender value into one int with UserSessionStore.bitwiseOr; the
            // result is later compared with getSelectedGenderMask to tell whether a new selection
            // differs.
            for (Integer gender : locGenSp) {
                sp = UserSessionStore.bitwiseOr(sp, gender);
            }
            this.seekingGenderMask = sp;
            int maxAge = groupInfo.getMaxAge();
            int minAge = groupInfo.getMinAge();
            int distance = groupInfo.getDistance();
            this.distance = distance;
            this.minAge = minAge;
            this.maxAge = maxAge;
            mCilSexualPre.setCommonItemListener(this);
            mCilDistance.setCommonItemListener(this);
            mCilAgeRange.setCommonItemListener(this);
            int gStatus = groupInfo.getStatus();
            groupInfo.getStatusV110();
            // Either status equal to 10 puts the screen into review mode; any other pair of values
            // clears it, so a later rebind can lift the warning.
            if (gStatus == 10 || status == 10) {
                underReview = true;
            } else {
                underReview = false;
            }
            // An empty description leaves whatever mEdDesc already shows, yet the saved
            // description is still set to the empty value, so isDescriptionChanged may then report
            // the leftover text as a change.
            if (!TextUtils.isEmpty(content)) {
                mEdDesc.setText(content);
            }
            this.description = content;
            updateDescriptionStyle();
            AppConfigBean config = UserSessionStore.getCurrentAppConfigBean();
            if (config != null) {
                List<LabelBean> sexs = config.getSeekingGender();
                // The selected labels are looked up by the combined mask written as a decimal
                // string, then rendered against the full list of seeking gender labels from the
                // app config.
                List<LabelBean> checkedSex = LabelBean.getLabelBeanListByValue(sexs, "" + sp);
                if (mCilSexualPre != null && checkedSex != null && sexs != null) {
                    mCilSexualPre.setDescTextByLabelList(checkedSex, sexs);
                }
            }
            if (mCilDistance != null) {
                mCilDistance.setDescText(UserSessionStore.formatDistanceCompact(distance, true));
                mCilDistance.setIntData(distance);
            }
            if (mCilAgeRange != null) {
                // 55 is the same upper value used as the default maximum age when the age picker
                // returns without one.
                mCilAgeRange.setDescTextByValueRange(minAge, maxAge, 55);
            }
            List<UserInfoResponse> members = groupInfo.getMembers();
            int showRevoke = -1;
            boolean localSync = false;
            // Both partner copies are cleared before scanning so a partner from an earlier bind
            // does not survive when the members no longer include one.
            setPartnerInfo(-1, "", -1, -1, "", "", 0, -1, 0, false);
            backupPartnerInfo(-1, "", -1, -1, "", "", 0, -1, 0, false);
            if (members != null) {
                int total = members.size();
                // When several members have join way 4, the last one wins, and showRevoke ends up
                // holding that member's V110 status.
                for (int i = 0; i < total; i++) {
                    LogUtil.logDebug("okhttp", "size=" + total);
                    UserInfoResponse member = members.get(i);
                    if (member != null) {
                        joinWay = member.getJoinWay();
                        if (joinWay == 4) {
                            try {
                                String id = member.getId();
                                String avatar = member.getAvatarOnlyUrl();
                                member.getStatus();
                                showRevoke = member.getStatusV110();
                                String name = member.getName();
                                this.partnerName = name;
                                this.partnerAvatar = avatar;
                                // If the id is not numeric, parseLong throws after name and avatar
                                // were already assigned, so partnerId stays -1 from the reset and
                                // the remaining partner fields keep their reset values.
                                this.partnerId = Long.parseLong(id);
                                this.partnerCity = member.getCity();
                                this.partnerDistance = member.getDistanceInt();
                                this.partnerOnlineStatus = member.getOnlineStatus();
                                this.partnerHasPartner = member.havePartner();
                                this.partnerGender = member.getGender();
                                this.partnerSexualOrientation = member.getSexualOrientations();
                                this.partnerAge = member.getAge();
                                this.partnerIsVerify = member.getIsVerify();
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // showRevoke picks the partner overlay: -1 removes the partner automatically, 0
                // shows the pending mask and label, and 1 to 3 show the avatar and decline button
                // without the mask.
                if (partnerId > 0) {
                    switch (showRevoke) {
                        // Status -1 hides all partner views, sets partnerRemoved so revokePartner
                        // shows no spinner and the later delete event only logs, requests the
                        // removal, then clears both partner copies; localSync stops the moderation
                        // dialog from stacking on top.
                        case -1:
                            mViewMask.setVisibility(View.GONE);
                            mTvPending.setVisibility(View.GONE);
                            mLayoutPartnerAvatar.setVisibility(View.GONE);
                            mIvDecline.setVisibility(View.GONE);
                            partnerRemoved = true;
                            revokePartner();
                            if (fid != 1 && !dialogShowing) {
                                onPartnerJoined();
                            }
                            setPartnerInfo(-1, "", -1, -1, "", "", 0, -1, 0, false);
                            backupPartnerInfo(-1, "", -1, -1, "", "", 0, -1, 0, false);
                            localSync = true;
                            break;
                        // Pending invite: mask, pending label, avatar and decline button are all
                        // shown.
                        case 0:
                            mViewMask.setVisibility(View.VISIBLE);
                            mIvDecline.setVisibility(View.VISIBLE);
                            mTvPending.setVisibility(View.VISIBLE);
                            mLayoutPartnerAvatar.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            mViewMask.setVisibility(View.GONE);
                            mIvDecline.setVisibility(View.VISIBLE);
                            mTvPending.setVisibility(View.GONE);
                            mLayoutPartnerAvatar.setVisibility(View.VISIBLE);
                            break;
                        // Same layout as status 1; when prompts are allowed this status still
                        // counts as a local sync, so the moderation dialog is held back for this
                        // bind.
                        case 2:
                            mLayoutPartnerAvatar.setVisibility(View.VISIBLE);
                            mIvDecline.setVisibility(View.VISIBLE);
                            mTvPending.setVisibility(View.GONE);
                            mViewMask.setVisibility(View.GONE);
                            if (fid != 1 && !dialogShowing) {
                                localSync = true;
                            }
                            break;
                        // Same layout as status 1, plus the onPartnerPending hook when prompts are
                        // allowed; this also blocks the moderation dialog for this bind.
                        case 3:
                            mLayoutPartnerAvatar.setVisibility(View.VISIBLE);
                            mIvDecline.setVisibility(View.VISIBLE);
                            mTvPending.setVisibility(View.GONE);
                            mViewMask.setVisibility(View.GONE);
                            if (fid != 1 && !dialogShowing) {
                                onPartnerPending();
                                localSync = true;
                            }
                            break;
                        default:
                            break;
                    }
                    // A local state of -1 swaps the decline icon for the spinner, overriding the
                    // visibility the switch above just set.
                    if (groupInfo.getLocalState() == -1) {
                        setDeclineLoading(true);
                    }
                    // While the shared groupUpdating flag is set (addOtherMember and deleteGroup
                    // raise it), the mask, pending label and decline button stay hidden whatever
                    // the member status said.
                    if (UserSessionStore.groupUpdating) {
                        mViewMask.setVisibility(View.GONE);
                        mTvPending.setVisibility(View.GONE);
                        mIvDecline.setVisibility(View.GONE);
                    }
                    if (partnerIsVerify == 1) {
                        mIvPartnerVerify.setVisibility(View.VISIBLE);
                    } else {
                        mIvPartnerVerify.setVisibility(View.GONE);
                    }
                } else {
                    viewDash.setVisibility(View.VISIBLE);
                    partnerGradient.setVisibility(View.GONE);
                    mViewMask.setVisibility(View.GONE);
                    mTvPending.setVisibility(View.GONE);
                    mLayoutPartnerAvatar.setVisibility(View.GONE);
                    mIvDecline.setVisibility(View.GONE);
                }
            }
            // Runs in every case, including a null member list, and redraws the partner card
            // purely from the fields set above; after status -1 those fields are reset, so the
            // empty card is drawn.
            bindPartnerInfo();
            UserInfoResponse profile = UserSessionStore.getUserInfoResponse();
            if (profile != null) {
                String userAvatar = profile.getAvatarOnlyUrl();
                int gender = profile.getGender();
                int sexual = profile.getSexualOrientations();
                String city = profile.getCity();
                String name = profile.getName();
                int age = profile.getAge();
                ImageLoader.loadImageSimple(this, userAvatar, mIvUserAvatar);
                mTvGenderAndSexual.setText(name + " " + age);
                mTvGenderAndSexual.setSelected(true);
                UserSessionStore.buildProfileSubtitleShort(gender, age, profile.havePartner(), city, 0);
                mTvAddress.setText(city);
                int verify = profile.getIsVerify();
                if (verify == 1) {
                    mIvVerify.setVisibility(View.VISIBLE);
                } else {
                    mIvVerify.setVisibility(View.GONE);
                }
                // Own tags: the orientation label with " Men" and " Women" removed, then the short
                // gender label; for example a label "Gay Men" becomes the tag "Gay". Empty results
                // add no tag.
                DiscoverLabelAdapter adapter = new DiscoverLabelAdapter();
                LabelBean labelBean = null;
                if (config != null) {
                    labelBean = LabelBean.getLabelBeanByValue(config.getSexual_orientations(), sexual + "");
                }
                String other = labelBean != null ? labelBean.getLabel() : "";
                if (!TextUtils.isEmpty(other)) other = other.replace(" Men", "").replace(" Women", "");
                if (other != null && !other.isEmpty()) adapter.addData(other);
                other = UserSessionStore.getGenderLabelShort(gender);
                if (other != null && !other.isEmpty()) adapter.addData(other);
                // Flexbox wrapping lets the tags flow onto extra rows from the start edge instead
                // of scrolling sideways.
                FlexboxLayoutManager manager = new FlexboxLayoutManager(GroupActivity.this);
                manager.setFlexWrap(FlexWrap.WRAP);
                manager.setJustifyContent(JustifyContent.FLEX_START);
                recyclerViewLabel.setLayoutManager(manager);
                recyclerViewLabel.setAdapter(adapter);
            }
            // The moderation dialog appears only when the description status is 10, no partner
            // state was synced in this bind, no other dialog is up and the caller is not fid 2.
            if (!localSync && !dialogShowing && fid != 2) {
                if (status == 10) showModerationDialog();
            }
        }
    }

    /**
     * Shows or hides the generated placeholder avatar. When shown it is built from the partner's
     * gender, an index from id and gender, the capitalised name and a 54dp icon, and the card
     * background uses the _dark placeholder colour when isAlwaysAllowed is true.
     */
    private void showEmptyAvatar(boolean isShow) {
        if (mEmptyAvatarView != null) {
            mEmptyAvatarView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        if (mLayoutPartnerAvatar != null) {
            if (mEmptyAvatarView != null) {
                if (isShow) {
                    mEmptyAvatarView.setVisibility(View.VISIBLE);
                    int iconSize = DisplayUtils.dipToPixel(AppApplication.getInstance(), 54.0f);
                    mEmptyAvatarView.setEmptyData(partnerGender, UserSessionStore.getUidIndex(partnerId + "", partnerGender), UserSessionStore.capitalizeFirst(partnerName), false, iconSize, 0);
                    if (UserSessionStore.isAlwaysAllowed()) {
                        mLayoutPartnerAvatar.setBackgroundColor(ResourceUtil.getColorById(R.color.placeholder_dark));
                    } else {
                        mLayoutPartnerAvatar.setBackgroundColor(ResourceUtil.getColorById(R.color.placeholder));
                    }
                } else {
                    mEmptyAvatarView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Confirming deletes the group; both buttons clear dialogShowing so later rebinds can prompt
     * again.
     */
    private void showDeleteDialog() {
        final AlertDialog dialog = showAlertDialog(GroupActivity.this, "",
                ResourceUtil.getStringById(R.string.seeking_delete_dialog),
                ResourceUtil.getStringById(R.string.common_delete),
                ResourceUtil.getStringById(R.string.common_cancel), false,
                new ConfirmListener() {

                    @Override
                    public void onConfirm() {
                        dialogShowing = false;
                        deleteGroup();
                    }

                    @Override
                    public void onCancel() {
                        dialogShowing = false;
                    }
                });
        showDialog(dialog);
    }

    /**
     * Informational dialog with one OK button, since the negative text is empty; either callback
     * clears dialogShowing. It is shown from bindGroupInfo and from the warning icon.
     */
    private void showModerationDialog() {
        AlertDialog dialog = showAlertDialog(this, "", ResourceUtil.getStringById(R.string.moderated_your_description_is_currently_under_review_your_profile_will_go_live_as_long_as_it_complies_with_our_terms_of_use_please_update_your_profile_if_it_contains_any_offensive_language_or_personal_contact_information), ResourceUtil.getStringById(R.string.common_ok), "",
                false, new ConfirmListener() {
                    @Override
                    public void onCancel() {
                        dialogShowing = false;
                    }

                    @Override
                    public void onConfirm() {
                        dialogShowing = false;
                    }
                });
        showDialog(dialog);
    }

    /**
     * Raises dialogShowing so bindGroupInfo holds back its own prompts until one of the dialog
     * callbacks clears it.
     */
    private void showDialog(AlertDialog dialog) {
        dialogShowing = true;
    }

    /**
     * Confirming clears partnerRemoved first, so revokePartner shows the spinner and the matching
     * GroupMemberDeleteEvent clears and redraws the partner card.
     */
    private void showRevokeDialog() {
        AlertDialog dialog = showAlertDialog(this, "", ResourceUtil.getStringById(R.string.seeking_revoke_partner_dialog), ResourceUtil.getStringById(R.string.seeking_revoke), ResourceUtil.getStringById(R.string.common_cancel), false,
                new ConfirmListener() {

                    @Override
                    public void onConfirm() {
                        dialogShowing = false;
                        partnerRemoved = false;
                        revokePartner();
                    }

                    @Override
                    public void onCancel() {
                        dialogShowing = false;
                    }
                });
        showDialog(dialog);
    }

    /**
     * Swaps the decline icon and its spinner so exactly one of the two is visible after each call.
     */
    private void setDeclineLoading(boolean start) {
        if (start) {
            mIvDecline.setVisibility(View.GONE);
            mLayoutDeclineProgressLoading.setVisibility(View.VISIBLE);
        } else {
            mIvDecline.setVisibility(View.VISIBLE);
            mLayoutDeclineProgressLoading.setVisibility(View.GONE);
        }
    }

    /**
     * The current text goes out under "data"; the editor's result returns under request code 1017
     * with the new text under the same key.
     */
    private void openDescriptionEditor() {
        Bundle bundle = new Bundle();
        bundle.putString("data", mEdDesc.getText().toString());
        startActivityForResult(DescriptionEditActivity.class, 1017, bundle);
    }

    /**
     * Three outcomes: under review with unchanged text shows the red warning style; under review
     * with edited text, or not under review, hides the warning and uses the normal palette, taking
     * the _dark resources when isAlwaysAllowed is true.
     */
    private void updateDescriptionStyle() {
        if (underReview) {
            if (isDescriptionChanged()) {
                mLayoutWarning.setVisibility(View.GONE);
                if (UserSessionStore.isAlwaysAllowed()) {
                    // 黑暗模式
                    mEdDesc.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
                    mViewEditLine.setBackgroundColor(ResourceUtil.getColorById(R.color.divider_line_color_dark));
                    mTvSeekingDescTip.setTextColor(ResourceUtil.getColorById(R.color.color_838));
                } else {
                    mEdDesc.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
                    mViewEditLine.setBackgroundColor(ResourceUtil.getColorById(R.color.divider_line_color));
                    mTvSeekingDescTip.setTextColor(ResourceUtil.getColorById(R.color.color_bfbec3));
                }
            } else {
                mLayoutWarning.setVisibility(View.VISIBLE);
                mEdDesc.setTextColor(ResourceUtil.getColorById(R.color.red_normal));
                mViewEditLine.setBackgroundColor(ResourceUtil.getColorById(R.color.color_d72323));
                mTvSeekingDescTip.setTextColor(ResourceUtil.getColorById(R.color.red_normal));
            }
        } else {
            mLayoutWarning.setVisibility(View.GONE);
            if (UserSessionStore.isAlwaysAllowed()) {
                mEdDesc.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
                mViewEditLine.setBackgroundColor(ResourceUtil.getColorById(R.color.divider_line_color_dark));
                mTvSeekingDescTip.setTextColor(ResourceUtil.getColorById(R.color.color_838));
            } else {
                mEdDesc.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
                mViewEditLine.setBackgroundColor(ResourceUtil.getColorById(R.color.divider_line_color));
                mTvSeekingDescTip.setTextColor(ResourceUtil.getColorById(R.color.color_bfbec3));
            }
        }
    }

    /**
     * Takes max before min, unlike the Bundle order used elsewhere; the request carries only the
     * two age fields.
     */
    private void updateAgeRange(int max, int min) {
        GroupInfoRequest request = new GroupInfoRequest();
        request.setMinAge(min);
        request.setMaxAge(max);
        GroupService.startUpdateGroupInfo(AppApplication.getInstance(), request);
    }

    /**
     * An empty result is not sent, so clearing the text in the editor changes the view but not the
     * saved description.
     */
    private void updateDescription(String txt) {
        if (TextUtils.isEmpty(txt)) return;
        GroupInfoRequest request = new GroupInfoRequest();
        request.setDescription(txt);
        List<Integer> uSP = null;
        request.setSexualPreferences(uSP);
        GroupService.startUpdateGroupInfo(AppApplication.getInstance(), request);
    }

    /**
     * Zero or negative distances are not sent.
     */
    private void updateDistance(int milesAway) {
        if (milesAway <= 0) return;
        GroupInfoRequest request = new GroupInfoRequest();
        request.setDistance(milesAway);
        List<Integer> uSP = null;
        request.setSexualPreferences(uSP);
        GroupService.startUpdateGroupInfo(AppApplication.getInstance(), request);
    }

    /**
     * A null list is ignored, but an empty list is sent as a gender update.
     */
    private void updateGender(List<Integer> gender) {
        if (gender == null) return;
        GroupInfoRequest request = new GroupInfoRequest();
        request.setGender(gender);
        GroupService.startUpdateGroupInfo(AppApplication.getInstance(), request);
    }

    /**
     * Raises groupUpdating and sends a request whose only member change is this one id; the
     * non-null member list in the resulting GroupUpdateEvent is what tells that handler to treat
     * it as an invite.
     */
    private void addOtherMember(final String mid) {
        if (TextUtils.isEmpty(mid)) return;
        UserSessionStore.groupUpdating = true;
        List<String> otherMembers = new ArrayList<>();
        otherMembers.add(mid);
        GroupInfoRequest request = new GroupInfoRequest();
        request.setOtherMembers(otherMembers);
        List<Integer> uSP = null;
        request.setSexualPreferences(uSP);
        GroupService.startUpdateGroupInfo(AppApplication.getInstance(), request);
    }

    /**
     * Draws the partner card from the live partner fields alone; partnerId > 0 chooses between the
     * full card and the empty dashed placeholder.
     */
    private void bindPartnerInfo() {
        boolean have = partnerId > 0;
        if (have) {
            mLayoutPartnerAvatar.setVisibility(View.VISIBLE);
            mIvPartnerAvatar.setVisibility(View.VISIBLE);
            mIvDecline.setVisibility(View.VISIBLE);
            // With a URL the placeholder is hidden and the image is loaded; a Glide failure brings
            // the placeholder back, and returning false lets Glide carry on with its normal target
            // handling. A missing URL shows the placeholder at once.
            if (!TextUtils.isEmpty(partnerAvatar)) {
                showEmptyAvatar(false);
                ImageLoader.loadImageFromUrl(this, partnerAvatar, mIvPartnerAvatar,
                        ResourceUtil.getDrawableById(R.drawable.placeholder), new RequestListener() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                        Target target, boolean isFirstResource) {
                                showEmptyAvatar(true);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource,
                                                           boolean isFirstResource) {
                                return false;
                            }
                        });
            } else {
                showEmptyAvatar(true);
            }
            mTvPartnerAddress.setVisibility(View.VISIBLE);
            mTvPartnerGenderAndSexual.setVisibility(View.VISIBLE);
            mTvPartnerGenderAndSexual.setText(partnerName + " " + partnerAge);
            mTvPartnerGenderAndSexual.setSelected(true);
            // Online status 1 shows the green active badge, 2 the orange recently-active badge,
            // and any other value hides the badge.
            switch (partnerOnlineStatus) {
                case 0:
                default:
                    partnerOnlineLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    partnerOnlineLayout.setVisibility(View.VISIBLE);
                    onlineView.setBackgroundResource(R.drawable.shape_radius_20_00c366);
                    onlineViewTv.setText(ResourceUtil.getStringById(R.string.common_active));
                    onlineViewTv.setTextColor(ResourceUtil.getColorById(R.color.color_00C366));
                    break;
                case 2:
                    partnerOnlineLayout.setVisibility(View.VISIBLE);
                    onlineView.setBackgroundResource(R.drawable.shape_radius_20_stroke_1_ff7f38);
                    onlineViewTv.setText(ResourceUtil.getStringById(R.string.profile_recently_active));
                    onlineViewTv.setTextColor(ResourceUtil.getColorById(R.color.color_ff7f38));
                    break;
            }
            UserSessionStore.buildProfileSubtitleShort(partnerGender, partnerAge, partnerHasPartner,
                    partnerCity, partnerDistance);
            mTvPartnerAddress.setText(partnerCity);
            viewDash.setVisibility(View.GONE);
            partnerGradient.setVisibility(View.VISIBLE);
            mLayoutPartnerNameAndAge.setVisibility(View.VISIBLE);
            DiscoverLabelAdapter adapter = new DiscoverLabelAdapter();
            AppConfigBean config = UserSessionStore.getCurrentAppConfigBean();
            LabelBean labelBean = null;
            if (config != null) {
                labelBean = LabelBean.getLabelBeanByValue(config.getSexual_orientations(), partnerSexualOrientation + "");
            }
            // Partner tags are built like the user's own: the orientation label with " Men" and "
            // Women" removed, then the short gender label.
            String other = labelBean != null ? labelBean.getLabel() : "";
            if (!TextUtils.isEmpty(other)) other = other.replace(" Men", "").replace(" Women", "");
            if (other != null && !other.isEmpty()) adapter.addData(other);
            other = UserSessionStore.getGenderLabelShort(partnerGender);
            if (other != null && !other.isEmpty()) adapter.addData(other);
            // A distance tag is added only at 50 miles or less. In imperial units 30 gives the
            // many-miles string formatted with "30", while 1 or 0 both give the one-mile string
            // formatted with "1".
            int milesAway = partnerDistance;
            if (milesAway <= 50) {
                String oneMile = ResourceUtil.getStringById(R.string.common_zero_or_one_mile_away);
                String manyMiles = ResourceUtil.getStringById(R.string.common_multiple_miles_away);
                // In metric units both strings become the km label and the distance is converted;
                // the float-to-int cast truncates toward zero, and a result under 1 is written as
                // "<1" followed by the unit with no space.
                if (!UserSessionStore.isImperialUnits()) {
                    oneMile = ResourceUtil.getStringById(R.string.settings_km);
                    manyMiles = ResourceUtil.getStringById(R.string.settings_km);
                    milesAway = (int) (float) DistanceUtils.milesToKm(milesAway);
                }
                if (!UserSessionStore.isImperialUnits()) {
                    String label = milesAway < 1 ? "<1" + oneMile : milesAway + " " + oneMile;
                    adapter.addData(label);
                } else {
                    String label = milesAway > 1 ? String.format(manyMiles, milesAway + "") : String.format(oneMile, "1");
                    adapter.addData(label);
                }
            }
            FlexboxLayoutManager manager = new FlexboxLayoutManager(GroupActivity.this);
            manager.setFlexWrap(FlexWrap.WRAP);
            manager.setJustifyContent(JustifyContent.FLEX_START);
            recyclerViewPartnerLabel.setLayoutManager(manager);
            recyclerViewPartnerLabel.setAdapter(adapter);
        } else {
            // No partner: hide every partner view, including the verify badge that bindGroupInfo
            // may have shown, and show the dashed placeholder.
            partnerOnlineLayout.setVisibility(View.GONE);
            mLayoutPartnerAvatar.setVisibility(View.GONE);
            mIvPartnerAvatar.setVisibility(View.GONE);
            mIvDecline.setVisibility(View.GONE);
            mTvPartnerAddress.setVisibility(View.GONE);
            mTvPartnerGenderAndSexual.setVisibility(View.GONE);
            mIvPartnerVerify.setVisibility(View.GONE);
            showEmptyAvatar(false);
            viewDash.setVisibility(View.VISIBLE);
            partnerGradient.setVisibility(View.GONE);
            mLayoutPartnerNameAndAge.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the "id" and "parcelable_obj" extras; without a group object the activity finishes and
     * bindGroupInfo is not reached. Otherwise it binds with fid -1, so no prompt is suppressed.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            groupId = bundle.getLong("id", -1);
            groupInfo = (GroupInfoBean) bundle.getParcelable("parcelable_obj");
        }
        if (groupInfo == null) {
            LogUtil.logTag("mCreateGroupInfoBean is null!!");
            finish();
        } else {
            bindGroupInfo(-1);
        }
    }

    /**
     * Pads the top layout for the status bar and routes top bar actions to this activity.
     */
    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutTop);
        mTopBar.setTopBarListener(this);
    }

    /**
     * Raises groupUpdating, starts the delete in GroupService, posts a successful GroupDeleteEvent
     * at once without waiting for the service, then closes the screen.
     */
    private void deleteGroup() {
        UserSessionStore.groupUpdating = true;
        GroupService.startDeleteGroup(AppApplication.getInstance());
        GroupDeleteEvent event = new GroupDeleteEvent();
        event.setSuccess(true);
        EventBus.getDefault().post(event);
        finish();
    }

    /**
     * Compares the trimmed view text with the saved description. A non-empty saved value counts as
     * changed when the text differs, for example "A" against "B"; an empty or null saved value
     * counts as changed only when the text is non-empty, so null against "" is unchanged.
     */
    private boolean isDescriptionChanged() {
        String current = getDescriptionText();
        if (!TextUtils.isEmpty(description)) {
            if (!description.equals(current)) {
                return true;
            }
        } else if (!TextUtils.isEmpty(current)) {
            return true;
        }
        return false;
    }

    /**
     * Each row opens its editor seeded with the row's current values: genders under request code
     * 1002, distance under 1007 and age range under 1006, all handled in onActivityResult.
     */
    @Override
    public void onItemClick(CommonItemLayout item) {
        if (item != null) {
            if (item == mCilSexualPre) {
                Bundle bundle = new Bundle();
                // The list is attached only when present, and is_show_all together with
                // is_from_seeking configure the gender picker for this screen.
                ArrayList<LabelBean> checkedList = mCilSexualPre.getLabelBeanList();
                if (checkedList != null) {
                    bundle.putParcelableArrayList("parcelable_list_obj", checkedList);
                }
                bundle.putBoolean("is_show_all", true);
                bundle.putBoolean("is_from_seeking", true);
                startActivityForResult(GenderPreferencesActivity.class, 1002, bundle);
            } else if (item == mCilDistance) {
                Bundle bundle = new Bundle();
                bundle.putInt("data", mCilDistance.getIntData());
                startActivityForResult(DistanceActivity.class,
                        1007, bundle);
            } else if (item == mCilAgeRange) {
                Bundle bundle = new Bundle();
                bundle.putInt("min", mCilAgeRange.getMinValue());
                bundle.putInt("max", mCilAgeRange.getMaxValue());
                startActivityForResult(AgeRangeActivity.class,
                        1006, bundle);
            }
        }
    }

    @Override
    public void onItemCheckedChange(CommonItemLayout item, boolean isChecked) {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_group;
    }

    /**
     * Order matters: views are set up and the theme applied before initData binds the group, so
     * the colours chosen by updateDescriptionStyle override the theme's default description
     * colour.
     */
    @Override
    public void init() {
        initView();
        setupTheme(UserSessionStore.getThemeMode());
        initData();
        getData();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    /**
     * Besides the base behaviour, also hides the progress variant that carries a tip.
     */
    @Override
    public void hideProgress() {
        super.hideProgress();
        hideProgressWithTip();
    }

    /**
     * Only RESULT_OK results with extras are handled. Code 6000 adds an invited partner; every
     * other code reads a label list first and then branches on 1002, 1017, 1006 or 1007.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int partnerSex = -1;
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle == null) return;
            if (requestCode == 6000) {
                // Only the first friend in the returned list becomes the partner.
                ArrayList friends = bundle.getParcelableArrayList("parcelable_list_obj");
                if (friends != null && friends.size() > 0) {
                    FriendBean friend = (FriendBean) friends.get(0);
                    if (friend != null) {
                        try {
                            long uid = Long.parseLong(friend.getId());
                            String avatar = friend.getAvatar();
                            String city = friend.getCity();
                            String name = friend.getName();
                            int distanceInt = friend.getDistanceInt();
                            int onlineState = friend.getOnlineState();
                            int gender = -1;
                            int age = 0;
                            // The three parses share one try, so a bad age also leaves gender and
                            // orientation at -1; for example an age of "abc" yields age 0, gender
                            // -1 and orientation -1.
                            try {
                                age = Integer.parseInt(friend.getAge());
                                gender = Integer.parseInt(friend.getGender());
                                partnerSex = Integer.parseInt(friend.getSexual_orientations());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            setPartnerInfo(uid, avatar, gender, partnerSex, city, name, age, distanceInt, onlineState,
                                    friend.havePartner());
                            String isVerify = friend.getIsVerify();
                            // The badge is shown only when the verify value equals "1".
                            mIvPartnerVerify.setVisibility(isVerify.equals("1") ? View.VISIBLE : View.GONE);
                            // The card is drawn before the request is sent so the invited friend
                            // appears immediately; the decline button and spinner stay hidden
                            // until GroupUpdateEvent reports the result.
                            bindPartnerInfo();
                            addOtherMember("" + uid);
                            mIvDecline.setVisibility(View.GONE);
                            mLayoutDeclineProgressLoading.setVisibility(View.GONE);
                            // The cached group is rebuilt from the current user's member entry
                            // plus a new member for the friend, with join way 4 and V110 status 0,
                            // so a later bind from the cache treats the friend as a pending
                            // partner.
                            GroupInfoBean cachedGroup = UserSessionStore.getGroupInfoBean();
                            if (cachedGroup != null) {
                                List<UserInfoResponse> newMembers = new ArrayList<>();
                                List<UserInfoResponse> members = groupInfo.getMembers();
                                if (members != null) {
                                    // 保留当前用户自己的成员信息
                                    for (UserInfoResponse member : members) {
                                        if (member != null && UserSessionStore.getUserMemberId().equals(member.getId())) {
                                            newMembers.add(member);
                                            break;
                                        }
                                    }
                                }
                                UserInfoResponse invited = new UserInfoResponse();
                                invited.setId("" + uid);
                                invited.setJoinWay(4);
                                invited.setAvatar(avatar);
                                invited.setSexualOrientations(partnerSex);
                                invited.setGender(gender);
                                invited.setCity(city);
                                invited.setName(name);
                                invited.setStatusV110(0);
                                newMembers.add(invited);
                                cachedGroup.setMembers(newMembers);
                                GroupInviteFriendEvent event = new GroupInviteFriendEvent();
                                event.setAvatar(avatar);
                                event.setName(name);
                                event.setUid("" + uid);
                                // The invite event is posted before the rebuilt group is written
                                // back to UserSessionStore.
                                EventBus.getDefault().post(event);
                                UserSessionStore.setGroupInfo(cachedGroup);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                ArrayList<LabelBean> checkedList = bundle.getParcelableArrayList("parcelable_list_obj");
                if (requestCode == 1002) {
                    if (checkedList != null && checkedList.size() > 0) {
                        AppConfigBean config = UserSessionStore.getCurrentAppConfigBean();
                        // The app config is dereferenced without a null check here, unlike in
                        // bindGroupInfo.
                        mCilSexualPre.setDescTextByLabelList(checkedList, config.getSeekingGender());
                        // An update is sent only when the new selection's combined mask differs
                        // from the saved one, so picking the same genders again makes no request.
                        int mask = getSelectedGenderMask();
                        if (seekingGenderMask != mask) {
                            updateGender(getSelectedGenders());
                        }
                    }
                } else if (requestCode == 1017) {
                    // The view and style are updated before the request is sent, so the warning
                    // clears at once for edited text even though an empty text is not sent.
                    String text = bundle.getString("data", "");
                    mEdDesc.setText(text);
                    updateDescriptionStyle();
                    updateDescription(text);
                } else if (requestCode == 1006) {
                    // Missing values fall back to 18 and 55; the row is redrawn before the request
                    // goes out.
                    int min = bundle.getInt("min", 18);
                    int max = bundle.getInt("max", 55);
                    mCilAgeRange.setDescTextByValueRange(min, max, 55);
                    updateAgeRange(max, min);
                } else if (requestCode == 1007) {
                    // A missing value falls back to 10 miles.
                    int milesAway = bundle.getInt("data", 10);
                    mCilDistance.setDescText(UserSessionStore.formatDistanceCompact(milesAway, true));
                    mCilDistance.setIntData(milesAway);
                    updateDistance(milesAway);
                }
            }
        }
    }

    /**
     * Tapping the partner area opens the invite flow only when there is no partner; with a partner
     * the tap does nothing.
     */
    @OnClick({R.id.ed_desc, R.id.iv_warning, R.id.tv_delete, R.id.iv_decline, R.id.layout_partner})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ed_desc:
                openDescriptionEditor();
                break;
            case R.id.iv_warning:
                showModerationDialog();
                break;
            case R.id.tv_delete:
                showDeleteDialog();
                break;
            case R.id.iv_decline:
                showRevokeDialog();
                break;
            case R.id.layout_partner:
                if (partnerId <= 0) {
                    inviteFriend();
                }
                break;
            default:
                break;
        }
    }

    private void getData() {
    }

    /**
     * "BACK" closes the screen and "CLOSE" is ignored. Any other non-empty action is forwarded to
     * UpdateRelationshipService, and the current partner is removed from the local friend store
     * and announced with a RemoveUserEvent.
     */
    @Subscribe
    public void onEventMainThread(BtnEvent event) {
        LogUtil.logMessage("######BtnEvent事件接收:########\n" + event.toString());
        String e = event.getEvent();
        if (!TextUtils.isEmpty(e)) {
            switch (e) {
                case "BACK":
                    finish();
                    break;
                case "CLOSE":
                    break;
                default:
                    UpdateRelationshipService.startPopCallback(AppApplication.getInstance(), e, null);
                    // The id text is never empty here, because a cleared partner becomes "-1", so
                    // the removal block runs for every forwarded action.
                    final String mid = partnerId + "";
                    if (!TextUtils.isEmpty(mid)) {
                        removeUser(mid);
                        RemoveUserEvent e1 = new RemoveUserEvent();
                        e1.setUid(mid);
                        EventBus.getDefault().post(e1);
                    }
                    break;
            }
        }
    }

    /**
     * Transparent status bar with light-mode icons; setupTheme may switch the mode afterwards.
     */
    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    /**
     * For theme 1 only the status bar mode changes beyond the base behaviour. Any other value also
     * sets the dark status bar mode and repaints the root, dividers, text, partner area, delete
     * button and decline icon with explicit colours. The rows and top bar receive the theme in
     * every case.
     */
    @Override
    public void setupTheme(int theme) {
        super.setupTheme(theme);
        if (theme == 1) {
            StatusBarUtils.setLightMode(this);
        } else {
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundColor(ResourceUtil.getColorById(R.color.page_background));
            mLayoutContent.setDividerDrawable(ResourceUtil.getDrawableById(R.drawable.divider));
            mEdDesc.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            mTvGenderAndSexual.setTextColor(ResourceUtil.getColorById(R.color.color_black));
            mTvPartnerGenderAndSexual.setTextColor(ResourceUtil.getColorById(R.color.color_black));
            mViewEditLine.setBackgroundColor(ResourceUtil.getColorById(R.color.divider_line_color));
            mLayoutPartner.setBackgroundColor(ResourceUtil.getColorById(R.color.font_color_white));
            mTvDelete.setBackgroundResource(R.drawable.bg_common_gray_frame_rc_15);
            mTvDelete.setTextColor(ResourceUtil.getColorById(R.color.red_normal));
            mIvDecline.setImageResource(R.drawable.decline);
        }
        mCilSexualPre.applyTheme(theme);
        mCilDistance.applyTheme(theme);
        mCilAgeRange.applyTheme(theme);
        mTopBar.applyTitleStyle(theme);
    }

    /**
     * Returns the description text passed through StringUtils.trimBlank, the form that
     * isDescriptionChanged compares.
     */
    public String getDescriptionText() {
        String text = mEdDesc.getText().toString();
        return StringUtils.trimBlank(text);
    }

    /**
     * Parses each selected label value as an int and folds them together with bitwiseOr, as
     * bindGroupInfo does for the group; values must be numeric strings, since Integer.parseInt
     * throws NumberFormatException otherwise.
     */
    public int getSelectedGenderMask() {
        List<LabelBean> selectedList = mCilSexualPre.getLabelBeanList();
        int mask = 0;
        if (selectedList != null) {
            for (LabelBean item : selectedList) {
                if (item != null) {
                    int value = Integer.parseInt(item.getValue());
                    mask = UserSessionStore.bitwiseOr(mask, value);
                }
            }
        }
        return mask;
    }

    /**
     * Same parsing as getSelectedGenderMask, but keeps the values as a list, which is the form
     * updateGender sends.
     */
    public List<Integer> getSelectedGenders() {
        List<LabelBean> selectedList = mCilSexualPre.getLabelBeanList();
        List<Integer> list = new ArrayList<>();
        if (selectedList != null) {
            for (LabelBean item : selectedList) {
                if (item != null) {
                    list.add(Integer.parseInt(item.getValue()));
                }
            }
        }
        return list;
    }

    /**
     * On success every field present in the request replaces the saved baseline, so later change
     * checks compare against what the service accepted. On failure only an invite is undone; other
     * failed updates leave the views as they are.
     */
    @Subscribe
    public void onEventMainThread(GroupUpdateEvent event) {
        LogUtil.logMessage("######GroupUpdateEvent事件接收:########\n" + event.toString());
        hideProgress();
        if (event.isSuccess()) {
            GroupInfoRequest request = event.getRequest();
            if (request != null) {
                String description = request.getDescription();
                // MA holds the distance, SP the maximum age and GC the minimum age; a null means
                // the request did not change that value.
                Integer MA = request.getDistance();
                Integer SP = request.getMaxAge();
                Integer GC = request.getMinAge();
                List<String> otherMembers = request.getOtherMembers();
                List<Integer> gender = request.getGender();
                if (!TextUtils.isEmpty(description)) {
                    this.description = description;
                }
                if (MA != null) {
                    this.distance = MA.intValue();
                }
                if (SP != null) {
                    this.maxAge = SP.intValue();
                }
                if (GC != null) {
                    this.minAge = GC.intValue();
                }
                // A non-null member list marks a successful invite: the partner is copied into the
                // saved fields, the spinner gives way to the decline icon, and the pending mask
                // and label are shown.
                if (otherMembers != null) {
                    LogUtil.logMessage("[GROUP]更新成员成功！");
                    backupPartnerInfo(partnerId,
                            partnerAvatar,
                            partnerGender,
                            partnerSexualOrientation,
                            partnerCity,
                            partnerName,
                            partnerAge,
                            partnerDistance,
                            partnerOnlineStatus,
                            partnerHasPartner);
                    setDeclineLoading(false);
                    mViewMask.setVisibility(View.VISIBLE);
                    mTvPending.setVisibility(View.VISIBLE);
                }
                // The saved mask is rebuilt from the accepted gender list, so the next picker
                // result is compared against it.
                if (gender != null) {
                    int sp = 0;
                    for (Integer gs : gender) {
                        sp = UserSessionStore.bitwiseOr(sp, gs);
                    }
                    this.seekingGenderMask = sp;
                }
            }
        } else {
            GroupInfoRequest request = event.getRequest();
            if (request != null) {
                List<String> otherMembers = request.getOtherMembers();
                // A failed invite clears both partner copies, hides the spinner and mask, and
                // redraws the empty card.
                if (otherMembers != null) {
                    LogUtil.logMessage("[GROUP]更新成员失败！");
                    setPartnerInfo(-1, "", -1, -1, "", "", 0, -1, 0, false);
                    backupPartnerInfo(-1, "", -1, -1, "", "", 0, -1, 0, false);
                    mLayoutDeclineProgressLoading.setVisibility(View.GONE);
                    mViewMask.setVisibility(View.GONE);
                    bindPartnerInfo();
                }
            }
        }
    }

    /**
     * Acts only when the removed id matches the current partner. A revoke from the dialog clears
     * and redraws the card, while the automatic removal from bindGroupInfo is only logged. On
     * failure the decline icon returns if a partner is still shown and the revoke came from the
     * dialog.
     */
    @Subscribe
    public void onEventMainThread(GroupMemberDeleteEvent event) {
        LogUtil.logMessage("######GroupMemberDeleteEvent事件接收:########\n" + event.toString());
        if (event.isSuccess()) {
            String mid = event.getUid();
            if (!TextUtils.isEmpty(mid)) {
                if (mid.equals(partnerId + "")) {
                    if (!partnerRemoved) {
                        setPartnerInfo(-1, "", -1, -1, "", "", 0, -1, 0, false);
                        backupPartnerInfo(-1, "", -1, -1, "", "", 0, -1, 0, false);
                        mLayoutDeclineProgressLoading.setVisibility(View.GONE);
                        mViewMask.setVisibility(View.GONE);
                        bindPartnerInfo();
                    } else {
                        LogUtil.logMessage("[GROUP]对话框删除成功！");
                    }
                }
            }
        } else if (!partnerRemoved && partnerId > 0) {
            setDeclineLoading(false);
        }
    }

    /**
     * Any group-delete event, including the one deleteGroup posts itself, hides progress and
     * closes the screen.
     */
    @Subscribe
    public void onEventMainThread(GroupDeleteEvent event) {
        LogUtil.logMessage("######GroupDeleteEvent事件接收:########\n" + event.toString());
        hideProgress();
        finish();
    }

    /**
     * Only a positive event type reloads the group from UserSessionStore and rebinds it, with the
     * type passed on as fid to control which prompts may appear.
     */
    @Subscribe
    public void onEventMainThread(GroupFetchEvent event) {//更新群组
        LogUtil.logMessage("######GroupFetchEvent GGGG事件接收:########\n" + event.toString());
        if (event.isSuccess()) {
            LogUtil.logMessage("[GROUP]Group同步成功 gid=" + event.getId());
            int fid = event.getType();
            if (fid > 0) {
                groupInfo = UserSessionStore.getGroupInfoBean();
                bindGroupInfo(fid);
            }
        }
    }

    private void onPartnerJoined() {

    }

    private void onPartnerPending() {

    }

    /**
     * Failures are handled by the base activity only; nothing on this screen changes.
     */
    @Override
    public void responseFailure(int stateCode, String error) {
        super.responseFailure(stateCode, error);
    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
