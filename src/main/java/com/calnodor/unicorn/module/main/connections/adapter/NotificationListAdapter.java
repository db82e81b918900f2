/*
 * Shows a list of notifications in a RecyclerView, each with one or two user avatars, a title,
 * subtitle and time-ago label. A row with status 0 gets accept and decline buttons, and any other
 * status gets a state label or warning icon instead. Accept, decline and content taps go to the
 * NotificationActionListener, while avatar taps open ProfileActivity directly. The adapter works
 * on the caller's list in place, and keeps a set of selected row indexes that turns a pending
 * row's buttons into a progress bar. Removing, sorting or deselecting rows has to keep those
 * indexes in step with the list.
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
import util.ResourceUtil;
import util.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.NotificationViewHolder> {
    /**
     * Used both to inflate rows and, cast to BaseActivity, to start ProfileActivity from avatar
     * taps.
     */
    private Context context;
    /**
     * The same list object passed to the constructor, not a copy, so append, remove and sort also
     * change the caller's list; it may be null until appendItems creates one.
     */
    private List<NotificationBean> items;
    /**
     * May be null; each click handler checks it before calling, so taps do nothing until a
     * listener is set.
     */
    private NotificationActionListener listener;
    /**
     * Selections are list indexes, not notification ids. removeItemById and the sort in
     * deselectItem move them along with their notifications; appending leaves them unchanged.
     */
    private List<Integer> selectedPositions;

    public void setActionListener(NotificationActionListener listener){
        this.listener = listener;
    }
    /**
     * Receives the row's NotificationBean on accept, decline and content taps; the adapter never
     * changes status itself on these taps.
     */
    public interface NotificationActionListener{
        void onAccept(NotificationBean item);
        void onDecline(NotificationBean item);
        void onWordClick(NotificationBean item);
    }

    public NotificationListAdapter(Context context,List<NotificationBean> items){
        this.context = context;
        this.items = items;
    }
    /**
     * Returns false for a null selection list, a null item list or an out-of-range index, so
     * onBindViewHolder can call it on any position.
     */
    private boolean isItemSelected(int index) {
        if (selectedPositions == null || items == null || index < 0 || index >= items.size()) {
            return false;
        }
        for (Integer position : selectedPositions) {
            if (position != null && position == index) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates the backing list on first use even when the argument is null, but only notifies when
     * items were actually added.
     */
    public void appendItems(List<NotificationBean> items){
        if(this.items == null){
            this.items = new ArrayList<>();
        }
        // The old size is the index of the first new row, e.g. 10 existing plus 5 appended
        // notifies the range starting at 10 with count 5.
        int startIndex = this.items.size();
        if(items != null){
            this.items.addAll(items);
            notifyItemRangeInserted(startIndex, items.size());
        }
    }

    /**
     * Duplicates are not checked, so selecting an index twice records it twice and isItemSelected
     * still just reports true.
     */
    public void selectItem(int index) {
        if (selectedPositions == null) {
            selectedPositions = new ArrayList<>();
        }
        // Out-of-range indexes are dropped without a refresh; a valid one rebinds only that row,
        // which then shows the loading bar if its status is 0.
        if (items != null && index >= 0 && index < items.size()) {
            selectedPositions.add(index);
            notifyItemChanged(index);
        }
    }

    /**
     * Selects only the first row whose id equals msgId; if no row matches, nothing changes.
     */
    public void selectItemById(@NonNull String msgId) {
        if (items != null) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                NotificationBean notificationBean = items.get(i);
                if (msgId.equals(notificationBean.getId())) {
                    selectItem(i);
                    return;
                }
            }
        }
    }

    /**
     * Counts rows with status 0, the same value that makes onBindViewHolder show accept and
     * decline buttons; null beans are skipped and a null list gives 0.
     */
    public int countUnread(){
        int count = 0;
        if(items != null){
            int size = items.size();
            for(int i=0;i<size;i++){
                NotificationBean item = items.get(i);
                if(item != null && 0 == item.getStatus()){
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Looks at the first row with a matching id only; returns false for a null list, an empty id
     * or no match.
     */
    public boolean isTypeThreeById(String msgId){
        if(items == null || TextUtils.isEmpty(msgId)){
            return false;
        }
        int size = items.size();
        for(int i=0;i<size;i++){
            NotificationBean item = items.get(i);
            if(msgId.equals(item.getId())){
                return 3 == item.getType();
            }
        }
        return false;
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the
        // parent is still used for layout params.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_notification_list, parent, false);
        NotificationViewHolder viewHolder = new NotificationViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final NotificationViewHolder holder, int position) {
        // A null bean skips all content binding, but the divider and colors below are still
        // applied.
        final NotificationBean bean = items.get(position);
        if(bean != null){
            String id = bean.getId();
            int type = bean.getType();
            // Avatar size passed to every AvatarView.setData call, 24 dp converted to pixels.
            int sizeSmall = DisplayUtils.dipToPixel(AppApplication.getInstance(), 24);
            int avatarType = bean.getType();
            int status = bean.getStatus();
            String title = bean.getTitle();
            String info = bean.getSubTitle();
            String time = bean.getTimeDes();
            long updateTime = bean.getUpdateTime();

            // Only the first two users are read; any later users are ignored by the bind.
            List<UserInfoResponse> usersList = bean.createUserInfoResponseList(bean.getUsersList());
            String nameFirst1 = "", avatar1 = "", id1 = "";
            String nameFirst2 = "", avatar2 = "", id2 = "";
            int gender1 = 0, uid1 = 0;
            int gender2 = 0, uid2 = 0;
            if(usersList != null){
                int size = usersList.size();
                if(size > 0){
                    UserInfoResponse firstUser = usersList.get(0);
                    if(firstUser != null){
                        id1 = firstUser.getId();
                        gender1 = firstUser.getGender();
                        uid1 = UserSessionStore.getUidIndex(id1, gender1);
                        nameFirst1 = UserSessionStore.capitalizeFirst(firstUser.getName());
                        // The cached avatar wins over the user's own media. If the cached avatar
                        // is empty or missing, the media URL is used, so a missing cache entry and
                        // null media leave avatar1 as "".
                        AvatarAndNameBean cache = UserSessionStore.getCachedAvatarAndName(id1);
                        if (cache != null) {
                            avatar1 = cache.getAvatar();
                        }
                        if (TextUtils.isEmpty(avatar1)) {
                            MediaBean avatarBean1 = firstUser.getAvatar();
                            if (avatarBean1 != null) {
                                avatar1 = avatarBean1.getUrl();
                            }
                        }
                    }
                }
                // The second user fills the same fields as the first, and its avatar decides the
                // layout below.
                if(size > 1){
                    UserInfoResponse secondUser = usersList.get(1);
                    if(secondUser != null){
                        id2 = secondUser.getId();
                        gender2 = secondUser.getGender();
                        uid2 = UserSessionStore.getUidIndex(id2, gender2);
                        nameFirst2 = UserSessionStore.capitalizeFirst(secondUser.getName());
                        AvatarAndNameBean cache2 = UserSessionStore.getCachedAvatarAndName(id2);
                        if (cache2 != null) {
                            avatar2 = cache2.getAvatar();
                        }
                        if (TextUtils.isEmpty(avatar2)) {
                            MediaBean avatarBean2 = secondUser.getAvatar();
                            if (avatarBean2 != null) {
                                avatar2 = avatarBean2.getUrl();
                            }
                        }
                    }
                }
            }


            String timeStr = DateUtil.getTimeAgo(updateTime);
            holder.timeText.setText(timeStr);
            // The layout depends on the second avatar string, not on the user count: two users
            // with no avatar for the second still get the single-avatar layout.
            if(TextUtils.isEmpty(avatar2)){
                holder.coupleAvatar1.setVisibility(View.GONE);
                holder.coupleAvatar2.setVisibility(View.GONE);
                holder.avatar.setVisibility(View.VISIBLE);
                holder.avatar.setData(avatar1, 0, gender1, uid1, nameFirst1, sizeSmall);
                // Listeners are set on every bind because holders are recycled; re-setting them
                // makes the closure hold this row's bean instead of an earlier one.
                holder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Reads bean.getUserInfoResponseList(), not the list built from
                            // getUsersList() above. The profile screen receives the user, the
                            // notification id and a from-notification flag, and any exception,
                            // including a failed cast of context, is printed and ignored.
                            List<UserInfoResponse> usersList = bean.getUserInfoResponseList();
                            if (usersList != null && usersList.size() > 0) {
                                UserInfoResponse userInfoResponse = usersList.get(0);
                                if (userInfoResponse != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("parcelable_obj", userInfoResponse);
                                    bundle.putBoolean("is_from_notification", true);
                                    bundle.putString("msg_id", bean.getId());
                                    ((BaseActivity) context).startActivityFromBottom(ProfileActivity.class, bundle);
                                    AppApplication.trackEventName("ns_avatar_click");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }else {
                holder.coupleAvatar1.setVisibility(View.VISIBLE);
                holder.coupleAvatar2.setVisibility(View.VISIBLE);
                holder.avatar.setVisibility(View.GONE);
                holder.coupleAvatar1.setData(avatar1, 0, gender1, uid1, nameFirst1, sizeSmall);
                // Same binding as the first avatar, but with 4 as the second argument instead of
                // 0.
                holder.coupleAvatar2.setData(avatar2, 4, gender2, uid2, nameFirst2, sizeSmall);
                holder.coupleAvatar1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            List<UserInfoResponse> usersList = bean.getUserInfoResponseList();
                            if (usersList != null && usersList.size() > 0) {
                                UserInfoResponse userInfoResponse = usersList.get(0);
                                if (userInfoResponse != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("parcelable_obj", userInfoResponse);
                                    bundle.putBoolean("is_from_notification", true);
                                    bundle.putString("msg_id", bean.getId());
                                    ((BaseActivity) context).startActivityFromBottom(ProfileActivity.class, bundle);
                                    AppApplication.trackEventName("ns_avatar_click");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Opens the profile of the user at index 1, and needs at least two entries in the
                // bean's user list.
                holder.coupleAvatar2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            List<UserInfoResponse> usersList = bean.getUserInfoResponseList();
                            if (usersList != null && usersList.size() > 1) {
                                UserInfoResponse userInfoResponse = usersList.get(1);
                                if (userInfoResponse != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("parcelable_obj", userInfoResponse);
                                    bundle.putBoolean("is_from_notification", true);
                                    bundle.putString("msg_id", bean.getId());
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



            // Content taps go to the listener regardless of status, and the event is tracked only
            // when a listener is set.
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onWordClick(bean);
                        AppApplication.trackEventName("ns_word_click");
                    }
                }
            });

            // Visibility is set for every toggled view in both branches so a recycled holder never
            // keeps the previous row's buttons, bar or label.
            if(0 == status){
                holder.stateText.setVisibility(View.GONE);
                holder.warningIcon.setVisibility(View.GONE);
                holder.leftBar.setVisibility(View.VISIBLE);
                holder.background.setVisibility(View.VISIBLE);
                // A selected pending row swaps both buttons for the loading bar until it is
                // deselected or its status changes.
                if (isItemSelected(position)) {
                    holder.loadingBar.setVisibility(View.VISIBLE);
                    holder.acceptedLayout.setVisibility(View.GONE);
                    holder.refuseLayout.setVisibility(View.GONE);
                } else {
                    holder.loadingBar.setVisibility(View.GONE);
                    holder.acceptedLayout.setVisibility(View.VISIBLE);
                    holder.refuseLayout.setVisibility(View.VISIBLE);
                }
                holder.acceptedLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            listener.onAccept(bean);
                            AppApplication.trackEventName("ns_accept_click");
                        }
                    }
                });
                holder.refuseLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            listener.onDecline(bean);
                            AppApplication.trackEventName("ns_decline_click");
                        }
                    }
                });
            }else {
                holder.stateText.setVisibility(View.VISIBLE);
                String state = "";
                holder.warningIcon.setVisibility(View.GONE);
                // Status 1 shows the accepted text in green and 2 the declined text in red. 406
                // and 409 show the warning icon with empty text, and any other value shows an
                // empty label without the icon.
                switch (status){
                    case 1:
                        state = ResourceUtil.getStringById(R.string.seeking_accepted);
                        holder.stateText.setTextColor(ResourceUtil.getColorById(R.color.font_color_green));
                        break;
                    case 2:
                        state = ResourceUtil.getStringById(R.string.common_declined);
                        holder.stateText.setTextColor(ResourceUtil.getColorById(R.color.color_d72323));
                        break;
                    case 409:
                    case 406:
                        holder.warningIcon.setVisibility(View.VISIBLE);
                        break;
                }
                holder.stateText.setText(state);
                // The left bar and background show only on pending rows. Buttons and the loading
                // bar are hidden whatever the selection state.
                holder.leftBar.setVisibility(View.GONE);
                holder.background.setVisibility(View.GONE);
                holder.acceptedLayout.setVisibility(View.GONE);
                holder.refuseLayout.setVisibility(View.GONE);
                holder.loadingBar.setVisibility(View.GONE);
            }
        }

        // The last row's divider spans the full width, and others are inset 30 dp; e.g. with 5
        // items, position 4 gets margin 0.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.dividerLine.getLayoutParams();
        if(items.size() - 1 == position){
            params.leftMargin = 0;
        }else {
            params.leftMargin = DisplayUtils.dipToPixel(AppApplication.getInstance(),30);
        }
        holder.dividerLine.setLayoutParams(params);

        // Picks one of two color sets for time, name, info and divider text on each bind, so a
        // changed setting shows up as rows rebind.
        boolean isAlwaysAllowed = UserSessionStore.isAlwaysAllowed();
        if(isAlwaysAllowed){
            holder.timeText.setTextColor(ResourceUtil.getColorById(R.color.color_838));
            holder.nameText.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
            holder.infoText.setTextColor(ResourceUtil.getColorById(R.color.color_838));
            holder.dividerLine.setBackgroundColor(ResourceUtil.getColorById(R.color.divider_line_color_dark));
        }else {
            holder.timeText.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            holder.nameText.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            holder.infoText.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            holder.dividerLine.setBackgroundColor(ResourceUtil.getColorById(R.color.divider_line_color));
        }
    }

    /**
     * Refreshes every row whose user list, built the same way as in onBindViewHolder, contains
     * userId; the inner break notifies each row at most once.
     */
    public void notifyUserChanged(String userId){
        if(TextUtils.isEmpty(userId) || items == null){
            return;
        }
        int size = items.size();
        for(int i=0;i<size;i++){
            NotificationBean notificationBean = items.get(i);
            if(notificationBean != null){
                List<UserInfoResponse> usersList = notificationBean.createUserInfoResponseList(notificationBean.getUsersList());
                if(usersList != null){
                    for(UserInfoResponse user : usersList){
                        if(user != null && userId.equals(user.getId())){
                            notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Ignores indexes that are out of range or not selected; only a match triggers the re-sort and
     * full refresh.
     */
    public void deselectItem(int index) {
        if (selectedPositions == null || items == null) {
            return;
        }
        if (index < 0 || index >= items.size()) {
            return;
        }
        // Stops at the first matching entry, so an index selected twice stays selected after one
        // call.
        Iterator<Integer> iterator = selectedPositions.iterator();
        while (iterator.hasNext()) {
            Integer position = iterator.next();
            if (position != null && position == index) {
                iterator.remove();
                // Removing a selection re-sorts the whole list by NotificationBean's natural
                // order, so the bean must stay Comparable. The other selections follow their
                // notifications to the new indexes, and every row is refreshed afterwards.
                List<NotificationBean> selectedItems = new ArrayList<>();
                // Beans are saved before sorting because the indexes stop being valid once the
                // list is reordered.
                for (Integer selected : selectedPositions) {
                    if (selected != null && selected >= 0 && selected < items.size()) {
                        selectedItems.add(items.get(selected));
                    }
                }
                sortItem();
                selectedPositions.clear();
                for (NotificationBean selectedItem : selectedItems) {
                    // indexOf returns the first element equal to the saved bean, which becomes the
                    // new selected index.
                    selectedPositions.add(items.indexOf(selectedItem));
                }
                // A full refresh is needed because sorting can move any row.
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Deselects only the first row with a matching id, then hands the index to deselectItem, which
     * may re-sort the list.
     */
    public void deselectItemById(@NonNull String msgId) {
        if (items != null) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                NotificationBean notificationBean = items.get(i);
                if (msgId.equals(notificationBean.getId())) {
                    deselectItem(i);
                    return;
                }
            }
        }
    }

    /**
     * Removes only the first row with a matching id; exceptions during removal are printed and the
     * method still returns.
     */
    public void removeItemById(@NonNull String msgId) {
        if (items != null) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                NotificationBean notificationBean = items.get(i);
                if (msgId.equals(notificationBean.getId())) {
                    try {
                        items.remove(i);
                        if (selectedPositions != null) {
                            // Walks backward so remove(k), which removes by position since k is an
                            // int, doesn't skip the next entry. E.g. removing i=2 with selections
                            // [1,2,5] gives [1,4].
                            for (int k = selectedPositions.size() - 1; k >= 0; k--) {
                                Integer selected = selectedPositions.get(k);
                                if (selected != null && selected == i) {
                                    selectedPositions.remove(k);
                                } else if (selected != null && selected > i) {
                                    selectedPositions.set(k, selected - 1);
                                }
                            }
                        }
                        // Rows after the removed one are rebound too, because their positions
                        // drive isItemSelected and the last-row divider. E.g. removing index 2 of
                        // 5 leaves 4 rows and refreshes positions 2 and 3.
                        notifyItemRemoved(i);
                        // When the last row was removed, i equals the new size and there is
                        // nothing after it to refresh.
                        if (i != items.size()) {
                            notifyItemRangeChanged(i, items.size() - i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
        }
    }

    /**
     * Returns the updated bean, or null if the list is null, the id is empty or nothing matches.
     */
    public NotificationBean updateStatusById(@NonNull String msgId, int status) {
        if (items == null || TextUtils.isEmpty(msgId)) {
            return null;
        }
        int size = items.size();
        for (int i = 0; i < size; i++) {
            NotificationBean bean = items.get(i);
            if (msgId.equals(bean.getId())) {
                bean.setStatus(status);
                // A full refresh follows the status change, so the row switches between buttons
                // and state label, and the unread count seen by callers changes.
                notifyDataSetChanged();
                return bean;
            }
        }
        return null;
    }

    /**
     * Sorts in place by NotificationBean's natural order, a stable sort. It neither notifies the
     * view nor moves selectedPositions, so a direct caller must do both.
     */
    public void sortItem(){
        if (items != null){
            Collections.sort(items);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any items exist.
        return items == null ? 0 : items.size();
    }

    /**
     * Looks up every child view once per inflated row; bind writes the notification title into
     * nameText.
     */
    class NotificationViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout contentLayout;
        ImageView warningIcon;
        View leftBar,background;
        AvatarView avatar, coupleAvatar1, coupleAvatar2;
        FontSemiBoldTextView titleText, nameText, infoText, timeText, stateText;
        FrameLayout acceptedLayout, refuseLayout;
        View dividerLine;
        ProgressBar loadingBar;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            warningIcon = itemView.findViewById(R.id.iv_warning);
            contentLayout = itemView.findViewById(R.id.layout_content);
            leftBar = itemView.findViewById(R.id.view_left_bar);
            background = itemView.findViewById(R.id.view_bg);
            avatar = itemView.findViewById(R.id.iv_avatar);
            coupleAvatar1 = itemView.findViewById(R.id.iv_couple_avatar_1);
            coupleAvatar2 = itemView.findViewById(R.id.iv_couple_avatar_2);
            titleText = itemView.findViewById(R.id.tv_title);
            nameText = itemView.findViewById(R.id.tv_name);
            infoText = itemView.findViewById(R.id.tv_info);
            timeText = itemView.findViewById(R.id.tv_time);
            stateText = itemView.findViewById(R.id.tv_state);
            acceptedLayout = itemView.findViewById(R.id.layout_accepted);
            refuseLayout = itemView.findViewById(R.id.layout_refuse);
            dividerLine = itemView.findViewById(R.id.view_divider_line);
            loadingBar = itemView.findViewById(R.id.pb_loading);
        }
    }
}
