/*
 * Drives a BaseQuickAdapter list of group cards, one per GroupInfoSimpleBean. Each card shows up
 * to two members, excluding the current user, with avatars, names and profile links, plus the
 * description, city, looking-for text and a join button. The button shows Join or Pending
 * depending on whether the current user is already in the group. The public helpers change mData
 * in place and then call notifyItemChanged or notifyDataSetChanged. Those positions are shifted by
 * one when a header exists. addSelfToGroup adds a placeholder member marked with joinWay -1, and
 * hasPendingJoin and updatePendingAvatar later look for that marker. setContext must be called
 * before any card is bound, since binding and click handlers use mContext.
 */
package com.calnodor.unicorn.module.main.hunters.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.common.GroupInfoSimpleBean;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.profile.ProfileActivity;
import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.ExpandableTextView;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import util.DisplayUtils;
import util.ResourceUtil;
import util.TextGradientUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 群组列表适配器
 */
public class GroupListAdapterOrg extends BaseQuickAdapter<GroupInfoSimpleBean, BaseViewHolder> {

    /**
     * Width in pixels each of the two name views may take. It is measured once, after the first
     * card is laid out, and stays 0 until then.
     */
    public int itemMaxWidth;
    /**
     * Used for dp-to-pixel conversion and cast to BaseActivity in the click handlers, so it must
     * be a BaseActivity.
     */
    private Context mContext;
    private GroupJoinListener mListener;
    /**
     * Expanded or collapsed state of each description, keyed by layout position and passed to
     * ExpandableTextView on every bind.
     */
    private SparseBooleanArray mExpandState = new SparseBooleanArray();
    /**
     * Full measured width of the name-and-city row, used as the first name's max width when only
     * one member is shown.
     */
    private int whole;

    public GroupListAdapterOrg(@Nullable List<GroupInfoSimpleBean> data) {
        super(R.layout.item_group_list, data);
    }

    /**
     * 分页加载获取的数据与当前数据做合并
     *
     * @param data
     */
    public void appendData(List<GroupInfoSimpleBean> data) {
        // Creates the backing list on first append, so a later addAll has a target.
        if (mData == null) {
            mData = new ArrayList<>();
        }
        try {
            int size = mData.size();
            // A null page is ignored. Otherwise the whole list is redrawn, not just the new range.
            if (data != null) {
                mData.addAll(data);
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前登录用户加入组， 使其在对应的群列表中显示自己的头像信息
     *
     * @param groupId 群id
     */
    public void addSelfToGroup(String groupId) {
        if (mData == null) {
            return;
        }
        // Every group with this id gets its own placeholder member, not just the first match.
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            GroupInfoSimpleBean data = mData.get(i);
            if (data != null && groupId.equals(data.getId())) {
                UserInfoResponse userInfoResponse = new UserInfoResponse();
                UserInfoResponse currentUserInfoLocal = UserSessionStore.getUserInfoResponse();
                // joinWay -1 is the marker that hasPendingJoin and updatePendingAvatar search for.
                // It is set only when a session user exists, and that user's avatar is copied in.
                if (currentUserInfoLocal != null) {
                    userInfoResponse.setAvatar(currentUserInfoLocal.getAvatarOnlyUrl());
                    userInfoResponse.setJoinWay(-1);
                }
                data.getMembers().add(userInfoResponse);
                // Adapter positions include the header, so with any header present list index 2 is
                // refreshed at position 3.
                notifyItemChanged(getHeaderLayoutCount() > 0 ? i + 1 : i);
            }
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GroupInfoSimpleBean item) {
        if (item == null) {
            return;
        }
        // Reads the card's fields and views. The text, listeners and visibilities set below are
        // reset on every bind because the same holder is reused for other groups.
        item.getId();
        String elementInnerHtml = item.getDescription();
        String lookingFor = item.getLookingFor();
        float lookingForDistance = item.getLookingForDistance();

        String location = item.getCity();
        FrameLayout layoutRoot = helper.getView(R.id.layout_root);
        ImageView ivBg = helper.getView(R.id.iv_bg);

        TextView tvLocation = helper.getView(R.id.tv_location);
        FontBoldTextView tvJoin = helper.getView(R.id.tv_join);
        FrameLayout layoutTvJoinBg = helper.getView(R.id.layout_tv_join_bg);
        ProgressBar pbLoading = helper.getView(R.id.pb_loading);
        ExpandableTextView expandableTextView = helper.getView(R.id.expand_text_view);

        TextView tvLookingFor = helper.getView(R.id.tv_looking_for);

        LinearLayout layoutNameAndCity = helper.getView(R.id.layout_name_and_city);
        FontSemiBoldTextView tvNameP1 = helper.getView(R.id.tv_name_p1);
        TextView tvNameP2 = helper.getView(R.id.tv_name_p2);
        View viewDot = helper.getView(R.id.view_dot);

        AvatarView avatarView1 = helper.getView(R.id.avatar_view_1);
        AvatarView avatarView2 = helper.getView(R.id.avatar_view_2);
        List<UserInfoResponse> items = item.getDisplayMembersWithoutCurUser();
        int memCount = items.size();
        // Exactly one member hides the second name, the dot and the second avatar. Zero members
        // falls to the else branch and keeps them visible.
        if (memCount == 1) {
            tvNameP2.setVisibility(View.GONE);
            viewDot.setVisibility(View.GONE);
            avatarView2.setVisibility(View.GONE);
        } else {
            tvNameP2.setVisibility(View.VISIBLE);
            viewDot.setVisibility(View.VISIBLE);
            avatarView2.setVisibility(View.VISIBLE);
        }

        // Before layout the row width is 0, so the measurement is posted to run after layout and
        // is cached in itemMaxWidth for all later binds.
        if (itemMaxWidth <= 0) {
            layoutNameAndCity.post(() -> {
                int layoutNameAndCityWidth = layoutNameAndCity.getWidth();
                int maxLines = 2;
                int size = items.size();
                // maxLines is the member count capped at 2. Zero members exits without measuring,
                // and one member measures but leaves the max width unset.
                if (size <= 2) {
                    maxLines = size;
                }
                whole = layoutNameAndCityWidth;
                if (maxLines <= 0) {
                    return;
                }
                // 16dp is taken off before splitting the width across two names. Example:
                // width 600px at density 2 (16dp = 32px) gives (600 - 32) / 2 = 284px each.
                itemMaxWidth = (layoutNameAndCityWidth - DisplayUtils.dipToPixel(mContext, 16.0F)) / 2;
                // Applied to the first name only when two names share the row and the computed
                // width is positive.
                if (itemMaxWidth <= 0 || maxLines < 2) {
                    return;
                }
                tvNameP1.setMaxWidth(itemMaxWidth);
                tvNameP1.postInvalidate();
            });
        }
        // A single name gets the whole row. If the posted measure has not run yet, the width is
        // read now minus 16dp, e.g. 600px minus 32px gives 568px.
        if (memCount == 1) {
            if (whole <= 0) {
                whole = layoutNameAndCity.getWidth() - DisplayUtils.dipToPixel(mContext, 16.0F);
            }
            tvNameP1.setMaxWidth(whole);
        } else {
            tvNameP1.setMaxWidth(itemMaxWidth);
        }
        if (expandableTextView != null) {
            // The layout position lets the expand state follow the card through recycling.
            expandableTextView.setText(elementInnerHtml, mExpandState, helper.getLayoutPosition());
        }
        if (tvLookingFor != null) {
            tvLookingFor.setText(UserSessionStore.formatDistanceReplace(lookingForDistance, lookingFor));
        }

        tvLocation.setText(location);
        // Clears both avatars before the member loop, so a recycled card never keeps the previous
        // group's photos or online dots.
        avatarView1.setOnline(false);
        avatarView2.setOnline(false);
        avatarView1.setData("", 4);
        avatarView2.setData("", 4);
        //排除自己，最多显示3个头像
        int displayMemCount = items.size();
        if (displayMemCount > 3) {
            displayMemCount = 3;
        }
        // Avatar slots with no member show the waving hand. With 0 members both show it, with 1
        // only the second, and with 2 or more neither.
        if (displayMemCount == 3) {
            avatarView1.setWavingHandVisible(false);
            avatarView2.setWavingHandVisible(false);
        } else if (displayMemCount == 2) {
            avatarView1.setWavingHandVisible(false);
            avatarView2.setWavingHandVisible(false);
        } else if (displayMemCount == 1) {
            avatarView1.setWavingHandVisible(false);
            avatarView2.setWavingHandVisible(true);
        } else {
            avatarView1.setWavingHandVisible(true);
            avatarView2.setWavingHandVisible(true);
        }
        // The join button is clickable only while fewer than three other members are shown.
        // Otherwise any old listener is removed.
        if (displayMemCount < 3) {
            layoutTvJoinBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<UserInfoResponse> items = item.getDisplayMembers();
                    // Rechecks using getDisplayMembers, which may include the current user, so a
                    // full group ignores the tap.
                    if (items != null && items.size() < 3) {
                        if (mListener != null) {
                            //判断是否已开通通知权限
                            if (!((BaseActivity) mContext).checkNotificationPermission()) {
                                return;
                            }
                            mListener.onJoinClick(item);
                            // Swaps the button for a spinner until the next bind of this card
                            // restores the button.
                            pbLoading.setVisibility(View.VISIBLE);
                            layoutTvJoinBg.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });
        } else {
            layoutTvJoinBg.setOnClickListener(null);
        }
        // Resets the button and spinner state left by an earlier tap on this recycled view.
        layoutTvJoinBg.setVisibility(View.VISIBLE);
        pbLoading.setVisibility(View.GONE);

        // Clears names and listeners so slots that get no member in the loop below are not
        // clickable with a previous group's data.
        tvNameP1.setText("");
        tvNameP2.setText("");
        tvNameP1.setOnClickListener(null);
        tvNameP2.setOnClickListener(null);
        avatarView1.setOnClickListener(null);
        avatarView2.setOnClickListener(null);

        // Only indexes 0 and 1 fill views. A third member only hides the spinner unless it is the
        // pending placeholder with joinWay -1.
        for (int i = 0; i < displayMemCount; i++) {
            UserInfoResponse userInfoResponse = items.get(i);
            if (userInfoResponse != null) {
                String avatarUrl = userInfoResponse.getAvatarOnlyUrl();
                int onlineStatus = userInfoResponse.getOnlineStatus();
                int joinWay = userInfoResponse.getJoinWay();
                final String userId = "" + userInfoResponse.getId();
                final String name = userInfoResponse.getName();
                if (i == 0) {
                    avatarView1.setData(avatarUrl, userInfoResponse, 4);
                    tvNameP1.setText(name);
                    // onlineStatus 1 shows the online marker and 2 shows recently active. Any
                    // other value leaves the avatar as cleared above.
                    if (onlineStatus == 1) {
                        avatarView1.setOnline(true);
                    } else if (onlineStatus == 2) {
                        avatarView1.setRecentlyActive(true);
                    }
                    tvNameP1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the profile screen a minimal user built from the id, name and
                            // avatar captured at bind time, under the key parcelable_obj.
                            Bundle bundle = new Bundle();
                            UserInfoResponse userInfoResponse = new UserInfoResponse();
                            userInfoResponse.setId(userId);
                            userInfoResponse.setName(name);
                            userInfoResponse.setAvatar(avatarUrl);
                            bundle.putParcelable("parcelable_obj", userInfoResponse);
                            ((BaseActivity) mContext).startActivityFromBottom(ProfileActivity.class, bundle);
                            // Name taps and avatar taps are tracked under different event names.
                            AppApplication.trackEventName("seeking_username_click");
                        }
                    });
                    avatarView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            UserInfoResponse userInfoResponse = new UserInfoResponse();
                            userInfoResponse.setId(userId);
                            userInfoResponse.setName(name);
                            userInfoResponse.setAvatar(avatarUrl);
                            bundle.putParcelable("parcelable_obj", userInfoResponse);
                            ((BaseActivity) mContext).startActivityFromBottom(ProfileActivity.class, bundle);
                            AppApplication.trackEventName("seeking_avatars_click");
                        }
                    });
                } else if (i == 1) {
                    avatarView2.setData(avatarUrl, userInfoResponse, 4);
                    tvNameP2.setText(name);
                    if (onlineStatus == 1) {
                        avatarView2.setOnline(true);
                    } else if (onlineStatus == 2) {
                        avatarView2.setRecentlyActive(true);
                    }
                    tvNameP2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            UserInfoResponse userInfoResponse = new UserInfoResponse();
                            userInfoResponse.setId(userId);
                            userInfoResponse.setName(name);
                            userInfoResponse.setAvatar(avatarUrl);
                            bundle.putParcelable("parcelable_obj", userInfoResponse);
                            ((BaseActivity) mContext).startActivityFromBottom(ProfileActivity.class, bundle);
                            AppApplication.trackEventName("seeking_username_click");
                        }
                    });
                    avatarView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            UserInfoResponse userInfoResponse = new UserInfoResponse();
                            userInfoResponse.setId(userId);
                            userInfoResponse.setName(name);
                            userInfoResponse.setAvatar(avatarUrl);
                            bundle.putParcelable("parcelable_obj", userInfoResponse);
                            ((BaseActivity) mContext).startActivityFromBottom(ProfileActivity.class, bundle);
                            AppApplication.trackEventName("seeking_avatars_click");
                        }
                    });
                } else if (joinWay != -1) {
                    pbLoading.setVisibility(View.GONE);
                }
            }
        }
        boolean joinedFlag;
        // A card whose group already contains the current user shows Pending and never shows the
        // spinner.
        if (item.hasCurUser()) {
            joinedFlag = true;
        } else {
            joinedFlag = false;
            pbLoading.setVisibility(View.GONE);
        }
        //深色模式
        if (UserSessionStore.isAlwaysAllowed()) {
            tvNameP1.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
            tvNameP2.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
            tvLocation.setTextColor(ResourceUtil.getColorById(R.color.color_838));
            // The bottom padding differs by theme: 15dp in the dark branch and 1dp in the light
            // one.
            layoutRoot.setPadding(0, 0, 0, DisplayUtils.dipToPixel(mContext, 15.0F));
            viewDot.setBackgroundResource(R.drawable.dot_gray_dark);
            tvLookingFor.setTextColor(ResourceUtil.getColorById(R.color.color_838));
            // Both themes use the filled gradient background when joined. When not joined, each
            // theme uses its own framed background.
            if (joinedFlag) {
                tvJoin.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
                layoutTvJoinBg.setBackgroundResource(R.drawable.bg_common_gradient_rc_40);
            } else {
                layoutTvJoinBg.setBackgroundResource(R.drawable.bg_common_gradient_rc_frame_40_dark);
            }
        } else {
            tvNameP1.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            tvNameP2.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            tvLocation.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            layoutRoot.setPadding(0, 0, 0, DisplayUtils.dipToPixel(mContext, 1.0F));
            viewDot.setBackgroundResource(R.drawable.dot_gray);
            tvLookingFor.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
            if (joinedFlag) {
                tvJoin.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
                layoutTvJoinBg.setBackgroundResource(R.drawable.bg_common_gradient_rc_40);
            } else {
                layoutTvJoinBg.setBackgroundResource(R.drawable.bg_common_gradient_rc_frame_40);
            }
        }
        if (!joinedFlag) {
            tvJoin.setText(ResourceUtil.getStringById(R.string.common_join));
            // Join text is drawn with a two-color gradient. Pending uses the same color at both
            // ends, which overwrites the gradient from a previous bind.
            TextGradientUtil.applyGradient(tvJoin, ResourceUtil.getColorById(R.color.btn_bg_gradient_start_color), ResourceUtil.getColorById(R.color.color_d72323));
        } else {
            tvJoin.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
            TextGradientUtil.applyGradient(tvJoin, ResourceUtil.getColorById(R.color.color_f5f), ResourceUtil.getColorById(R.color.color_f5f));
            tvJoin.setText(ResourceUtil.getStringById(R.string.common_pending));
        }
    }

    /**
     * 当前登录用户是否有待审核状态的显示审核
     */
    public boolean hasPendingJoin(String groupId) {
        if (mData == null) {
            return false;
        }
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            GroupInfoSimpleBean data = mData.get(i);
            if (data != null && groupId.equals(data.getId())) {
                List<UserInfoResponse> data1 = data.getMembers();
                if (data1 != null) {
                    for (UserInfoResponse userInfoResponse : data1) {
                        if (userInfoResponse != null) {
                            int type = userInfoResponse.getJoinWay();
                            if (type == -1) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 更新待审核用户头像
     */
    public void updatePendingAvatar(String groupId, String url) {
        if (mData == null) {
            return;
        }
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            GroupInfoSimpleBean data = mData.get(i);
            if (data != null && groupId.equals(data.getId())) {
                List<UserInfoResponse> data1 = data.getMembers();
                if (data1 != null) {
                    for (UserInfoResponse userInfoResponse : data1) {
                        if (userInfoResponse != null) {
                            int type = userInfoResponse.getJoinWay();
                            if (type == -1) {
                                userInfoResponse.setAvatar(url);
                                notifyItemChanged(getHeaderLayoutCount() > 0 ? i + 1 : i);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    public void onGroupUpdated(long groupId) {
    }

    /**
     * 刷新指定群的显示
     */
    public void refreshGroup(String groupId) {
        if (mData == null) {
            return;
        }
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            GroupInfoSimpleBean data = mData.get(i);
            if (data != null && groupId.equals(data.getId())) {
                notifyItemChanged(getHeaderLayoutCount() > 0 ? i + 1 : i);
            }
        }
    }

    /**
     * 重置描述扩展栏目展开状态
     */
    public void resetExpandState() {
        // Replacing the array collapses every description on its next bind, because no old keys
        // remain.
        mExpandState = new SparseBooleanArray();
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void setJoinListener(GroupJoinListener listener) {
        this.mListener = listener;
    }

    /**
     * Implemented by the screen that sends the join request. The adapter only calls it after the
     * permission check passes.
     */
    public interface GroupJoinListener {
        /**
         * 加入按钮
         *
         * @param groupInfoSimpleBean 群基本信息
         */
        void onJoinClick(GroupInfoSimpleBean groupInfoSimpleBean);
    }
}
