/*
 * Fills a group member list through BaseQuickAdapter, one row per AvatarAndNameBean with avatar,
 * name and an action area chosen by the item's view_friend value. With status 0 the row shows an
 * add button that starts UpdateRelationshipService. Status 1 shows the sent-request badge, status
 * 2 shows a chat button that opens GroupChatActivity, and any other value hides all three.
 * Backgrounds and text colour switch on UserSessionStore.isAlwaysAllowed(). updateMemberInfo swaps
 * in a new bean for a uid and redraws only that row, which is how a changed friend status reaches
 * the screen. The click listener receives viewProfile for avatar taps and onItemClick after a chat
 * is opened.
 */
package com.calnodor.unicorn.common.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.realm.AvatarAndNameBean;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.main.chats.GroupChatActivity;
import com.calnodor.unicorn.service.UpdateRelationshipService;
import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import util.ResourceUtil;

import java.util.List;

public class MemberInfoAdapter extends BaseQuickAdapter<AvatarAndNameBean, BaseViewHolder> {

    private MemberListClickListener mMemberListClickListener;

    /**
     * Scans the data in order and replaces only the first bean whose uid equals userId; for
     * example, with [A, B, C] and B's uid, index 1 is replaced and only row 1 is rebound. If
     * nothing matches, nothing changes, and userId must not be null.
     */
    public void updateMemberInfo(String userId, AvatarAndNameBean info) {
        List<AvatarAndNameBean> dataList = getData();
        int size = dataList.size();
        for (int j = 0; j < size; j++) {
            AvatarAndNameBean dList = dataList.get(j);
            if (dList == null) {
                continue;
            }
            if (userId.equals(dList.getUid())) {
                dataList.set(j, info);
                notifyItemChanged(j);
                break;
            }
        }
    }

    @Override
    protected void  convert(@NonNull BaseViewHolder helper, AvatarAndNameBean item) {

        // A null item gets no binding at all.
        if (item == null) {
            return;
        }

        RelativeLayout layoutItem = (RelativeLayout) helper.getView(R.id.layout_item);
        AvatarView avatar = (AvatarView) helper.getView(R.id.iv_member_avatar);
        FontBoldTextView nameText = (FontBoldTextView) helper.getView(R.id.tv_member_name);
        LinearLayout addUserBtn = (LinearLayout) helper.getView(R.id.layout_add_user_btn);
        LinearLayout chatBtn = (LinearLayout) helper.getView(R.id.layout_chat_btn);
        LinearLayout addFriendRequestSentLayout = (LinearLayout) helper.getView(R.id.layout_add_friend_request_sent);

        ProgressBar addFriendProgress = (ProgressBar) helper.getView(R.id.add_friend_loading_progress);
        ImageView addFriendIcon = (ImageView) helper.getView(R.id.iv_add_friend);

        // The sent-request badge gets its dark background variant when isAlwaysAllowed() is true.
        if (UserSessionStore.isAlwaysAllowed()) {
            addFriendRequestSentLayout.setBackgroundResource(R.drawable.bg_common_gradient_rc_frame_40_dark);
        } else {
            addFriendRequestSentLayout.setBackgroundResource(R.drawable.bg_common_gradient_rc_frame_40);
        }

        String uid = item.getUid();

        String imId = item.getImId();

        String avatarImg = item.getAvatar();
        String name = item.getName();

        avatar.setData(avatarImg, item);

        nameText.setText(name);

        final String finalName = name;
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The profile is only a minimal UserInfoResponse carrying id, name and avatar,
                    // built from the row's own values at bind time.
                    UserInfoResponse userInfo = new UserInfoResponse();
                    userInfo.setId(uid);
                    userInfo.setName(finalName);
                    userInfo.setAvatar(avatarImg);

                    if (mMemberListClickListener != null) {
                        mMemberListClickListener.viewProfile(userInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        int friendStatus = item.getView_friend();

        final String finalAvatarImg = avatarImg;
        // Every branch sets the visibility of the add, chat and sent-request views itself, because
        // recycled rows may keep visibility from an earlier status.
        switch (friendStatus) {
            case 0:
                // 未添加好友
                addUserBtn.setVisibility(View.VISIBLE);
                addFriendIcon.setVisibility(View.VISIBLE);
                chatBtn.setVisibility(View.GONE);
                addFriendRequestSentLayout.setVisibility(View.GONE);
                addFriendProgress.setVisibility(View.GONE);

                addUserBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A visible progress bar marks a request already in flight, so repeated
                        // taps send only one add-friend request. The spinner stays until the row
                        // is rebound, for example by updateMemberInfo with the new status.
                        if (addFriendProgress.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        addFriendProgress.setVisibility(View.VISIBLE);
                        addFriendIcon.setVisibility(View.GONE);
                        // Starts the request with the application context and the member's uid, so
                        // it does not depend on this row's view.
                        UpdateRelationshipService.startAddFriend(AppApplication.getInstance(), uid);
                    }
                });
                break;
            case 1:
                //等待对方接受邀请
                addUserBtn.setVisibility(View.GONE);
                chatBtn.setVisibility(View.GONE);
                addFriendRequestSentLayout.setVisibility(View.VISIBLE);
                break;
            // 已经是好友
            case 2:
                addUserBtn.setVisibility(View.GONE);
                chatBtn.setVisibility(View.VISIBLE);
                addFriendRequestSentLayout.setVisibility(View.GONE);
                final String chatName = name;

                chatBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chat screen reads these keys; im_type is fixed at 1 for chats opened
                        // from this list.
                        Bundle bundle = new Bundle();
                        bundle.putString("avatar", finalAvatarImg);
                        bundle.putString("name", chatName);
                        bundle.putString("id", uid);
                        bundle.putString("im_id", imId);
                        bundle.putInt("im_type", 1);
                        GroupChatActivity.start(mContext, bundle);

                        // The listener is told only after the chat screen has been started.
                        if (mMemberListClickListener != null) {
                            mMemberListClickListener.onItemClick();
                        }
                    }
                });
                break;
            // Unknown status values show no action at all.
            default:
                addUserBtn.setVisibility(View.GONE);
                chatBtn.setVisibility(View.GONE);
                addFriendRequestSentLayout.setVisibility(View.GONE);
                break;
        }

        // The name colour follows the same isAlwaysAllowed() switch as the badge background.
        int textColor;
        if (UserSessionStore.isAlwaysAllowed()) {
            textColor = ResourceUtil.getColorById(R.color.color_f5f);
        } else {
            textColor = ResourceUtil.getColorById(R.color.font_color_primary);
        }
        nameText.setTextColor(textColor);
    }

    /**
     * Each row inflates item_member_info_list; a null list is passed straight to BaseQuickAdapter.
     */
    public MemberInfoAdapter(@Nullable List<AvatarAndNameBean> data) {
        super(R.layout.item_member_info_list, data);
    }

    public void setMemberListClickListener(MemberListClickListener listener) {
        mMemberListClickListener = listener;
    }

    /**
     * Lets the hosting screen react to a chat being opened and to an avatar tap.
     */
    public interface MemberListClickListener {

        void onItemClick();
        void viewProfile(UserInfoResponse bean);
    }
}
