/*
 * Binds a list of UserInfoResponse entries to swipeable rows inflated from item_block_list. Each
 * row shows the avatar with its activity state, the name and a subtitle built by UserSessionStore,
 * and opens ProfileActivity when tapped. Swiping reveals an unblock menu and fades a background
 * view in step with the swipe. Tapping the menu closes it before the row's user is passed to the
 * caller's OnUnblockListener. Theme colors are applied again on every bind.
 */
package com.calnodor.unicorn.module.signup.adapter;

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
import util.ResourceUtil;

import java.util.List;

/**
 * 更多性别列表 Adapter
 */
public class MoreGendersListAdapter extends RecyclerView.Adapter<MoreGendersListAdapter.MoreGendersViewHolder> {

    /**
     * Held by reference as given, not copied. A null list shows zero rows, and changes the caller
     * makes need a notify call on this adapter before they appear.
     */
    private List<UserInfoResponse> userList;
    private Context context;
    /**
     * May be null; in that case an unblock tap only closes the menu.
     */
    private OnUnblockListener listener;

    /**
     * The context must be a BaseActivity, because the row click casts it to one to open the
     * profile.
     */
    public MoreGendersListAdapter(Context context, List<UserInfoResponse> userList, OnUnblockListener listener) {
        this.context = context;
        this.userList = userList;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull MoreGendersViewHolder holder, int position) {
        // A null entry skips the content and listeners; only the theme colors below are applied to
        // the holder.
        UserInfoResponse beanL = userList.get(position);
        if (beanL != null) {
            beanL.getId();
            String avatar = beanL.getAvatarOnlyUrl();
            String name = beanL.getName();
            int gender = beanL.getGender();
            String city = beanL.getCity();
            ActiveBean active = beanL.getActive();
            // Stays 0 when the user has no ActiveBean, which the switch below treats as offline.
            int activeCode = 0;
            if (active != null) {
                activeCode = active.getCode();
            }

            holder.nameText.setText(name);
            holder.avatarView.setData(avatar, beanL);

            // Code 1 marks the user online and code 2 recently active. Any other code falls
            // through default into case 0, so a code of 3, for example, also sets offline.
            switch (activeCode) {
                case 1:
                    holder.avatarView.setOnline(true);
                    break;
                case 2:
                    holder.avatarView.setRecentlyActive(true);
                    break;
                default:
                case 0:
                    holder.avatarView.setOnline(false);
                    break;
            }

            int age = beanL.getAge();
            boolean partner = beanL.havePartner();
            String ageInfo = UserSessionStore.buildProfileSubtitleShort(gender, age, partner, city, beanL.getDistanceInt());
            holder.infoText.setText(ageInfo);
            holder.nameText.setText(name);

            // A new listener is set on each bind, so the click refers to this position's user and
            // not to the user a recycled holder showed before.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Only the id and avatar are copied into a fresh UserInfoResponse for the
                    // profile screen; the boolean flag marks that the screen was opened from this
                    // list.
                    UserInfoResponse user = new UserInfoResponse();
                    user.setId(beanL.getId());
                    user.setAvatar(beanL.getAvatar());
                    bundle.putParcelable("parcelable_obj", user);
                    bundle.putBoolean("is_from_block_list", true);
                    ((BaseActivity)context).startActivityFromBottom(ProfileActivity.class, bundle);
                }
            });

            // 先显示背景
            holder.bgView.setVisibility(View.VISIBLE);
            // Alpha is reset to 0 on every bind, so a holder reused from a row that was swiped
            // open does not start with a visible background.
            holder.bgView.setAlpha(0);
            holder.swipeLayout.setOnSwipeMenuListener(new SwipeMenuLayout.SwipeMenuListener() {
                @Override
                public void onSwipeProgress(float ratioX) {
                    LogUtil.logTag("ratioX=" + ratioX);
                    // The background's opacity follows the swipe ratio directly: a ratio of 0.5
                    // gives half opacity. Open and close then pin it to 1 and 0.
                    holder.bgView.setAlpha(ratioX);
                }
                @Override
                public void onSwipeClose() {
                    holder.bgView.setAlpha(0);
                }
                @Override
                public void onSwipeOpen() {
                    holder.bgView.setAlpha(1.0F);
                }
            });

            holder.unblockMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is closed first, so the row slides back before the listener handles
                    // the user.
                    holder.swipeLayout.closeMenu(); // 收起菜单
                    if (listener != null) {
                        listener.onUnblock(beanL); // 执行操作
                    }
                }
            });
        }

        // 更新主题相关颜色显示
        if (UserSessionStore.isAlwaysAllowed()) {
            // This sits outside the null check, so every bound row gets the palette for the
            // current setting. When isAlwaysAllowed is true it uses the a15 red tint with white
            // and 999 text; otherwise it uses the a10 tint with primary and gray text.
            holder.bgView.setBackgroundColor(ResourceUtil.getColorById(R.color.font_color_red_a15));
            holder.nameText.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
            holder.infoText.setTextColor(ResourceUtil.getColorById(R.color.color_999));
        } else {
            holder.bgView.setBackgroundColor(ResourceUtil.getColorById(R.color.font_color_red_a10));
            holder.nameText.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            holder.infoText.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
        }
        // Runs on every bind, after the online state and the colors have been set.
        holder.avatarView.updateOnlineBackground();
    }

    /** 创建 ViewHolder */
    @NonNull
    @Override
    public MoreGendersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the item view to the parent itself;
        // passing the parent still supplies the layout params.
        View view = inflater.inflate(R.layout.item_block_list, parent, false);
        return new MoreGendersViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return userList == null ? 0 : userList.size();
    }

    /** 视图持有者 */
    class MoreGendersViewHolder extends RecyclerView.ViewHolder {
        public SwipeMenuLayout swipeLayout;
        public View bgView;
        public AvatarView avatarView;
        public FontBoldTextView nameText;
        public FontRegularTextView infoText;
        public RelativeLayout rootLayout; // 根布局
        public LinearLayout unblockMenu;

        /** 构造器 */
        public MoreGendersViewHolder(View itemView) {
            // Each view is looked up once per holder here, so binding does not repeat the
            // findViewById calls.
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.layout_swipe);
            bgView = itemView.findViewById(R.id.view_bg);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameText = itemView.findViewById(R.id.tv_name);
            infoText = itemView.findViewById(R.id.tv_info);
            rootLayout = itemView.findViewById(R.id.layout_root);
            unblockMenu = itemView.findViewById(R.id.layout_menu_unblock);
        }
    }

    /**
     * Receives the bound row's user when that row's unblock menu is tapped.
     */
    public interface OnUnblockListener {
        void onUnblock(UserInfoResponse user);
    }

}
