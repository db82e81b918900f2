/*
 * Shows a vertical list of groups, each row holding a horizontal looping carousel built from the
 * group's description, its members' photos and a member card, plus join, instant-chat and more
 * buttons. onBindViewHolder turns one GroupInfoSimpleBean into a fresh list of SeekingListItemBean
 * entries and a fresh SeekingItemListAdapter on every bind, and forwards taps and carousel events
 * to OnGroupActionListener. Even and odd rows differ in carousel order and snap alignment. The
 * public mutators edit the groups list in place and notify the matching rows so they rebind. Local
 * membership is marked by adding a member whose joinWay is -1, which hasCurrentUserInGroup checks.
 */
package com.calnodor.unicorn.module.main.hunters.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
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

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.common.vp.LooperLayoutManager;
import com.calnodor.unicorn.common.vp.StartLinearSnapHelper;
import com.calnodor.unicorn.entity.common.GroupInfoSimpleBean;
import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.entity.common.SeekingListItemBean;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.shadow.ShadowLayout;

import datingorhookup.theunicorn.threesomechat.R;

import util.DisplayUtils;
import util.LogUtil;
import util.RecyclerViewUtil;
import util.ResourceUtil;
import util.TextGradientUtil;

import java.util.ArrayList;
import java.util.List;

public class SeekingListAdapter extends RecyclerView.Adapter<SeekingListAdapter.GroupViewHolder> {
    private Context context;
    /**
     * Held by reference; the add, remove and membership methods change this same list.
     */
    private List<GroupInfoSimpleBean> groups;
    /**
     * May be null; every callback below checks it before forwarding.
     */
    private OnGroupActionListener listener;

    public interface OnGroupActionListener {
        void onMemberClick(UserInfoResponse user);

        void onInstantChatClick(String userId);

        void onJoinClick(GroupInfoSimpleBean group);

        void onMoreClick(GroupInfoSimpleBean group);

        /**
         * Receives the carousel's count, the group id, the carousel entry list, and whether the
         * current user is in the group at the moment of the call.
         */
        void onGroupMediaScrolled(int scrolledNum, String groupId, ArrayList<SeekingListItemBean> list, boolean isJoin);
    }

    public SeekingListAdapter(Context context, List<GroupInfoSimpleBean> groups, OnGroupActionListener listener) {
        this.context = context;
        this.groups = groups;
        this.listener = listener;
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_seeking_list, parent, false);
        return new GroupViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        // Only IllegalStateException is caught, such as one from attaching a snap helper; any
        // other exception still propagates.
        try {
            GroupInfoSimpleBean group = groups.get(position);
            if (group != null) {
                String groupId = group.getId();
                String desc = group.getDescription();
                String city = group.getCity();
                // 组里的用户找人信息
                String lookingFor = group.getLookingFor();
                // dis is the group's own distance shown on the text card; disLookingFor is the
                // search distance used in the looking-for sentence.
                float dis = group.getDistance();
                float disLookingFor = group.getLookingForDistance();
                LogUtil.logDebug("okhttp", "lookingFor=" + lookingFor);
                LogUtil.logDebug("okhttp", "disLookingFor=" + disLookingFor);
                List<Integer> genders = group.getGenders(); // 期望找到的性别
                int minAge = group.getMinAge();
                int maxAge = group.getMaxAge();
                // A value of 1 hides the instant-chat button; any other value shows it.
                if (group.getViewInstantChat() == 1) {
                    holder.instantChatView.setVisibility(View.GONE);
                } else {
                    holder.instantChatView.setVisibility(View.VISIBLE);
                }

                String genderStr = UserSessionStore.getGenderDisplayList(genders);
                String disStr = UserSessionStore.formatDistanceText(disLookingFor);
                // The group's lookingFor is replaced here and only logged above. An upper age of
                // 55 or more is shown as "55+": minAge 25 and maxAge 60 format with "25" and
                // "55+", while maxAge 40 formats with "25" and "40".
                if (maxAge >= 55) {
                    lookingFor = String.format(ResourceUtil.getStringById(R.string.seeking_looking_for_genders_aged_age_min_to_age_max_within_distance), genderStr, minAge + "", "55+", disStr);
                } else {
                    lookingFor = String.format(ResourceUtil.getStringById(R.string.seeking_looking_for_genders_aged_age_min_to_age_max_within_distance), genderStr, minAge + "", maxAge + "", disStr);
                }
                // Collects photos from the first two displayed members, first member's then
                // second's.
                List<MediaBean> medias = new ArrayList<>();

                String avatar1 = "";
                String name1 = "";
                String avatar2 = "";
                String name2 = "";
                UserInfoResponse user1 = null;
                UserInfoResponse user2 = null;

                // Only the first two members other than the current user are used; missing slots
                // keep empty names and avatars and null users.
                List<UserInfoResponse> members = group.getDisplayMembersWithoutCurUser();
                if (members != null) {
                    int memberSize = members.size();
                    if (memberSize > 0) {
                        user1 = members.get(0);
                        if (user1 != null) {
                            avatar1 = user1.getAvatarOnlyUrl();
                            name1 = user1.getName();
                            medias.addAll(user1.getMedias());
                        }
                    }
                    if (memberSize > 1) {
                        user2 = members.get(1);
                        if (user2 != null) {
                            avatar2 = user2.getAvatarOnlyUrl();
                            name2 = user2.getName();
                            medias.addAll(user2.getMedias());
                        }
                    }

                }
                // The text card is always first; row parity then decides whether photos come
                // before or after the member card.
                ArrayList<SeekingListItemBean> itemBeans = new ArrayList<>();
                SeekingListItemBean itemBean = new SeekingListItemBean();
                itemBean.setType(0);
                itemBean.setDesc(desc);
                itemBean.setDistance(dis);
                itemBean.setLocation(city);
                itemBeans.add(itemBean);
                // For two members with 2 and 1 photos, an even row yields [text, photo, photo,
                // photo, member card] and an odd row yields [text, member card, photo, photo,
                // photo].
                if (position % 2 == 0) {
                    itemBean.setCover2(false);
                    int mediaSize = medias.size();
                    if (mediaSize > 0) {
                        for (int i = 0; i < mediaSize; i++) {
                            MediaBean mediaBean = medias.get(i);
                            SeekingListItemBean mediaItemBean = new SeekingListItemBean();
                            mediaItemBean.setType(1);
                            mediaItemBean.setMediaUrl(mediaBean.getDisplayUrl());
                            itemBeans.add(mediaItemBean);
                        }
                    }


                    //users

                    SeekingListItemBean userItemBean = new SeekingListItemBean();
                    userItemBean.setType(2);
                    userItemBean.setLookingFor(lookingFor);
                    userItemBean.setAvatar1(avatar1);
                    userItemBean.setAvatar2(avatar2);
                    userItemBean.setName1(name1);
                    userItemBean.setName2(name2);
                    userItemBean.setUserBean1(user1);
                    userItemBean.setUserBean2(user2);
                    itemBeans.add(userItemBean);
                } else {
                    itemBean.setCover2(true);
                    SeekingListItemBean userItemBean = new SeekingListItemBean();
                    userItemBean.setType(2);
                    userItemBean.setLookingFor(lookingFor);
                    userItemBean.setAvatar1(avatar1);
                    userItemBean.setAvatar2(avatar2);
                    userItemBean.setName1(name1);
                    userItemBean.setName2(name2);
                    userItemBean.setUserBean1(user1);
                    userItemBean.setUserBean2(user2);
                    itemBeans.add(userItemBean);
                    int mediaSize = medias.size();
                    if (mediaSize > 0) {
                        for (int i = 0; i < mediaSize; i++) {
                            MediaBean mediaBean = medias.get(i);
                            SeekingListItemBean mediaItemBean = new SeekingListItemBean();
                            mediaItemBean.setType(1);
                            mediaItemBean.setMediaUrl(mediaBean.getDisplayUrl());
                            itemBeans.add(mediaItemBean);
                        }
                    }
                }


                // A new inner adapter is made on every bind, and its callbacks capture this bind's
                // group and groupId.
                SeekingItemListAdapter itemAdapter = new SeekingItemListAdapter(context, itemBeans, new SeekingItemListAdapter.ItemActionListener() {
                    @Override
                    public void onUserClick(UserInfoResponse user) {
                        if (listener != null) {
                            listener.onMemberClick(user);
                        }
                    }

                    @Override
                    public void onItemClick(int scrolledNum, ArrayList<SeekingListItemBean> list) {
                        if (listener != null) {
                            // Membership is read when the event fires, not when the row was bound.
                            boolean isJoin = group.hasCurUser();
                            listener.onGroupMediaScrolled(scrolledNum, groupId, list, isJoin);
                        }
                    }
                });
                // A recycled RecyclerView still holds the previous bind's snap helper as its fling
                // listener; SnapHelper.attachToRecyclerView throws IllegalStateException if one is
                // already set, so both are cleared first.
                holder.recyclerView.clearOnScrollListeners();
                holder.recyclerView.setOnFlingListener(null);
                LooperLayoutManager mLayoutManager = new LooperLayoutManager(context);
                mLayoutManager.setLoopEnabled(true);
                StartLinearSnapHelper snapHelper = new StartLinearSnapHelper();
                // The layout manager and snap helper get the same alignment flag so snapping lands
                // where the layout aligns items: start on odd rows, not start on even rows.
                if (position % 2 == 0) {
                    mLayoutManager.setAlignStart(false);
                    snapHelper.setAlignStart(false);
                } else {
                    mLayoutManager.setAlignStart(true);
                    snapHelper.setAlignStart(true);
                }
                snapHelper.attachToRecyclerView(holder.recyclerView);
                holder.recyclerView.setLayoutManager(mLayoutManager);
                holder.recyclerView.setAdapter(itemAdapter);
                // The joined label stays hidden unless startJoinAnimation shows it below.
                holder.joinedText.setVisibility(View.GONE);
                // Captured at bind time. A tap on an already joined row does nothing; otherwise it
                // shows the spinner and hides the join text and icon until the row is rebound, for
                // example after addCurrentUserToGroup notifies it.
                final boolean hasCurUser = group.hasCurUser();
                holder.joinLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            if (!hasCurUser) {
                                holder.loadingView.setVisibility(View.VISIBLE);
                                holder.joinText.setVisibility(View.GONE);
                                holder.joinIcon.setVisibility(View.INVISIBLE);
                                listener.onJoinClick(group);

                            }
                        }
                    }
                });

                holder.instantChatView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The instant-chat callback gets the group owner's id, not the group.
                            listener.onInstantChatClick(group.getOwnerId());
                        }
                    }
                });
                holder.moreShadowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onMoreClick(group);
                        }
                    }
                });
                //initial
                holder.loadingView.setVisibility(View.GONE);
                // Resets spinner, icon and slide offset left by a previous bind or animation,
                // because holders are reused across groups.
                holder.joinText.setVisibility(View.GONE);
                holder.joinIcon.setVisibility(View.VISIBLE);
                holder.moveLayout.setTranslationX(0);
                holder.moreIcon.setVisibility(View.VISIBLE);
                // In the joined state the icon depends on the mode; outside isAlwaysAllowed mode
                // the background, join-text gradient and more icon also change before the slide
                // animation runs.
                if (hasCurUser) {
                    if (UserSessionStore.isAlwaysAllowed()) {
                        holder.joinIcon.setImageResource(R.drawable.icon_seeking_joined);
                    }else {
                        holder.joinLayout.setBackgroundResource(R.drawable.ic_joined_bg);
                        holder.joinIcon.setImageResource(R.drawable.ic_joined);
                        int tw = ResourceUtil.getColorById(R.color.btn_bg_gradient_start_color);
                        int end = ResourceUtil.getColorById(R.color.color_d72323);
                        TextGradientUtil.applyGradient(holder.joinText, tw, end);
                        holder.moreIcon.setVisibility(View.GONE);
                    }

                    // Runs on every bind of a joined row, so a recycled or refreshed row replays
                    // the slide.
                    startJoinAnimation(holder);
                } else {
                    if (UserSessionStore.isAlwaysAllowed()) {
                        holder.joinIcon.setImageResource(R.drawable.icon_add_friend);
                    } else {
                        holder.joinIcon.setImageResource(R.drawable.ic_join);
                        holder.joinLayout.setBackgroundResource(R.drawable.bg_gradient_btn_rc_40);
                    }

                    // The not-joined branch restores alpha 1 and clickability on the more button,
                    // because startJoinAnimation leaves it at alpha 0 and unclickable.
                    holder.joinText.setText(ResourceUtil.getStringById(R.string.common_join));
                    holder.moreShadowView.setVisibility(View.VISIBLE);
                    holder.moreShadowView.setClickable(true);
                    holder.moreShadowView.setAlpha(1f);
                }


            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    /**
     * Caches each row's views and configures its carousel once at creation rather than on every
     * bind.
     */
    class GroupViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout rootLayout;
        private RecyclerView recyclerView;
        private ImageView moreIcon;
        private LinearLayout moveLayout;
        private ShadowLayout instantChatView;
        private FontBoldTextView joinedText;
        private ShadowLayout moreShadowView;
        private RelativeLayout joinLayout;
        private ImageView joinIcon;
        private FontBoldTextView joinText;
        private ProgressBar loadingView;

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.layout_root);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            moreIcon = itemView.findViewById(R.id.iv_more);
            moveLayout = itemView.findViewById(R.id.move_layout);
            instantChatView = itemView.findViewById(R.id.iv_instant_chat);
            joinedText = itemView.findViewById(R.id.tv_joined);
            moreShadowView = itemView.findViewById(R.id.iv_more_shadow);
            joinLayout = itemView.findViewById(R.id.layout_join);
            joinIcon = itemView.findViewById(R.id.iv_join);
            joinText = itemView.findViewById(R.id.tv_join);
            loadingView = itemView.findViewById(R.id.pb_loading);
            // Caps the carousel's fling velocity at 6000; nested scrolling is disabled so the
            // carousel's scrolling is not passed on to the vertical list.
            RecyclerViewUtil.setMaxFlingVelocity(recyclerView, 6000);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
        }
    }


    /**
     * Plays four 600 ms animators together: the more button fades from 1 to 0, the joined label
     * fades from 0 to 1 and slides from 115dp to 65dp, and moveLayout slides from 0 to 65dp. When
     * they end, the more button is made unclickable.
     */
    private void startJoinAnimation(@NonNull GroupViewHolder holder) {
        holder.joinedText.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator Alpha1 = ObjectAnimator.ofFloat(holder.moreShadowView, "alpha", 1.0f, 0.0f);
        Alpha1.setDuration(600);// 设置动画执行的总时长
        ObjectAnimator Alpha2 = ObjectAnimator.ofFloat(holder.joinedText, "alpha", 0.0f, 1.0f);
        Alpha2.setDuration(600);// 设置动画执行的总时长
        ObjectAnimator moveAnim1 = ObjectAnimator.ofFloat(holder.moveLayout, "translationX", 0f, DisplayUtils.dipToPixel(context, 65f));
        ObjectAnimator moveAnim2 = ObjectAnimator.ofFloat(holder.joinedText, "translationX",  DisplayUtils.dipToPixel(context, 115f), DisplayUtils.dipToPixel(context, 65f));

        moveAnim1.setDuration(600);
        moveAnim2.setDuration(600);

        // 四个动画同时播放
        animatorSet.playTogether(Alpha1, Alpha2, moveAnim1, moveAnim2);
        animatorSet.start();
        // The listener is added after start(), but it still fires because the animation ends on a
        // later frame.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                holder.moreShadowView.setClickable(false);
            }
        });
    }


    /**
     * Creates the list if it is null. Null data changes nothing; otherwise the groups are appended
     * and the whole list is rebound. An exception from addAll, for example when the list given to
     * the constructor cannot grow, is printed and swallowed.
     */
    public void addGroups(List<GroupInfoSimpleBean> data) {
        if (this.groups == null) {
            this.groups = new ArrayList<>();
        }
        try {
            int oldSize = this.groups.size();
            if (data != null) {
                this.groups.addAll(data);
                notifyDataSetChanged();
            }
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * groupId must be non-null. Every group with this id gets a placeholder member carrying the
     * current user's avatar and joinWay -1, and its row is rebound. Without a stored current user,
     * the placeholder is blank and its joinWay is not set to -1. The group's member list must be
     * non-null and modifiable.
     */
    public void addCurrentUserToGroup(String groupId) {
        if (this.groups != null) {
            int n = this.groups.size();
            for (int i = 0; i < n; i++) {
                GroupInfoSimpleBean group = this.groups.get(i);
                if (group != null && groupId.equals(group.getId())) {
                    UserInfoResponse addedMember = new UserInfoResponse();
                    UserInfoResponse curUser = UserSessionStore.getUserInfoResponse();
                    if (curUser != null) {
                        addedMember.setAvatar(curUser.getAvatarOnlyUrl());
                        addedMember.setJoinWay(-1);
                    }
                    group.getMembers().add(addedMember);
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Returns true only if some group with this id has a member whose joinWay is -1, the marker
     * set by addCurrentUserToGroup; a null list or no match gives false.
     */
    public boolean hasCurrentUserInGroup(String groupId) {
        if (this.groups != null) {
            int n = this.groups.size();
            for (int i = 0; i < n; i++) {
                GroupInfoSimpleBean group = this.groups.get(i);
                if (group != null && groupId.equals(group.getId())) {
                    List<UserInfoResponse> members = group.getMembers();
                    if (members != null) {
                        for (UserInfoResponse user : members) {
                            if (user != null && user.getJoinWay() == -1) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Removes only the first group with this id; the break also stops the loop from using n after
     * the list has shrunk.
     */
    public void removeGroupById(String groupId) {
        if (this.groups != null) {
            int n = this.groups.size();
            for (int i = 0; i < n; i++) {
                GroupInfoSimpleBean group = this.groups.get(i);
                if (group != null && groupId.equals(group.getId())) {
                    this.groups.remove(i);
                    notifyItemRemoved(i);
                    break;
                }
            }
        }
    }

    /**
     * Removes only the first group owned by this user, even if that user owns more than one group.
     */
    public void removeGroupByOwnerId(String userId) {
        if (this.groups != null) {
            int n = this.groups.size();
            for (int i = 0; i < n; i++) {
                GroupInfoSimpleBean group = this.groups.get(i);
                if (group != null && userId.equals(group.getOwnerId())) {
                    this.groups.remove(i);
                    notifyItemRemoved(i);
                    break;
                }
            }
        }
    }

    /**
     * Changes no data; every row with this id is rebound from its current bean, which rebuilds its
     * carousel and join state.
     */
    public void refreshGroupById(String groupId) {
        if (this.groups != null) {
            int n = this.groups.size();
            for (int i = 0; i < n; i++) {
                GroupInfoSimpleBean group = this.groups.get(i);
                if (group != null && groupId.equals(group.getId())) {
                    notifyItemChanged(i);
                }
            }
        }
    }

}
