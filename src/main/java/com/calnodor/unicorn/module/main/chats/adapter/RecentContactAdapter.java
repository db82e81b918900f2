package com.calnodor.unicorn.module.main.chats.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.im.IMExtensionBean;
import com.calnodor.unicorn.entity.realm.AvatarAndNameBean;
import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.SwipeMenuLayout;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import config.AppConstants;
import util.DateUtil;
import util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chats tab list: one swipeable row per recent P2P or team session, optionally below a header
 * row with the new-friend count. Display data comes from each contact's local extension (type,
 * mute, name, memberList), which ChatsFragment fills; the cached avatar and name of a P2P peer
 * take precedence. The list passed in is kept by reference and changed by the caller, which then
 * notifies.
 */
public class RecentContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CONTACT = 1;

    private final Context context;
    private final List<RecentContact> contacts;
    private boolean showHeader = true;
    private int newFriendCount;
    private OnRecentContactActionListener actionListener;
    private OnMembersClickListener membersClickListener;

    /**
     * Row actions. position is the contact's index in the list, not counting the header.
     */
    public interface OnRecentContactActionListener {
        /** Swipe menu of a P2P row: delete the chat. */
        void onHideClick(RecentContact recentContact, int position);

        /** Swipe menu of a team row: leave the group. */
        void onLeaveClick(RecentContact recentContact, int position);

        void onItemClick(RecentContact recentContact, int position);

        void onNewFriendsClick();

        void onMuteClick(RecentContact recentContact, int position);
    }

    public interface OnMembersClickListener {
        /** The group avatar of a team row was tapped; members are the ones cached for the row. */
        void onGroupAvatarClick(List<AvatarAndNameBean> allmembers);
    }

    public RecentContactAdapter(Context context, List<RecentContact> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
        notifyDataSetChanged();
    }

    public void setNewFriendCount(int newFriendCount) {
        this.newFriendCount = newFriendCount;
    }

    public void setOnItemActionListener(OnRecentContactActionListener listener) {
        this.actionListener = listener;
    }

    public void setOnMembersClickListener(OnMembersClickListener listener) {
        this.membersClickListener = listener;
    }

    /**
     * Sum of the unread counts of all listed sessions, for the tab badge.
     */
    public int getTotalUnreadCount() {
        int total = 0;
        if (contacts != null) {
            for (RecentContact contact : new ArrayList<>(contacts)) {
                if (contact != null) {
                    total += contact.getUnreadCount();
                }
            }
        }
        return total;
    }

    /**
     * Stores the mute flag (1 muted, 0 not) in the extension of the session with this id.
     */
    public void updateMute(String contactId, int mute) {
        int index = indexOf(contactId);
        if (index < 0) {
            return;
        }
        RecentContact contact = contacts.get(index);
        Map<String, Object> extension = extensionOf(contact);
        extension.put("mute", mute);
        contact.setExtension(extension);
        notifyItemChanged(index + headerCount());
    }

    /**
     * Removes the session with this id from the list; unknown ids are ignored.
     */
    public void removeContact(String contactId) {
        int index = indexOf(contactId);
        if (index >= 0) {
            contacts.remove(index);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the P2P session whose peer has this uid (looked up through the cached avatar and
     * name of each peer, then the row's member list) and gives its IM id, or null when none
     * matches.
     */
    public String removeP2PContact(String uid) {
        if (TextUtils.isEmpty(uid) || contacts == null) {
            return null;
        }
        for (int i = 0; i < contacts.size(); i++) {
            RecentContact contact = contacts.get(i);
            if (contact == null || contact.getSessionType() != SessionTypeEnum.P2P) {
                continue;
            }
            if (uid.equals(peerUid(contact))) {
                contacts.remove(i);
                notifyDataSetChanged();
                return contact.getContactId();
            }
        }
        return null;
    }

    /**
     * Updates the name and member list kept for a session. An empty name or member list leaves
     * the stored one as it is; memberCount is not shown by the list (callers pass -1).
     */
    public void updateSessionInfo(String contactId, String name, int memberCount, String members) {
        int index = indexOf(contactId);
        if (index < 0) {
            return;
        }
        RecentContact contact = contacts.get(index);
        Map<String, Object> extension = extensionOf(contact);
        if (!TextUtils.isEmpty(name)) {
            extension.put("name", name);
        }
        if (!TextUtils.isEmpty(members)) {
            extension.put("memberList", members);
        }
        contact.setExtension(extension);
        notifyItemChanged(index + headerCount());
    }

    /**
     * Redraws the session with this IM id, e.g. after the peer's cached avatar or name changed.
     */
    public void refreshContact(String contactId) {
        int index = indexOf(contactId);
        if (index >= 0) {
            notifyItemChanged(index + headerCount());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return showHeader && position == 0 ? TYPE_HEADER : TYPE_CONTACT;
    }

    @Override
    public int getItemCount() {
        return headerCount() + (contacts == null ? 0 : contacts.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.item_recent_contact_header, parent, false));
        }
        return new ContactViewHolder(inflater.inflate(R.layout.item_recent_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        boolean dark = UserSessionStore.isAlwaysAllowed();
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder header = (HeaderViewHolder) holder;
            header.titleText.setTextColor(ResourceUtil.getColorById(dark ? R.color.font_color_white : R.color.font_color_primary));
            header.countText.setText(newFriendCount > 99 ? "99+" : String.valueOf(newFriendCount));
            header.countText.setVisibility(newFriendCount > 0 ? View.VISIBLE : View.GONE);
            header.itemView.setOnClickListener(v -> {
                if (actionListener != null) {
                    actionListener.onNewFriendsClick();
                }
            });
            return;
        }
        int index = position - headerCount();
        if (index < 0 || index >= contacts.size()) {
            return;
        }
        RecentContact contact = contacts.get(index);
        if (contact == null) {
            return;
        }
        ContactViewHolder row = (ContactViewHolder) holder;
        row.swipeLayout.closeMenu();
        IMExtensionBean extension = IMExtensionBean.getExtension(contact);
        boolean team = contact.getSessionType() == SessionTypeEnum.Team;
        List<AvatarAndNameBean> members = extension == null
                ? new ArrayList<>() : AvatarAndNameBean.createAvatarAndNameBeanList(extension.getMemberList());
        String name = extension == null ? "" : extension.getName();

        if (team) {
            bindTeamAvatar(row, members);
            // A group created without a name carries the placeholder name; its members stand in.
            if (TextUtils.isEmpty(name) || AppConstants.NOT_SET_NAME.equals(name)) {
                name = joinNames(members);
            }
        } else {
            row.avatarView2.setVisibility(View.GONE);
            AvatarAndNameBean peer = UserSessionStore.getAvatarAndNameByImId(contact.getContactId());
            if (peer == null && !members.isEmpty()) {
                peer = members.get(0);
            }
            String avatar = peer == null ? "" : peer.getAvatar();
            if (peer != null && !TextUtils.isEmpty(peer.getName())) {
                name = peer.getName();
            }
            // Without an avatar the view shows its placeholder with the peer's initial.
            row.avatarView.setData(avatar, peer);
            List<String> online = UserSessionStore.getOnlineUidList();
            row.avatarView.setOnline(online != null && online.contains(contact.getContactId()));
        }
        row.nameText.setText(name);
        row.contentText.setText(UserSessionStore.getRecentMessagePreview(contact));
        row.timeText.setText(contact.getTime() > 0 ? DateUtil.formatRelativeTime(contact.getTime()) : "");

        int unread = contact.getUnreadCount();
        row.unreadText.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        row.unreadText.setText(unread > 99 ? "99+" : String.valueOf(unread));

        boolean muted = extension != null && extension.getMute() == 1;
        row.muteIcon.setVisibility(muted ? View.VISIBLE : View.GONE);
        row.muteMenuText.setText(ResourceUtil.getStringById(muted ? R.string.chats_unmute : R.string.chats_mute));
        row.hideMenu.setVisibility(team ? View.GONE : View.VISIBLE);
        row.leaveMenu.setVisibility(team ? View.VISIBLE : View.GONE);

        row.nameText.setTextColor(ResourceUtil.getColorById(dark ? R.color.font_color_white : R.color.font_color_primary));
        row.contentText.setTextColor(ResourceUtil.getColorById(dark ? R.color.color_999 : R.color.font_color_gray));
        row.dividerLine.setBackgroundColor(ResourceUtil.getColorById(dark ? R.color.divider_line_color_dark : R.color.divider_line_color));

        row.rootLayout.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onItemClick(contact, index);
            }
        });
        row.muteMenu.setOnClickListener(v -> {
            row.swipeLayout.closeMenu();
            if (actionListener != null) {
                actionListener.onMuteClick(contact, index);
            }
        });
        row.hideMenu.setOnClickListener(v -> {
            row.swipeLayout.closeMenu();
            if (actionListener != null) {
                actionListener.onHideClick(contact, index);
            }
        });
        row.leaveMenu.setOnClickListener(v -> {
            row.swipeLayout.closeMenu();
            if (actionListener != null) {
                actionListener.onLeaveClick(contact, index);
            }
        });
        if (team) {
            row.avatarLayout.setOnClickListener(v -> {
                if (membersClickListener != null && !members.isEmpty()) {
                    membersClickListener.onGroupAvatarClick(members);
                }
            });
        } else {
            row.avatarLayout.setOnClickListener(null);
            row.avatarLayout.setClickable(false);
        }
    }

    /**
     * A group shows its first member's avatar with the second one overlapping it.
     */
    private void bindTeamAvatar(ContactViewHolder row, List<AvatarAndNameBean> members) {
        row.avatarView.setOnline(false);
        if (members.isEmpty()) {
            row.avatarView.setAvatarByRes(UserSessionStore.isAlwaysAllowed()
                    ? R.drawable.ic_chat_default_avatar_dark : R.drawable.ic_chat_default_avatar);
        } else {
            row.avatarView.setData(members.get(0).getAvatar(), members.get(0));
        }
        if (members.size() > 1) {
            row.avatarView2.setVisibility(View.VISIBLE);
            row.avatarView2.setData(members.get(1).getAvatar(), members.get(1));
        } else {
            row.avatarView2.setVisibility(View.GONE);
        }
    }

    private static String joinNames(List<AvatarAndNameBean> members) {
        StringBuilder names = new StringBuilder();
        for (AvatarAndNameBean member : members) {
            if (member != null && !TextUtils.isEmpty(member.getName())) {
                if (names.length() > 0) {
                    names.append(", ");
                }
                names.append(member.getName());
            }
        }
        return names.toString();
    }

    private String peerUid(RecentContact contact) {
        AvatarAndNameBean peer = UserSessionStore.getAvatarAndNameByImId(contact.getContactId());
        if (peer != null && !TextUtils.isEmpty(peer.getUid())) {
            return peer.getUid();
        }
        IMExtensionBean extension = IMExtensionBean.getExtension(contact);
        if (extension != null) {
            for (AvatarAndNameBean member : AvatarAndNameBean.createAvatarAndNameBeanList(extension.getMemberList())) {
                if (member != null && !TextUtils.isEmpty(member.getUid())) {
                    return member.getUid();
                }
            }
        }
        return null;
    }

    private int headerCount() {
        return showHeader ? 1 : 0;
    }

    private int indexOf(String contactId) {
        if (TextUtils.isEmpty(contactId) || contacts == null) {
            return -1;
        }
        for (int i = 0; i < contacts.size(); i++) {
            RecentContact contact = contacts.get(i);
            if (contact != null && contactId.equals(contact.getContactId())) {
                return i;
            }
        }
        return -1;
    }

    private static Map<String, Object> extensionOf(RecentContact contact) {
        Map<String, Object> extension = contact.getExtension();
        return extension == null ? new HashMap<>() : extension;
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        FontSemiBoldTextView titleText;
        FontBoldTextView countText;

        HeaderViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_new_friends);
            countText = itemView.findViewById(R.id.tv_new_friends_count);
        }
    }

    static class ContactViewHolder extends RecyclerView.ViewHolder {
        SwipeMenuLayout swipeLayout;
        RelativeLayout rootLayout;
        RelativeLayout avatarLayout;
        AvatarView avatarView;
        AvatarView avatarView2;
        FontSemiBoldTextView nameText;
        FontRegularTextView contentText;
        FontRegularTextView timeText;
        FontBoldTextView unreadText;
        ImageView muteIcon;
        View dividerLine;
        LinearLayout muteMenu;
        FontSemiBoldTextView muteMenuText;
        LinearLayout hideMenu;
        LinearLayout leaveMenu;

        ContactViewHolder(View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.layout_swipe);
            rootLayout = itemView.findViewById(R.id.layout_root);
            avatarLayout = itemView.findViewById(R.id.layout_avatar);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            avatarView2 = itemView.findViewById(R.id.iv_avatar_2);
            nameText = itemView.findViewById(R.id.tv_name);
            contentText = itemView.findViewById(R.id.tv_content);
            timeText = itemView.findViewById(R.id.tv_time);
            unreadText = itemView.findViewById(R.id.tv_unread);
            muteIcon = itemView.findViewById(R.id.iv_mute);
            dividerLine = itemView.findViewById(R.id.view_divider_line);
            muteMenu = itemView.findViewById(R.id.layout_menu_mute);
            muteMenuText = itemView.findViewById(R.id.tv_menu_mute);
            hideMenu = itemView.findViewById(R.id.layout_menu_hide);
            leaveMenu = itemView.findViewById(R.id.layout_menu_leave);
        }
    }
}
