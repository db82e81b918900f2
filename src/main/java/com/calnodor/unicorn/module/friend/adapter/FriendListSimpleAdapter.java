/*
 * Shows a friend list in a RecyclerView that can be narrowed by a name search and, once
 * enableSelection has been called, lets the user tick up to a set number of friends. Two lists are
 * kept: allFriends holds what the constructor received, and displayedFriends is what the filter
 * last published, which binding, selection lookup and getSelectedFriends all read. Selection is
 * stored as row positions and toggled by item clicks, and each change posts the new count on
 * EventBus; in search-select mode a click only posts the tapped user's id. Each published filter
 * result posts a GetFriendCountSuccessEvent carrying the visible count.
 */
package com.calnodor.unicorn.module.friend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.event.GetFriendCountSuccessEvent;
import com.calnodor.unicorn.entity.event.SelectFriendCountChangeEvent;
import com.calnodor.unicorn.entity.realm.AvatarAndNameBean;
import com.calnodor.unicorn.entity.realm.FriendBean;
import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;

import datingorhookup.theunicorn.threesomechat.R;

import util.LogUtil;
import util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class FriendListSimpleAdapter extends RecyclerView.Adapter<FriendListSimpleAdapter.FriendViewHolder> implements Filterable {
    /**
     * Rows currently shown. It starts as the same list object as allFriends and is replaced by
     * each published filter result.
     */
    private List<FriendBean> displayedFriends;
    /**
     * Full source list. The filter always searches this one, so an earlier search never narrows a
     * later one.
     */
    private List<FriendBean> allFriends;
    private Context context;
    private boolean selectMode;
    /**
     * Upper bound on selectedPositions.size(). Both toggleSelection and selectById refuse to add
     * once it is reached.
     */
    private int maxSelectCount = 1;
    /**
     * Row indexes into displayedFriends, not ids, so they point at whatever rows are shown when
     * read. It stays null until enableSelection or the first toggle creates it.
     */
    private List<Integer> selectedPositions;
    /**
     * When true, a click posts the user id instead of changing the selection.
     */
    private boolean searchSelect;
    private List<String> disabledIds; // 禁用的用户ID列表

    public FriendListSimpleAdapter(Context context, List<FriendBean> friends) {
        this.context = context;
        this.allFriends = friends;
        this.displayedFriends = friends;
    }

    /**
     * An empty or null id, or no list set, never counts as disabled.
     */
    private boolean isDisabledId(String id) {
        return !TextUtils.isEmpty(id) && disabledIds != null && disabledIds.contains(id);
    }

    /**
     * Linear scan of selectedPositions. A negative position is never reported as selected.
     */
    private boolean isSelected(int position) {
        if (selectedPositions == null ) {
            return false;
        }
        int size = selectedPositions.size();
        if (position < 0) {
            return false;
        }
        for (int i = 0; i < size; i ++) {
            // Each stored Integer is unboxed to int here, so values compare by number rather than
            // by object identity.
            if (selectedPositions.get(i) == position) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the first entry equal to position. With an int argument, remove(i) removes by index,
     * not by value.
     */
    private void deselect(int position) {
        if (selectedPositions == null ) {
            return;
        }
        int size = selectedPositions.size();
        if (position < 0) {
            return;
        }
        for (int i = 0; i < size; i ++) {
            if (selectedPositions.get(i) == position) {
                selectedPositions.remove(i);
                return;
            }
        }
    }

    /**
     * Selecting past the limit is ignored. With maxSelectCount 1 and row 3 selected, tapping row 5
     * leaves only row 3 selected until row 3 is tapped off.
     */
    private void toggleSelection(int position) {
        if (selectedPositions == null) {
            selectedPositions = new ArrayList<>();
        }
        if (isSelected(position)) {
            deselect(position);
            notifyItemChanged(position);
        } else if (maxSelectCount > selectedPositions.size()) {
            selectedPositions.add(position);
            notifyItemChanged(position);
        }
    }

    /**
     * Finds the first displayed row whose id matches and adds it to the selection if it is not
     * already there and the limit allows. A null list, empty id or unknown id does nothing. Unlike
     * toggleSelection it never deselects, and it expects selectedPositions to exist already.
     */
    public void selectById(String currentMatchId) {
        if (displayedFriends == null || TextUtils.isEmpty(currentMatchId)) {
            return;
        }
        int index = -1;
        int size = displayedFriends.size();

        for (int i = 0; i < size; i++) {
            FriendBean bean = displayedFriends.get(i);
            if (bean == null) {
                continue;
            }
            if (currentMatchId.equals(bean.getId())) {
                index = i;
                break;
            }
        }

        if (index >= 0) {
            if (!isSelected(index) && maxSelectCount > selectedPositions.size()) {
                selectedPositions.add(index);
                notifyItemChanged(index);
            }
        }
    }

    /**
     * Turns stored positions into beans from displayedFriends and skips any position out of range
     * for the current list, e.g. position 7 after a search left 5 rows. Each returned bean gets
     * its avatar overwritten in place from the session cache when a cached entry exists.
     */
    public ArrayList<FriendBean> getSelectedFriends() {
        ArrayList<FriendBean> friends = new ArrayList<>();
        if (selectedPositions == null) {
            return friends;
        }
        int size = selectedPositions.size();
        for (int i = 0; i < size; i ++) {
            int pos = selectedPositions.get(i);
            if (pos >= 0 && pos < displayedFriends.size()) {
                FriendBean bean =  displayedFriends.get(pos);
                AvatarAndNameBean realmBean = UserSessionStore.getCachedAvatarAndName(bean.getId());
                if (realmBean != null) {
                    bean.setAvatar(realmBean.getAvatar());
                }
                friends.add(bean);
            }
        }
        return friends;
    }

    @Override
    public void onBindViewHolder(@NonNull FriendViewHolder holder, int position) {
        FriendBean bean = displayedFriends.get(position);
        if (bean == null) {
            return;
        }
        String userId = bean.getId();
        String avatar = bean.getAvatar();
        String avatarId = bean.getId();
        // When the session cache has an entry for this user id, its avatar replaces the bean's own
        // avatar.
        AvatarAndNameBean realmBean = UserSessionStore.getCachedAvatarAndName(avatarId);
        if (realmBean != null) {
            avatar = realmBean.getAvatar();
        }

        String name = bean.getName();
        bean.getRecent_online_at();
        bean.getIs_online();
        int gender = 0;
        // A gender string that is not a number falls back to 0 and is only logged.
        try {
            gender = Integer.parseInt(bean.getGender());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        int age = bean.getAgeInt();
        int distance = bean.getDistanceInt();

        String city = bean.getCity();

        holder.nameText.setText(name);
        holder.avatarView.setData(avatar, bean);

        // 1 marks the avatar online and 2 recently active; any other value clears the online flag.
        int onlineState = bean.getOnlineState();
        switch (onlineState) {
            case 1:
                holder.avatarView.setOnline(true);
                break;
            case 2:
                holder.avatarView.setRecentlyActive(true);
                break;
            default:
                holder.avatarView.setOnline(false);
                break;
        }

        String message = UserSessionStore.buildProfileSubtitleShort(gender, age, bean.havePartner(), city, distance);

        holder.infoText.setText(message);

        // Outside select mode the check mark is hidden. Inside it, the drawable reflects
        // isSelected, and an unselected row uses the dark or light variant according to
        // UserSessionStore.isAlwaysAllowed().
        if (selectMode) {
            holder.checkMark.setVisibility(View.VISIBLE);
            if (isSelected(position)) {
                holder.checkMark.setImageResource(R.drawable.bg_selected);
            } else {
                if (UserSessionStore.isAlwaysAllowed()) {
                    holder.checkMark.setImageResource(R.drawable.bg_unselect_dark);
                } else {
                    holder.checkMark.setImageResource(R.drawable.bg_unselect);
                }
            }
        } else {
            holder.checkMark.setVisibility(View.GONE);
        }

        // The listener captures this bind's position and ids, and every rebind installs a new one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDisabledId(userId)) {
                    return;
                }
                if (searchSelect) {
                    SelectFriendCountChangeEvent event = new SelectFriendCountChangeEvent();
                    event.setSearchSelect(true);
                    event.setUid(avatarId);
                    EventBus.getDefault().post(event);
                    return;
                }
                // The count posted after toggling is the size of getSelectedFriends(), which drops
                // positions outside the displayed list, so it can be lower than
                // selectedPositions.size().
                toggleSelection(position);
                SelectFriendCountChangeEvent event = new SelectFriendCountChangeEvent();
                event.setCount(getSelectedFriends().size());
                EventBus.getDefault().post(event);
            }
        });
        // Text colours follow the same isAlwaysAllowed() switch as the check mark drawable.
        if (UserSessionStore.isAlwaysAllowed()) {
            holder.nameText.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
            holder.infoText.setTextColor(ResourceUtil.getColorById(R.color.color_999));
        } else {
            holder.nameText.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            holder.infoText.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
        }
    }

    @NonNull
    @Override
    public FriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_friend_list_simple, parent, false);
        return new FriendViewHolder(view);
    }

    /**
     * Replaces the selection list on every call, so any rows picked earlier by taps or selectById
     * are dropped.
     */
    public void enableSelection(boolean enabled, int maxSelectCount) {
        this.selectMode = enabled;
        this.maxSelectCount = maxSelectCount;
        this.selectedPositions = new ArrayList<>();
    }

    @Override
    public android.widget.Filter getFilter() {
        return new android.widget.Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String searchString = charSequence.toString();
                List<FriendBean> result;
                if (TextUtils.isEmpty(searchString)) {
                    // An empty query publishes allFriends itself, not a copy.
                    result = allFriends;
                } else {
                    List<FriendBean> filteredList = new ArrayList<>();
                    // Case-insensitive substring match on the name, with beans that have no name
                    // left out. Searching "an" keeps "Anna" and "Dan".
                    for (FriendBean bean : allFriends) {
                        if (bean == null || bean.getName() == null) {
                            continue;
                        }
                        String name = bean.getName().toLowerCase();
                        searchString = searchString.toLowerCase();
                        if (name.contains(searchString)) {
                            filteredList.add(bean);
                        }
                    }
                    result = filteredList;
                }
                LogUtil.logDebug("okhttp", "performFiltering");

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swapping the list leaves selectedPositions untouched, so stored positions now
                // index into the new rows.
                displayedFriends = (ArrayList<FriendBean>) filterResults.values;
                LogUtil.logDebug("okhttp", "publishResults");

                // Posts the visible row count with the filter flag set to true.
                GetFriendCountSuccessEvent event = new GetFriendCountSuccessEvent();
                event.setCount(displayedFriends.size());
                event.setFilter(true);
                EventBus.getDefault().post(event);

                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return displayedFriends == null ? 0 : displayedFriends.size();
    }

    /**
     * Looks up the four child views of item_friend_list_simple once per holder.
     */
    class FriendViewHolder extends RecyclerView.ViewHolder {
        AvatarView avatarView;
        FontBoldTextView nameText;
        FontRegularTextView infoText;
        ImageView checkMark;
        public FriendViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameText = itemView.findViewById(R.id.tv_name);
            infoText = itemView.findViewById(R.id.tv_info);
            checkMark = itemView.findViewById(R.id.iv_check_mark);
        }
    }

    public void setSearchSelect(boolean searchSelect) {
        this.searchSelect = searchSelect;
    }

    /**
     * Kept by reference and read at click time, so later changes to that list apply without a
     * rebind.
     */
    public void setDisabledIds(List<String> disabledIds) {
        this.disabledIds = disabledIds;
    }
}
