/*
 * Binds friend records into swipeable rows, each showing an avatar with its online state, the
 * friend's name and a one-line profile subtitle. The context, list and listener given to the
 * constructor are shared by every bind. The context must be a BaseActivity, because a row tap
 * casts it to open the profile screen. Each row wires three taps: the swipe menu closes and
 * reports the row position to the listener, the row body opens the profile, and the chat icon
 * opens the chat screen. Theme colours are chosen again on every bind from
 * UserSessionStore.isAlwaysAllowed().
 */
package com.calnodor.unicorn.module.main.connections.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.realm.AvatarAndNameBean;
import com.calnodor.unicorn.entity.realm.FriendBean;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.main.chats.GroupChatActivity;
import com.calnodor.unicorn.module.profile.ProfileActivity;
import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.SwipeMenuLayout;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import util.ResourceUtil;

import java.util.List;

public class FriendListAdapter extends RecyclerView.Adapter<FriendListAdapter.FriendViewHolder> {
    private Context context;
    private List<FriendBean> friends;
    private OnItemClickListener2 listener;

    /**
     * Leaves context, list and listener all null, so getItemCount reports zero rows.
     */
    public FriendListAdapter() {
    }

    /**
     * Stores the caller's list reference as is, so later changes to it show after the caller
     * notifies; a null listener makes the unfriend tap only close the menu.
     */
    public FriendListAdapter(Context context, List<FriendBean> friends, OnItemClickListener2 listener) {
        this.context = context;
        this.friends = friends;
        this.listener = listener;
    }

    /**
     * Receives the adapter position of the row whose unfriend menu was tapped.
     */
    public interface OnItemClickListener2 {
        void onItemClick(int i);
    }

    @NonNull
    @Override
    public FriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params but
        // leaves adding it to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_friend_list, parent, false);
        return new FriendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FriendViewHolder holder, int position) {
        // A null entry skips all data and click binding below, so a recycled holder keeps whatever
        // an earlier bind set; only the theme colours are applied to it.
        FriendBean friend = friends.get(position);
        if (friend != null) {
            String userId = friend.getId();
            String avatar = friend.getAvatar();
            // A cached avatar, when found for this id, replaces the friend's own avatar for
            // display; the name is not taken from the cache.
            AvatarAndNameBean avatarAndNameBean = UserSessionStore.getCachedAvatarAndName(userId);
            if (avatarAndNameBean != null) {
                avatar = avatarAndNameBean.getAvatar();
            }
            String name = friend.getName();
            friend.getRecent_online_at();
            int gender = 0;
            // Gender stays 0 when the value is null or not numeric, since parseInt throws
            // NumberFormatException for both; for example "2" gives 2 and "x" gives 0.
            try {
                gender = Integer.parseInt(friend.getGender());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            String city = friend.getCity();

            int onlineState = friend.getOnlineState();
            //0-离线，1-在线，2-最近在线
            //在线状态(0-离线，1-在线，2-最近在线)
            switch (onlineState) {
                // Only state 2 calls setRecentlyActive; every other state goes through setOnline,
                // true for 1 and false for 0 or any unknown value.
                case 1:    //在线
                    holder.avatarView.setOnline(true);
                    break;
                case 2:
                    holder.avatarView.setRecentlyActive(true);
                    break;
                default:
                    holder.avatarView.setOnline(false);
                    break;
            }

            holder.nameText.setText(name);
            // The avatar passed here may be the cached one chosen above, while the friend object
            // carries the rest of its data.
            holder.avatarView.setData(avatar, friend);
            // The subtitle is built from the parsed gender, age, partner flag, city and distance
            // of this friend.
            String subtitle = UserSessionStore.buildProfileSubtitleShort(gender,
                    friend.getAgeInt(),
                    friend.havePartner(),
                    city,
                    friend.getDistanceInt());

            holder.infoText.setText(subtitle);

            holder.unfriendMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //退出滑动菜单
                    holder.swipeLayout.closeMenu();
                    if (listener != null) {
                        // Reports the position captured when this row was bound, not one read at
                        // tap time.
                        listener.onItemClick(position);
                    }
                }
            });

            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The profile screen gets a minimal user holding only id, IM id and the
                    // friend's own avatar (not the cached one), plus a flag marking the friend
                    // list as the source.
                    Bundle bundle = new Bundle();
                    UserInfoResponse userData = new UserInfoResponse();
                    userData.setId(friend.getId());
                    userData.setImId(friend.getImId());
                    userData.setAvatar(friend.getAvatar());
                    bundle.putParcelable("parcelable_obj", userData);
                    bundle.putBoolean("is_from_friend_list", true);
                    ((BaseActivity) context).startActivityFromBottom(ProfileActivity.class, bundle);
                }
            });

            holder.chatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the friend's own avatar and name again at tap time, ignoring the
                    // cached avatar shown in the row.
                    String avatar = friend.getAvatar();
                    String name = friend.getName();
                    Bundle bundle = new Bundle();
                    bundle.putString("avatar", avatar);
                    bundle.putString("name", name);
                    bundle.putString("id", friend.getId());
                    bundle.putString("im_id", friend.getImId());
                    bundle.putInt("im_type", 1);
                    GroupChatActivity.start(context, bundle);
                }
            });

        }

        // Colours are set on every bind, including null entries, so a recycled holder always
        // matches the current theme state.
        if (UserSessionStore.isAlwaysAllowed()) {
            holder.backgroundView.setBackgroundColor(ResourceUtil.getColorById(R.color.font_color_red_a15));
            holder.nameText.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
            holder.infoText.setTextColor(ResourceUtil.getColorById(R.color.color_999));
            holder.dividerLine.setBackgroundColor(ResourceUtil.getColorById(R.color.divider_line_color_dark));
        } else {
            holder.backgroundView.setBackgroundColor(ResourceUtil.getColorById(R.color.font_color_red_a10));
            holder.nameText.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            holder.infoText.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            holder.dividerLine.setBackgroundColor(ResourceUtil.getColorById(R.color.divider_line_color));
        }
        // Runs after the colour changes above, for both null and non-null entries.
        holder.avatarView.updateOnlineBackground();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return friends == null ? 0 : friends.size();
    }

    class FriendViewHolder extends RecyclerView.ViewHolder {
        SwipeMenuLayout swipeLayout;
        RelativeLayout rootLayout;
        View backgroundView;
        AvatarView avatarView;
        FontSemiBoldTextView nameText;
        FontSemiBoldTextView infoText;
        ImageView chatButton;
        View dividerLine;
        LinearLayout unfriendMenu;

        /**
         * Looks each child view up once per holder so binding does not repeat findViewById.
         */
        public FriendViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.layout_root);
            swipeLayout = itemView.findViewById(R.id.layout_swipe);
            backgroundView = itemView.findViewById(R.id.view_bg);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameText = itemView.findViewById(R.id.tv_name);
            infoText = itemView.findViewById(R.id.tv_info);
            chatButton = itemView.findViewById(R.id.iv_chat);
            dividerLine = itemView.findViewById(R.id.view_divider_line);
            unfriendMenu = itemView.findViewById(R.id.layout_menu_unfriend);
        }
    }

}
