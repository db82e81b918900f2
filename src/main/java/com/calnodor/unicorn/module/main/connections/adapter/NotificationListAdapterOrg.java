/*
 * Binds a list of NotificationBean rows to recycled item views, one row per notification, and
 * turns clicks into listener callbacks or profile screens. onCreateViewHolder inflates a row and
 * NotificationViewHolder finds its child views once. onBindViewHolder then reads the
 * notification's user list, title, subtitle, update time and status to choose between one avatar
 * or two, and between accept/decline buttons or a state label. Accept, decline and content clicks
 * go to an OnNotificationActionListener set with setActionListener, while avatar clicks open
 * ProfileActivity directly and log an analytics event.
 */
package com.calnodor.unicorn.module.main.connections.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.entity.realm.AvatarAndNameBean;
import com.calnodor.unicorn.entity.realm.NotificationBean;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.profile.ProfileActivity;
import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import util.DateUtil;
import util.DisplayUtils;
import util.ResourceUtil;

import java.util.List;

/**
 * Keeps no per-row state of its own beyond the shared list and listener, so every bind must
 * rewrite each view property that any branch changes, because holders are reused across positions.
 */
public class NotificationListAdapterOrg extends RecyclerView.Adapter<NotificationListAdapterOrg.NotificationViewHolder> {

    /**
     * Used to inflate rows and, on avatar clicks, cast to BaseActivity to start the profile
     * screen.
     */
    private Context context;
    /**
     * Held by reference and read directly by position, so changes to the list show only after the
     * caller notifies the adapter; a null list gives zero items.
     */
    private List<NotificationBean> notifications;
    /**
     * Positions whose pending row shows a loading bar in place of the accept and decline buttons;
     * null means no row is in that state.
     */
    private List<Integer> selectedPositions;
    /**
     * Read at click time, not at bind time, so rows bound before a listener is set still reach it
     * once it is set.
     */
    private NotificationListAdapterOrg.OnNotificationActionListener listener;

    public NotificationListAdapterOrg(Context context, List<NotificationBean> notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    /**
     * May be called before or after binding; a null listener makes accept, decline and content
     * clicks do nothing, including skipping their analytics events.
     */
    public void setActionListener(NotificationListAdapterOrg.OnNotificationActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the three row actions; each receives the NotificationBean bound to the clicked
     * row.
     */
    public interface OnNotificationActionListener {
        void onAccept(NotificationBean item);

        void onDecline(NotificationBean item);

        void onWordClick(NotificationBean item);
    }

    /**
     * 判断该位置是否被选中（处理中）
     */
    private boolean isSelected(int position) {
        // Out-of-range positions and a missing list or selection give false, so a stale index
        // never marks a row as busy.
        if (selectedPositions == null || notifications == null || position < 0 || position >= notifications.size()) {
            return false;
        }
        // Null entries are skipped before unboxing, and duplicate entries give the same true
        // result.
        for (Integer selectedPosition : selectedPositions) {
            if (selectedPosition != null && selectedPosition == position) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationListAdapterOrg.NotificationViewHolder holder, int position) {
        // A null entry skips all content binding, but the divider margin and color block below
        // still run for that row.
        final NotificationBean notification = notifications.get(position);
        if (notification != null) {
            notification.getId();
            notification.getType();
            // Avatar text size, 24dp converted to pixels for the current display, passed to every
            // AvatarView.setData call.
            int textSize = DisplayUtils.dipToPixel(AppApplication.getInstance(), 24.0F);
            notification.getType();
            int userListSize = 0;
            // The status picks the whole action area below: 0 shows the buttons, any other value
            // shows the state label.
            int status = notification.getStatus();
            String title = notification.getTitle();
            String info = notification.getSubTitle();
            notification.getTimeDes();

            // Empty and zero defaults stay in place when there is no first or second user, so
            // setData always gets non-null strings.
            String avatar1 = "";
            int gender1 = 0;
            int nameColorIndex1 = 0;
            String nickName1 = "";
            String avatar2 = "";
            int gender2 = 0;
            int nameColorIndex2 = 0;
            String nickName2 = "";

            // Built from getUsersList() for display; only the first two users are ever read, and a
            // null result leaves every user field at its default.
            List<UserInfoResponse> userInfoResponseList = NotificationBean.createUserInfoResponseList(notification.getUsersList());
            if (userInfoResponseList != null) {
                userListSize = userInfoResponseList.size();
                if (userListSize > 0) {
                    UserInfoResponse userInfoResponse = userInfoResponseList.get(0);
                    if (userInfoResponse != null) {
                        String uid = userInfoResponse.getId();
                        gender1 = userInfoResponse.getGender();
                        // Name color index is derived from the user id and gender; the nickname is
                        // passed through capitalizeFirst before display.
                        nameColorIndex1 = UserSessionStore.getUidIndex(uid, gender1);
                        nickName1 = UserSessionStore.capitalizeFirst(userInfoResponse.getName());

                        // The cached avatar for this uid wins; the response's own MediaBean URL is
                        // used only when the cache has no entry or an empty avatar.
                        AvatarAndNameBean avatarAndNameBean = UserSessionStore.getCachedAvatarAndName(uid);
                        if (avatarAndNameBean != null) {
                            avatar1 = avatarAndNameBean.getAvatar();
                        }
                        if (TextUtils.isEmpty(avatar1)) {
                            MediaBean avatarFile1 = userInfoResponse.getAvatar();
                            if (avatarFile1 != null) {
                                avatar1 = avatarFile1.getUrl();
                            }
                        }
                    }
                }

                // Same lookup as the first user, applied to index 1, and only when at least two
                // users exist.
                if (userListSize > 1) {
                    UserInfoResponse userInfoResponse = userInfoResponseList.get(1);
                    if (userInfoResponse != null) {
                        String uid = userInfoResponse.getId();
                        gender2 = userInfoResponse.getGender();
                        nameColorIndex2 = UserSessionStore.getUidIndex(uid, gender2);
                        nickName2 = UserSessionStore.capitalizeFirst(userInfoResponse.getName());

                        AvatarAndNameBean avatarAndNameBean = UserSessionStore.getCachedAvatarAndName(uid);
                        if (avatarAndNameBean != null) {
                            avatar2 = avatarAndNameBean.getAvatar();
                        }
                        if (TextUtils.isEmpty(avatar2)) {
                            MediaBean avatarFile2 = userInfoResponse.getAvatar();
                            if (avatarFile2 != null) {
                                avatar2 = avatarFile2.getUrl();
                            }
                        }
                    }
                }
            }
            long updateTime = notification.getUpdateTime();
            // Shows a relative age computed by DateUtil from the notification's update time.
            holder.timeText.setText(DateUtil.getTimeAgo(updateTime));

            // Single or paired layout depends only on whether a second avatar URL was found. For
            // example, two users where the second has no cached or response avatar still give the
            // single-avatar layout.
            if (TextUtils.isEmpty(avatar2)) {
                holder.coupleAvatar1.setVisibility(View.GONE);
                holder.coupleAvatar2.setVisibility(View.GONE);

                holder.avatar.setVisibility(View.VISIBLE);
                holder.avatar.setData(avatar1, 0, gender1, nameColorIndex1, nickName1, textSize);

                // Re-reads the user list from the notification when clicked, so the profile shown
                // matches the notification's list at that moment.
                holder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The context must be a BaseActivity to open the profile; any exception in
                        // this handler, a failed cast included, is caught and printed, and the
                        // click then does nothing more.
                        try {
                            List<UserInfoResponse> userInfoResponseList = notification.getUserInfoResponseList();
                            if (userInfoResponseList != null && userInfoResponseList.size() > 0) {
                                UserInfoResponse userInfoResponse = userInfoResponseList.get(0);
                                if (userInfoResponse != null) {
                                    // Extras for ProfileActivity: the first user, a flag marking
                                    // the notification as the source, and the notification id.
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("parcelable_obj", userInfoResponse);
                                    bundle.putBoolean("is_from_notification", true);
                                    bundle.putString("msg_id", notification.getId());
                                    ((BaseActivity) context).startActivityFromBottom(ProfileActivity.class, bundle);
                                    AppApplication.trackEventName("ns_avatar_click");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } else {
                // Both paired avatars are shown and the single one hidden; the two setData calls
                // differ in their second argument, 0 for the first and 4 for the second.
                holder.coupleAvatar1.setVisibility(View.VISIBLE);
                holder.coupleAvatar2.setVisibility(View.VISIBLE);

                holder.avatar.setVisibility(View.GONE);
                holder.coupleAvatar1.setData(avatar1, 0, gender1, nameColorIndex1, nickName1, textSize);
                holder.coupleAvatar2.setData(avatar2, 4, gender2, nameColorIndex2, nickName2, textSize);

                holder.coupleAvatar1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            List<UserInfoResponse> userInfoResponseList = notification.getUserInfoResponseList();
                            if (userInfoResponseList != null && userInfoResponseList.size() > 0) {
                                UserInfoResponse userInfoResponse = userInfoResponseList.get(0);
                                if (userInfoResponse != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("parcelable_obj", userInfoResponse);
                                    bundle.putBoolean("is_from_notification", true);
                                    bundle.putString("msg_id", notification.getId());
                                    ((BaseActivity) context).startActivityFromBottom(ProfileActivity.class, bundle);
                                    AppApplication.trackEventName("ns_avatar_click");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Opens the second user's profile, guarded by a size check of more than one so a
                // shorter list ignores the click.
                holder.coupleAvatar2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            List<UserInfoResponse> userInfoResponseList = notification.getUserInfoResponseList();
                            if (userInfoResponseList != null && userInfoResponseList.size() > 1) {
                                UserInfoResponse userInfoResponse = userInfoResponseList.get(1);
                                if (userInfoResponse != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("parcelable_obj", userInfoResponse);
                                    bundle.putBoolean("is_from_notification", true);
                                    bundle.putString("msg_id", notification.getId());
                                    ((BaseActivity) context).startActivityFromBottom(ProfileActivity.class, bundle);
                                    AppApplication.trackEventName("ns_avatar_click");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            holder.nameText.setText(title);
            holder.infoText.setText(info);

            // Listener is replaced on every bind, so a recycled row always reports its current
            // notification.
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NotificationListAdapterOrg.this.listener != null) {
                        NotificationListAdapterOrg.this.listener.onWordClick(notification);
                        AppApplication.trackEventName("ns_word_click");
                    }
                }
            });

            // Pending row: the label and warning icon are hidden and the left bar and background
            // shown, undoing whatever a previous bind of this holder left.
            if (status == 0) {
                holder.stateText.setVisibility(View.GONE);
                holder.warningIcon.setVisibility(View.GONE);
                holder.leftBar.setVisibility(View.VISIBLE);
                holder.background.setVisibility(View.VISIBLE);

                // A busy row swaps the two buttons for the loading bar, so the same notification
                // cannot be accepted or declined again from this view.
                if (this.isSelected(position)) {
                    holder.loadingBar.setVisibility(View.VISIBLE);
                    holder.acceptedLayout.setVisibility(View.GONE);
                    holder.refuseLayout.setVisibility(View.GONE);
                } else {
                    holder.loadingBar.setVisibility(View.GONE);
                    holder.acceptedLayout.setVisibility(View.VISIBLE);
                    holder.refuseLayout.setVisibility(View.VISIBLE);
                }

                // Accept and decline forward the bound notification to the listener and then log
                // their own analytics event.
                holder.acceptedLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NotificationListAdapterOrg.this.listener != null) {
                            NotificationListAdapterOrg.this.listener.onAccept(notification);
                            AppApplication.trackEventName("ns_accept_click");
                        }
                    }
                });
                holder.refuseLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NotificationListAdapterOrg.this.listener != null) {
                            NotificationListAdapterOrg.this.listener.onDecline(notification);
                            AppApplication.trackEventName("ns_decline_click");
                        }
                    }
                });

            } else {
                //非待处理
                holder.stateText.setVisibility(View.VISIBLE);
                holder.warningIcon.setVisibility(View.GONE);
                String stateText = "";
                // Only statuses 1 and 2 set a label and its color; any other non-zero status
                // leaves the label empty with the color from the holder's last bind.
                switch (status) {
                    case 1:
                        stateText = ResourceUtil.getStringById(R.string.seeking_accepted);
                        holder.stateText.setTextColor(ResourceUtil.getColorById(R.color.font_color_green));
                        break;
                    case 2:
                        stateText = ResourceUtil.getStringById(R.string.common_declined);
                        holder.stateText.setTextColor(ResourceUtil.getColorById(R.color.color_d72323));
                        break;
                    // These two statuses show the warning icon with no label text; every other
                    // status keeps it hidden from the line above.
                    case 406:
                    case 409:
                        holder.warningIcon.setVisibility(View.VISIBLE);
                        break;
                }
                // Set after the switch so an unmatched status clears text left over from a
                // recycled row.
                holder.stateText.setText(stateText);

                // All pending-only views, including the loading bar, are hidden so none leak from
                // a holder last bound to a pending row.
                holder.leftBar.setVisibility(View.GONE);
                holder.background.setVisibility(View.GONE);
                holder.acceptedLayout.setVisibility(View.GONE);
                holder.refuseLayout.setVisibility(View.GONE);
                holder.loadingBar.setVisibility(View.GONE);
            }
        }

        // The last row gets a zero left margin and every other row 30dp. For example, with five
        // notifications position 4 runs the divider edge to edge and positions 0 to 3 are inset;
        // this assumes the divider's parent is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.dividerLine.getLayoutParams();
        if (notifications.size() - 1 == position) {
            layoutParams.leftMargin = 0;
        } else {
            layoutParams.leftMargin = DisplayUtils.dipToPixel(AppApplication.getInstance(), 30.0F);
        }
        holder.dividerLine.setLayoutParams(layoutParams);

        // Color set is chosen on each bind from UserSessionStore, so a change in that setting
        // reaches rows as they are rebound; the true case uses the resource set whose divider
        // color is named dark.
        if (UserSessionStore.isAlwaysAllowed()) {
            holder.timeText.setTextColor(ResourceUtil.getColorById(R.color.color_838));
            holder.nameText.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
            holder.infoText.setTextColor(ResourceUtil.getColorById(R.color.color_838));
            holder.dividerLine.setBackgroundColor(ResourceUtil.getColorById(R.color.divider_line_color_dark));
        } else {
            holder.timeText.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            holder.nameText.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            holder.infoText.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            holder.dividerLine.setBackgroundColor(ResourceUtil.getColorById(R.color.divider_line_color));
        }
    }

    @NonNull
    @Override
    public NotificationListAdapterOrg.NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, as RecyclerView attaches
        // the view itself.
        View item = LayoutInflater.from(context).inflate(R.layout.item_notification_list, parent, false);
        return new NotificationListAdapterOrg.NotificationViewHolder(item);
    }

    @Override
    public int getItemCount() {
        // Null-safe count, so a null list yields an empty list view.
        return notifications == null ? 0 : notifications.size();
    }

    /**
     * Caches each row's child views so binding does no repeated lookups; titleText is looked up
     * here along with the rest.
     */
    class NotificationViewHolder extends RecyclerView.ViewHolder {
        FontSemiBoldTextView titleText;
        FontSemiBoldTextView nameText;
        FontSemiBoldTextView infoText;
        FontSemiBoldTextView timeText;
        FontSemiBoldTextView stateText;
        AvatarView coupleAvatar1;
        AvatarView coupleAvatar2;
        AvatarView avatar;
        FrameLayout acceptedLayout;
        FrameLayout refuseLayout;
        View leftBar;
        View background;
        RelativeLayout contentLayout;
        View dividerLine;
        ProgressBar loadingBar;

        ImageView warningIcon;

        public NotificationViewHolder(View itemView) {
            super(itemView);

            // Each id must exist in item_notification_list with the cast type, or construction
            // fails when the row is created.
            warningIcon = (ImageView) itemView.findViewById(R.id.iv_warning);

            contentLayout = (RelativeLayout) itemView.findViewById(R.id.layout_content);
            leftBar = itemView.findViewById(R.id.view_left_bar);
            background = itemView.findViewById(R.id.view_bg);

            avatar = (AvatarView) itemView.findViewById(R.id.iv_avatar);
            coupleAvatar1 = (AvatarView) itemView.findViewById(R.id.iv_couple_avatar_1);
            coupleAvatar2 = (AvatarView) itemView.findViewById(R.id.iv_couple_avatar_2);
            titleText = (FontSemiBoldTextView) itemView.findViewById(R.id.tv_title);
            nameText = (FontSemiBoldTextView) itemView.findViewById(R.id.tv_name);
            infoText = (FontSemiBoldTextView) itemView.findViewById(R.id.tv_info);
            timeText = (FontSemiBoldTextView) itemView.findViewById(R.id.tv_time);
            stateText = (FontSemiBoldTextView) itemView.findViewById(R.id.tv_state);

            acceptedLayout = (FrameLayout) itemView.findViewById(R.id.layout_accepted);
            refuseLayout = (FrameLayout) itemView.findViewById(R.id.layout_refuse);
            dividerLine = itemView.findViewById(R.id.view_divider_line);
            loadingBar = (ProgressBar) itemView.findViewById(R.id.pb_loading);

        }
    }

}
