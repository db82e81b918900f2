/*
 * Shows friends in a list, where each row has an avatar, an indicator view driven by the read-uid
 * list, and an instant-chat badge. Callers can also patch a single friend in place by uid. The
 * adapter keeps the list reference it was built with, and the update methods change entries in
 * that list and then redraw every row. Each update stops at the first entry whose id matches.
 */
package com.calnodor.unicorn.module.main.chats.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.realm.AvatarAndNameBean;
import com.calnodor.unicorn.entity.realm.FriendBean;
import com.calnodor.unicorn.widgets.custom.AvatarView;

import datingorhookup.theunicorn.threesomechat.R;

import java.util.ArrayList;

public class ChatFriendListAdapter extends BaseQuickAdapter<FriendBean, BaseViewHolder> {
    /**
     * Same reference passed to super; when it is null, all three update methods return without
     * doing anything.
     */
    private ArrayList<FriendBean> friends;
    public ChatFriendListAdapter(@Nullable ArrayList<FriendBean>  data) {
        super(R.layout.item_chat_firend_list, data);
        friends = data;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FriendBean item) {
      AvatarView ivIcon = helper.getView(R.id.iv);
     View onlineView = helper.getView(R.id.online_view);

        // Reset on every bind because rows are recycled and may still carry the previous friend's
        // state.
        ivIcon.setOnline(false);
        String friendAvatar = item.getAvatar();
        // A cached entry for the id overrides the item's avatar even if the cached avatar is
        // empty, in which case the gender fallback below is used.
        AvatarAndNameBean bean =  UserSessionStore.getCachedAvatarAndName(item.getId());
        if(null != bean){
            friendAvatar = bean.getAvatar();
        }

       if((null != friendAvatar) && (!friendAvatar.isEmpty())){
           ivIcon.setData(friendAvatar,item);
       }
       else {
           String gender = item.getGender();
           int genderType = 0;
           // A null or empty gender keeps 0, while a non-numeric value makes parseInt throw out of
           // convert.
           if(!TextUtils.isEmpty(gender)){
               genderType =  Integer.parseInt(gender);
           }
           // The first argument is always 0; only the parsed gender varies.
           ivIcon.setDataGender(0,genderType);
       }

        ArrayList<String> readUidLIst  = UserSessionStore.getReadUidList();
       boolean isOnline = false;
       // A friend whose id is in the list gets the view hidden (GONE); every other friend, and
       // every friend when the list is empty, shows it.
       if(!readUidLIst.isEmpty()){
            isOnline = readUidLIst.contains(item.getId());
        }

       if(isOnline){
           onlineView.setVisibility(View.GONE);
       }else {
           onlineView.setVisibility(View.VISIBLE);
       }

        // Only the exact string "1" shows the badge; getIsInstantChat must be non-null here.
        if(item.getIsInstantChat().equals("1")){
            helper.getView(R.id.chat_friend_instant).setVisibility(View.VISIBLE);
        }
        else  helper.getView(R.id.chat_friend_instant).setVisibility(View.GONE);



    }


    /**
    * 更新用户头像和在线状态
    */
    public void updateAvatarAndOnline(String uid, String avatar,int isOnline) {
        // Any exception is printed and not rethrown, so callers cannot tell whether the update
        // happened.
        try {
            if (friends == null || TextUtils.isEmpty(uid)) return;
            for (int i = 0, size = friends.size(); i < size; i++) {
                FriendBean item = friends.get(i);
                if (item == null || !uid.equals(item.getId())) continue;
                item.setAvatar(avatar);

                // Stored as a decimal string, so 1 becomes "1".
                item.setIs_online(""+isOnline);
                // Redraws every row, not only the one that changed.
                notifyDataSetChanged();
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 更新新的头像
     */
    public void updateAvatar(String uid, String avatar) {
        try {
            if (friends == null || TextUtils.isEmpty(uid)) return;
            for (int i = 0, size = friends.size(); i < size; i++) {
                FriendBean item = friends.get(i);
                if (item == null || !uid.equals(item.getId())) continue;
                item.setAvatar(avatar);
                notifyDataSetChanged();
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void replaceFriend(String uid,FriendBean newFriend) {
        try {
            if (friends == null || TextUtils.isEmpty(uid)) return;
            for (int i = 0, size = friends.size(); i < size; i++) {
                FriendBean item = friends.get(i);
                if (item == null || !uid.equals(item.getId())) continue;
                // Carries over the old entry's read flag so that a replacement does not reset it;
                // a null newFriend throws here, the catch swallows it, and the list is left
                // unchanged.
                newFriend.setRead(item.isRead());
                friends.set(i, newFriend);
                notifyDataSetChanged();
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



}
