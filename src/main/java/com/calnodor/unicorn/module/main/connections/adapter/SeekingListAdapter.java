/*
 * Drives a RecyclerView list of notification entries, each showing one or two user avatars, a
 * title, a subtitle, a relative time, and either accept/decline buttons or a final state label.
 * The items list is shared by reference with the caller, and selectedPositions holds the indexes
 * of rows whose action is in progress; those rows show a spinner instead of buttons. Callers find
 * rows by notification id or user id to mark them in progress, clear that mark, update their
 * status or remove them, and each change triggers the matching RecyclerView notify call so the
 * affected rows rebind. Row-body and button clicks go to an OnItemActionListener, while avatar
 * clicks open ProfileActivity directly through the context cast to BaseActivity.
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
import com.calnodor.unicorn.entity.response.NotificationResponse;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.profile.ProfileActivity;
import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import util.DateUtil;
import util.ResourceUtil;
import util.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SeekingListAdapter extends RecyclerView.Adapter<SeekingListAdapter.ViewHolder> {

    /**
     * Used to inflate rows and, cast to BaseActivity, to start the profile screen from avatar
     * clicks.
     */
    private Context context;
    /**
     * The constructor stores the list reference itself, so appendItems, the removals and sortItem
     * change the caller's list in place; null is allowed and counts as empty.
     */
    private List<NotificationResponse> items;
    /**
     * Adapter positions of rows whose action is in progress. The list is created lazily and may
     * hold duplicates. It must stay in step with items whenever rows shift, as removeItemById and
     * removeSelectedPosition do.
     */
    private List<Integer> selectedPositions;
    /**
     * Stays null until setListener is called; while it is null, row-body, accept and decline
     * clicks do nothing and track nothing.
     */
    private OnItemActionListener listener;

    /**
     * Positions outside the current items range always return false, so a stale index left past
     * the end never shows a spinner.
     */
    private boolean isSelectedPosition(int position) {
        if (selectedPositions == null || items == null || position < 0 || position >= items.size()) {
            return false;
        }
        for (Integer select : selectedPositions) {
            // Unboxes the Integer, so values are compared, not references.
            if (select != null && select == position) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each callback receives the NotificationResponse that was captured when the row was bound.
     */
    public interface OnItemActionListener {
        void onItemClick(NotificationResponse result);
        void onAccept(NotificationResponse result);
        void onDecline(NotificationResponse result);
    }

    public SeekingListAdapter(Context context, List<NotificationResponse> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Appends to the end and notifies only the new range. For example, 10 existing items plus 5
     * new ones gives notifyItemRangeInserted(10, 5). A null subItems still creates an empty list
     * when items was null, but notifies nothing.
     */
    public void appendItems(List<NotificationResponse> subItems) {
        if (null == items) {
            items = new ArrayList<>();
        }
        // Captured before addAll, so it is the index of the first appended item.
        int posFrom = items.size();
        if (null != subItems) {
            items.addAll(subItems);
            notifyItemRangeInserted(posFrom, subItems.size());
        }
    }

    /**
     * The selection list is created even when the position is rejected. The same position can be
     * added twice, and then removeSelectedPosition drops only one copy.
     */
    public void addSelectedPosition(int position) {
        if (null == selectedPositions) {
            selectedPositions = new ArrayList<>();
        }
        if (null == items || position < 0 || position >= items.size()) {
            return;
        }
        selectedPositions.add(position);
        // Rebinding swaps a status-0 row's buttons for the loading bar.
        notifyItemChanged(position);
    }

    /**
     * Marks only the first item whose id matches. id must be non-null, because id.equals is called
     * on it.
     */
    public void addSelectedById(String id) {
        if (null == items) {
            return;
        }
        int total = items.size();
        for (int i = 0; i < total; i++) {
            NotificationResponse item = items.get(i);
            if (id.equals(item.getId())) {
                addSelectedPosition(i);
                return;
            }
        }
    }

    /**
     * Checks only the first item with this id. Returns false when that item's type is not 3, when
     * no item matches, or when the id is empty or items is null.
     */
    public boolean hasTypeThreeById(String id) {
        if (null == items || TextUtils.isEmpty(id)) {
            return false;
        }
        int total = items.size();
        for (int i = 0; i < total; i++) {
            NotificationResponse item = items.get(i);
            if (id.equals(item.getId())) {
                return 3 == item.getType();
            }
        }
        return false;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params, while
        // leaving the RecyclerView to attach the view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_notification_list, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Every branch resets visibilities and listeners, because a recycled holder may last have
     * shown a row with a different status or avatar count.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final NotificationResponse item = items.get(position);
        if (item != null) {
            item.getId();
            item.getType();
            // 24dp converted to pixels for the current display, passed as the last argument of
            // AvatarView.setData.
            int dp24 = DisplayUtils.dipToPixel(AppApplication.getInstance(), 24.0F);
            item.getType();
            int status = item.getStatus();
            String title = item.getTitle();
            String name = item.getSubTitle();
            item.getTimeDes();
            String friendId = "";
            int gender = 0;
            int firstIndex = 0;
            String firstName = "";
            String firstAvatar = "";
            int secGender = 0;
            int secIndex = 0;
            String secName = "";
            String secAvatar = "";
            // Only the first two users are read. For each, an avatar cached in UserSessionStore
            // wins, and the user's own MediaBean URL is used only when the cache has no entry or
            // an empty avatar.
            List<UserInfoResponse> users = item.getUsers();
            if (users != null) {
                int size = users.size();
                if (size > 0) {
                    UserInfoResponse head = users.get(0);
                    if (head != null) {
                        friendId = head.getId();
                        gender = head.getGender();
                        firstIndex = UserSessionStore.getUidIndex(friendId, gender);
                        firstName = UserSessionStore.capitalizeFirst(head.getName());
                        AvatarAndNameBean bb = UserSessionStore.getCachedAvatarAndName(friendId);
                        firstAvatar = bb != null?bb.getAvatar() : "";
                        if(TextUtils.isEmpty(firstAvatar)) {
                            MediaBean mb = head.getAvatar();
                            if (mb != null) {
                                firstAvatar = mb.getUrl();
                            }
                        }
                    }
                }
                if (size > 1) {
                    UserInfoResponse second = users.get(1);
                    if (second != null) {
                        String secId = second.getId();
                        secGender = second.getGender();
                        secIndex = UserSessionStore.getUidIndex(secId, secGender);
                        secName = UserSessionStore.capitalizeFirst(second.getName());
                        AvatarAndNameBean bb = UserSessionStore.getCachedAvatarAndName(secId);
                        secAvatar = bb != null?bb.getAvatar() : "";
                        if(TextUtils.isEmpty(secAvatar)) {
                            MediaBean mb = second.getAvatar();
                            if (mb != null) {
                                secAvatar = mb.getUrl();
                            }
                        }
                    }
                }
            }
            // DateUtil turns createdAt into the text shown in timeView.
            long createTime = item.getCreatedAt();
            String timeAgo = DateUtil.getTimeAgo(createTime);
            holder.timeView.setText(timeAgo);
            // 头像或者情侣头像
            if (TextUtils.isEmpty(secAvatar)) {
                // The single-avatar layout is used whenever the second avatar URL is empty. For
                // example, two users where only the first has an avatar show just one avatar.
                holder.coupleAvatar1.setVisibility(View.GONE);
                holder.coupleAvatar2.setVisibility(View.GONE);
                holder.avatar.setVisibility(View.VISIBLE);
                holder.avatar.setData(firstAvatar, 0, gender, firstIndex, firstName, dp24);
                // Reads item.getUsers() again at click time and opens the first user's profile.
                holder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any failure, including context not being a BaseActivity, is caught here,
                        // so a failing click only prints a stack trace.
                        try {
                            List<UserInfoResponse> users = item.getUsers();
                            if (users != null && users.size() > 0) {
                                UserInfoResponse user = users.get(0);
                                if (user != null) {
                                    // The notification id goes under notice_id here. The
                                    // couple-avatar listeners below pass it under msg_id instead.
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("parcelable_obj", user);
                                    bundle.putBoolean("is_from_notification", true);
                                    bundle.putBoolean("is_from_notification", true);
                                    bundle.putString("notice_id", item.getId());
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
                // Two-avatar layout: the first user goes in coupleAvatar1 and the second in
                // coupleAvatar2.
                holder.coupleAvatar1.setVisibility(View.VISIBLE);
                holder.coupleAvatar2.setVisibility(View.VISIBLE);
                holder.avatar.setVisibility(View.GONE);
                holder.coupleAvatar1.setData(firstAvatar, 0, gender, firstIndex, firstName, dp24);
                holder.coupleAvatar2.setData(secAvatar, 4, secGender,  secIndex, secName, dp24);
                holder.coupleAvatar1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            List<UserInfoResponse> users = item.getUsers();
                            if (users != null && users.size() > 0) {
                                UserInfoResponse user = users.get(0);
                                if (user != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("parcelable_obj", user);
                                    bundle.putBoolean("is_from_notification", true);
                                    bundle.putString("msg_id", item.getId());
                                    ((BaseActivity) context).startActivityFromBottom(ProfileActivity.class, bundle);
                                    AppApplication.trackEventName("ns_avatar_click");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The users list is read again at click time, so size > 1 is checked before
                // get(1).
                holder.coupleAvatar2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            List<UserInfoResponse> users = item.getUsers();
                            if (users != null && users.size() > 1) {
                                UserInfoResponse user = users.get(1);
                                if (user != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("parcelable_obj", user);
                                    bundle.putBoolean("is_from_notification", true);
                                    bundle.putString("msg_id", item.getId());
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
            holder.nameView.setText(title);
            holder.infoView.setText(name);
            // The listener check is made at click time, so a listener set after binding still
            // receives clicks.
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(item);
                        AppApplication.trackEventName("ns_word_click");
                    }
                }
            });

            // Status 0 is the only state that shows accept/decline controls. Every other status
            // hides them and shows stateView instead.
            if (status == 0) { // 待处理
                holder.stateView.setVisibility(View.GONE);
                holder.warningIcon.setVisibility(View.GONE);
                holder.background.setVisibility(View.VISIBLE);
                holder.leftBar.setVisibility(View.VISIBLE);
                // Uses this bind's position, so selectedPositions must be shifted whenever rows
                // move. Otherwise the spinner would appear on the wrong entry.
                if (isSelectedPosition(position)) { // 显示进度条
                    holder.loadingBar.setVisibility(View.VISIBLE);
                    holder.acceptedLayout.setVisibility(View.GONE);
                    holder.refuseLayout.setVisibility(View.GONE);
                } else {
                    holder.loadingBar.setVisibility(View.GONE);
                    holder.acceptedLayout.setVisibility(View.VISIBLE);
                    holder.refuseLayout.setVisibility(View.VISIBLE);
                }
                // These listeners are attached on every status-0 bind, even while the spinner
                // hides the buttons.
                holder.acceptedLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAccept(item);
                            AppApplication.trackEventName("ns_accept_click");
                        }
                    }
                });
                holder.refuseLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onDecline(item);
                            AppApplication.trackEventName("ns_decline_click");
                        }
                    }
                });
            } else {
                // Any non-zero status is treated as final: the highlight, buttons and spinner are
                // all hidden below.
                holder.stateView.setVisibility(View.VISIBLE);
                holder.warningIcon.setVisibility(View.GONE);
                // Stays empty for statuses other than 1 and 2. For example, 409 and 406 show only
                // the warning icon next to a blank stateView.
                String stateText = "";
                if (status == 1) { // 已同意
                    stateText = ResourceUtil.getStringById(R.string.seeking_accepted);
                    holder.stateView.setTextColor(ResourceUtil.getColorById(R.color.font_color_green));
                } else if (status == 2) { // 已拒绝
                    stateText = ResourceUtil.getStringById(R.string.common_declined);
                    if (UserSessionStore.isAlwaysAllowed()) {
                        holder.stateView.setTextColor(ResourceUtil.getColorById(R.color.color_d72323));
                    } else {
                        holder.stateView.setTextColor(ResourceUtil.getColorById(R.color.color_d72323));
                    }
                } else if (status == 409) {
                    holder.warningIcon.setVisibility(View.VISIBLE);
                } else if (status == 406) {
                    holder.warningIcon.setVisibility(View.VISIBLE);
                }
                holder.stateView.setText(stateText);
                holder.background.setVisibility(View.GONE);
                holder.leftBar.setVisibility(View.GONE);
                holder.acceptedLayout.setVisibility(View.GONE);
                holder.refuseLayout.setVisibility(View.GONE);
                holder.loadingBar.setVisibility(View.GONE);
            }
        }

        // This runs even when the item is null. The cast assumes the divider sits in a
        // LinearLayout. With 5 items, position 4 gets a left margin of 0 and positions 0 to 3 get
        // 30dp.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.dividerLine.getLayoutParams();
        // 最后一项的分隔线不缩进
        if (items.size() - 1 == position) {
            lp.leftMargin = 0;
        } else {
            lp.leftMargin = DisplayUtils.dipToPixel(AppApplication.getInstance(), 30.0F);
        }
        holder.dividerLine.setLayoutParams(lp);
    }

    /**
     * Rebinds every item that lists this user id. The inner break stops after the first matching
     * user, so each item is notified at most once, though several items can be.
     */
    public void notifyUserChangedById(String id) {
        if (TextUtils.isEmpty(id) || items == null) {
            return;
        }
        int total = items.size();
        for (int i = 0; i < total; i++) {
            NotificationResponse item = items.get(i);
            if (null != item) {
                List<UserInfoResponse> users = item.getUsers();
                if (null != users) {
                    for (UserInfoResponse user : users) {
                        if (user == null) {
                            continue;
                        }
                        if (id.equals(user.getId())) {
                            notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears one selected position, then re-sorts the items and remaps the remaining selections to
     * their new indexes. It turns the surviving positions into item objects before sorting and
     * looks them up with indexOf afterwards. For example, with selections {2, 5}, removing 2 keeps
     * items[5]; if sorting moves that item to index 1, the selection becomes [1]. Nothing happens,
     * and no sort runs, when the position is not selected.
     */
    public void removeSelectedPosition(int position) {
        if (selectedPositions == null || items == null || position < 0 || position >= items.size()) {
            return;
        }
        for (Integer select : selectedPositions) {
            if (select != null && select == position) {
                // remove(Object) drops the first equal Integer. The return below leaves the
                // for-each loop at once, so the iterator never advances over the changed list.
                selectedPositions.remove(select);
                List<NotificationResponse> selectedItems = new ArrayList<>();
                for (Integer p : selectedPositions) {
                    // Only positions still inside the items range are carried across the sort.
                    if (p != null && p >= 0 && p < items.size()) {
                        selectedItems.add(items.get(p));
                    }
                }
                sortItem();
                selectedPositions.clear();
                for (NotificationResponse s : selectedItems) {
                    selectedPositions.add(items.indexOf(s));
                }
                // A full refresh is needed because sorting can move any row.
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * id must be non-null. Only the first item with this id is checked, and that can re-sort the
     * list through removeSelectedPosition.
     */
    public void removeSelectedById(String id) {
        if (null == items) {
            return;
        }
        int total = items.size();
        for (int i = 0; i < total; i++) {
            NotificationResponse acceptItem = items.get(i);
            if (id.equals(acceptItem.getId())) {
                removeSelectedPosition(i);
                break;
            }
        }
    }

    /**
     * Removes the first item with this id and shifts the selections to match: an entry equal to
     * the removed index is dropped, and larger entries are decremented. For example, selections
     * [1, 4, 6] become [1, 5] when index 4 is removed.
     */
    public void removeItemById(String id) {
        if (null == items) {
            return;
        }
        int total = items.size();
        for (int i = 0; i < total; i++) {
            NotificationResponse acceptItem = items.get(i);
            if (id.equals(acceptItem.getId())) {
                try {
                    items.remove(i);
                    if (selectedPositions != null) {
                        // Walks backwards so that remove(k) never skips the element that slides
                        // into slot k.
                        for (int k = selectedPositions.size() - 1; k >= 0; k--) {
                            Integer sel = selectedPositions.get(k);
                            if (sel != null && sel == i) {
                                selectedPositions.remove(k);
                            } else if (sel != null && sel > i) {
                                selectedPositions.set(k, sel - 1);
                            }
                        }
                    }
                    // Rows after the removed one are rebound too, because their selection state
                    // depends on the position they are bound at.
                    notifyItemRemoved(i);
                    if (i != items.size()) { // 如果移除的是最后一个，忽略
                        notifyItemRangeChanged(i, items.size() - i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Matches only each item's first user. Scanning from the end, it removes just the
     * highest-index match, so other items with the same first user stay until the next call. The
     * full refresh runs only when something was removed.
     */
    public void removeItemByUserId(String userId) {
        if (null == items || TextUtils.isEmpty(userId)) {
            return;
        }
        int total = items.size();
        boolean isRemove = false;
        for (int i = total-1; i >= 0; i--) {
            NotificationResponse acceptItem = items.get(i);
            if(null == acceptItem.getUsers() || acceptItem.getUsers().isEmpty()) {
                continue;
            }
            UserInfoResponse user = acceptItem.getUsers().get(0);
            if (user != null && userId.equals(user.getId())) {
                try {
                    items.remove(i);
                    isRemove = true;
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
        if(isRemove) {
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the status on the first item with this id, refreshes every row, and returns that item.
     * Returns null when nothing matches, the id is empty or items is null.
     */
    public NotificationResponse updateStatusById(String id, int status) {
        if (items == null || TextUtils.isEmpty(id)) {
            return null;
        }
        int total = items.size();
        for (int i = 0; i < total; i++) {
            NotificationResponse acceptItem = items.get(i);
            if (id.equals(acceptItem.getId())) {
                acceptItem.setStatus(status);
                notifyDataSetChanged();
                return acceptItem;
            }
        }
        return null;
    }

    /**
     * Sorts in place using NotificationResponse's own ordering. It neither notifies the adapter
     * nor remaps selectedPositions, so a direct caller must do both.
     */
    public void sortItem() {
        if (items != null)
            Collections.sort(items);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * Holds each inflated row's views, looked up once so that every bind reuses them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView warningIcon;
        RelativeLayout contentLayout;
        View leftBar;
        View background;
        AvatarView avatar;
        AvatarView coupleAvatar1;
        AvatarView coupleAvatar2;
        FontSemiBoldTextView titleView;
        FontSemiBoldTextView nameView;
        FontSemiBoldTextView infoView;
        FontSemiBoldTextView timeView;
        FontSemiBoldTextView stateView;
        FrameLayout acceptedLayout;
        FrameLayout refuseLayout;
        ImageView closeButton;
        View dividerLine;
        ProgressBar loadingBar;

        public ViewHolder(View itemView) {
            super(itemView);
            warningIcon = (ImageView) itemView.findViewById(R.id.iv_warning);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.layout_content);
            leftBar = itemView.findViewById(R.id.view_left_bar);
            background = itemView.findViewById(R.id.view_bg);
            avatar = (AvatarView) itemView.findViewById(R.id.iv_avatar);
            coupleAvatar1 = (AvatarView) itemView.findViewById(R.id.iv_couple_avatar_1);
            coupleAvatar2 = (AvatarView) itemView.findViewById(R.id.iv_couple_avatar_2);
            titleView = (FontSemiBoldTextView) itemView.findViewById(R.id.tv_title);
            nameView = (FontSemiBoldTextView) itemView.findViewById(R.id.tv_name);
            infoView = (FontSemiBoldTextView) itemView.findViewById(R.id.tv_info);
            timeView = (FontSemiBoldTextView) itemView.findViewById(R.id.tv_time);
            stateView = (FontSemiBoldTextView) itemView.findViewById(R.id.tv_state);
            acceptedLayout = (FrameLayout) itemView.findViewById(R.id.layout_accepted);
            refuseLayout = (FrameLayout) itemView.findViewById(R.id.layout_refuse);
            closeButton = (ImageView) itemView.findViewById(R.id.iv_btn_x);
            dividerLine = itemView.findViewById(R.id.view_divider_line);
            loadingBar = (ProgressBar) itemView.findViewById(R.id.pb_loading);
        }
    }

    /**
     * The click handlers read this field when clicked, so a listener set after binding still
     * applies to rows already on screen.
     */
    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }
}
