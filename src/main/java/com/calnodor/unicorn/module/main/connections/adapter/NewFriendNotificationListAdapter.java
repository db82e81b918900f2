/*
 * Shows friend-related notifications as rows, each one displayed through the first user attached
 * to it, or through its time description when it has no user. Pages can be appended with
 * addNotifications, and removeByUserId drops every row whose first user matches an id. A row tap
 * opens ProfileActivity with the user, the notice id and a flag marking the notification list as
 * the source. The context must be a BaseActivity; the cast runs inside a try, so a failure is
 * printed rather than thrown.
 */
package com.calnodor.unicorn.module.main.connections.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.realm.AvatarAndNameBean;
import com.calnodor.unicorn.entity.response.NotificationResponse;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.profile.ProfileActivity;
import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import java.util.ArrayList;
import java.util.List;

public class NewFriendNotificationListAdapter extends RecyclerView.Adapter<NewFriendNotificationListAdapter.NotificationViewHolder> {
    private Context context;
    private List<NotificationResponse> notifications;

    public NewFriendNotificationListAdapter(Context context, List<NotificationResponse> notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    /**
     * Creates the backing list when none exists, then appends; startIndex is taken before addAll,
     * so 10 existing rows plus 5 new ones notify positions 10 to 14. A null argument inserts
     * nothing.
     */
    public void addNotifications(List<NotificationResponse> list) {
        if (notifications == null) {
            notifications = new ArrayList<>();
        }
        int startIndex = notifications.size();
        if (list != null) {
            notifications.addAll(list);
            notifyItemRangeInserted(startIndex, list.size());
        }
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_friend_notification_list, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        NotificationResponse notification = notifications.get(position);
        // A null entry skips binding, so a recycled holder keeps the previous row's text and click
        // listener.
        if (notification != null) {
            String noticeId = notification.getId();
            List<UserInfoResponse> users = notification.getUsers();

            UserInfoResponse user = null;
            if (users != null && !users.isEmpty()) {
                user = users.get(0);  // only the first user is used
            }

            notification.getType();
            String title = notification.getTimeDes();
            String subtitle = notification.getSubTitle();

            String userId = "";
            // With no user, the name falls back to the time description and the id and avatar stay
            // empty strings.
            String name = title;
            String avatar = "";
            if (user != null) {
                userId = user.getId();
                name = user.getName();
                avatar = user.getAvatarOnlyUrl();
            }

            //先用缓存中的头像
            AvatarAndNameBean avatarAndNameBean = UserSessionStore.getCachedAvatarAndName(userId);
            // A cached avatar, when found for the id, replaces the user's avatar URL; the name is
            // kept.
            if (avatarAndNameBean != null) {
                avatar = avatarAndNameBean.getAvatar();
            }

            holder.nameText.setText(name);
            // The user passed here may be null when the notification has no users.
            holder.avatarView.setData(avatar, user);
            holder.infoText.setText(subtitle);

            // Copies into effectively final locals so the anonymous listener can read the values
            // chosen at bind time.
            String finalAvatar = avatar;
            String finalUserId = userId;
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // userList.get(0) on an empty list throws and is caught below, so such a tap
                    // opens nothing.
                    try {
                        Bundle bundle = new Bundle();
                        UserInfoResponse userData = new UserInfoResponse();
                        List<UserInfoResponse> userList = notification.getUsers();
                        if (userList != null) {
                            userData = userList.get(0);
                        }
                        // Runs only when the first list element is null, building a stub from the
                        // bind-time id and avatar, which may be the cached avatar.
                        if (userData == null) {
                            userData = new UserInfoResponse();
                            userData.setId(finalUserId);
                            userData.setAvatar(finalAvatar);
                        }
                        bundle.putParcelable("parcelable_obj", userData);
                        bundle.putString("notice_id", noticeId);
                        bundle.putBoolean("is_from_notification", true);

                        ((BaseActivity) context).startActivityFromBottom(ProfileActivity.class, bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        holder.avatarView.updateOnlineBackground();
    }

    /**
     * Walks backward so removing index i does not shift entries still to visit; for rows [A, B, A]
     * and id A it removes index 2, then 0. Only each notification's first user is compared, a null
     * or empty id does nothing, and one full refresh follows all removals.
     */
    public void removeByUserId(String userId){
        try {
            if (notifications != null && !TextUtils.isEmpty(userId)) {
                boolean modified = false;
                for (int i = notifications.size() - 1; i >= 0; i--) {
                    NotificationResponse notification = notifications.get(i);
                    if (notification != null && notification.getUsers() != null && !notification.getUsers().isEmpty()) {
                        if (userId.equals(notification.getUsers().get(0).getId())) {
                            notifications.remove(i);
                            modified = true;
                        }
                    }
                }
                if (modified) {
                    this.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return notifications == null ? 0 : notifications.size();
    }

    class NotificationViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        AvatarView avatarView;
        FontSemiBoldTextView nameText;
        FontSemiBoldTextView infoText;

        /**
         * Looks the four child views up once per holder so binding does not repeat findViewById.
         */
        public NotificationViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.layout_root);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameText = itemView.findViewById(R.id.tv_name);
            infoText = itemView.findViewById(R.id.tv_info);
        }
    }

}
