/*
 * Shows users in rows that can be swiped open to reveal an unblock menu. onCreateViewHolder
 * inflates item_block_list, and BlockViewHolder looks up the row's views once. onBindViewHolder
 * fills a row from the UserInfoResponse at its position and wires two taps: a tap on the row opens
 * ProfileActivity, and a tap on the unblock menu closes the swipe menu and hands the user to the
 * UnblockListener given to the constructor. The adapter keeps the caller's list itself rather than
 * a copy, so changes to that list show once the adapter is notified.
 */
package com.calnodor.unicorn.module.block_list.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.common.ActiveBean;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.profile.ProfileActivity;
import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.SwipeMenuLayout;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;

import datingorhookup.theunicorn.threesomechat.R;

import util.LogUtil;

import java.util.List;

public class BlockListAdapter extends RecyclerView.Adapter<BlockListAdapter.BlockViewHolder> {
    private Context context;
    /**
     * May be null; getItemCount then reports no rows.
     */
    private List<UserInfoResponse> userList;
    /**
     * May be null; the unblock tap checks it before calling.
     */
    private UnblockListener listener;

    public BlockListAdapter(Context context, List<UserInfoResponse> userList, UnblockListener listener) {
        this.context = context;
        this.userList = userList;
        this.listener = listener;
    }

    /**
     * Holds the row's views found once at creation, so binding a reused row needs no view lookups.
     */
    class BlockViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        SwipeMenuLayout swipeMenuLayout;
        View bgView;
        AvatarView avatarView;
        FontBoldTextView nameView;
        FontRegularTextView infoView;
        LinearLayout unblockMenuLayout;
        public BlockViewHolder(View itemView) {
            super(itemView);
            swipeMenuLayout = itemView.findViewById(R.id.layout_swipe);
            bgView = itemView.findViewById(R.id.view_bg);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
            infoView = itemView.findViewById(R.id.tv_info);
            rootLayout = itemView.findViewById(R.id.layout_root);
            unblockMenuLayout = itemView.findViewById(R.id.layout_menu_unblock);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull BlockViewHolder holder, int position) {

        // A null entry skips everything inside the if, so a reused row keeps what it last showed,
        // apart from the background refresh at the end.
        UserInfoResponse user = userList.get(position);
        if(null != user){
            user.getId();
            String ava = user.getAvatarOnlyUrl();
            String name = user.getName();
            int gender = user.getGender();
            String cityName = user.getCity();
            ActiveBean activeBean = user.getActive();
            // With no active info, ac stays 0, which takes the default branch and clears the
            // online mark.
            int ac = 0;
            if (activeBean != null){
                ac = activeBean.getCode();
            }
            holder.nameView.setText(name);
            holder.avatarView.setData(ava, user);
            // Code 1 marks online and code 2 marks recently active; case 2 calls only
            // setRecentlyActive and does not call setOnline(false).
            switch (ac) {
                case 1:
                    //显示在线
                    holder.avatarView.setOnline(true);
                    break;
                case 2:
                    //显示最近在线
                    holder.avatarView.setRecentlyActive(true);
                    break;
                default:

                    holder.avatarView.setOnline(false);
                    break;
            }

            // UserSessionStore builds the short subtitle from gender, age, partner flag, city and
            // whole-number distance.
            String subTitle = UserSessionStore.buildProfileSubtitleShort(
                        gender,
                        user.getAge(),
                        user.havePartner(),
                        cityName,
                        user.getDistanceInt()
                );
            holder.infoView.setText(subTitle);
            holder.nameView.setText(name);
            
            // The context passed to the constructor must be a BaseActivity, or the cast in this
            // handler throws ClassCastException on tap.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Only the id and avatar are copied into a new object, which is sent under
                    // "parcelable_obj" with "is_from_block_list" set to true.
                    UserInfoResponse res = new UserInfoResponse();
                    res.setId(user.getId());
                    res.setAvatar(user.getAvatar());
                    bundle.putParcelable("parcelable_obj",res);
                    bundle.putBoolean("is_from_block_list",true);
                    ((BaseActivity) context).startActivityFromBottom(ProfileActivity.class, bundle);
                }
            });
            // The background view is made visible but fully transparent (alpha 0) on every bind.
            holder.bgView.setVisibility(View.VISIBLE);
            holder.bgView.setAlpha(0);
            // Only swipe progress is acted on, and only by logging the ratio; the open and close
            // callbacks do nothing.
            holder.swipeMenuLayout.setOnSwipeMenuListener(new SwipeMenuLayout.SwipeMenuListener() {
                @Override
                public void onSwipeProgress(float ratioLeft) {
                    LogUtil.logTag("ratioX="+ratioLeft);
                }

                @Override
                public void onSwipeOpen() {

                }

                @Override
                public void onSwipeClose() {

                }
            });

            holder.unblockMenuLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is closed before the listener runs, so the row is not left open;
                    // the listener gets the user captured when this row was bound.
                    holder.swipeMenuLayout.closeMenu();
                    if (null != listener){
                        listener.onUnblock(user);
                    }
                }
            });

        }

        // Runs for every row, including rows whose entry is null.
        holder.avatarView.updateOnlineBackground();
    }

    @NonNull
    @Override
    public BlockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the view takes layout params from the parent but RecyclerView
        // attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_block_list,parent,false);
        return new BlockViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return null == userList ? 0 : userList.size();
    }

    public interface UnblockListener{
        void onUnblock(UserInfoResponse user);
    }
}
