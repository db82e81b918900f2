/*
 * Binds a flat list of seeking entries to rows that each show one of three panels: a text card
 * with location and distance, a single image, or one or two user avatars with names and a
 * looking-for line. onCreateViewHolder inflates one layout holding all three panels. For types 0,
 * 1 and 2, onBindViewHolder shows the matching panel and hides the other two, so a recycled row
 * does not keep the previous panel. Text colours are then chosen from
 * UserSessionStore.isAlwaysAllowed() on every bind. The context must be a BaseActivity, because
 * avatar taps cast it to open the profile screen.
 */
package com.calnodor.unicorn.module.main.hunters.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.common.SeekingListItemBean;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.profile.ProfileActivity;
import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;
import com.calnodor.unicorn.widgets.mediaview.photoview.PhotoView;

import datingorhookup.theunicorn.threesomechat.R;

import app.image.ImageLoader;
import util.ResourceUtil;

import java.util.ArrayList;

public class SeekingItemViewListAdapter extends RecyclerView.Adapter<SeekingItemViewListAdapter.ItemViewHolder> {

    /**
     * Used to inflate rows and load images, and cast to BaseActivity when an avatar is tapped.
     */
    private Context context;

    /**
     * Held as given and may be null; getItemCount then reports 0.
     */
    private ArrayList<SeekingListItemBean> items;

    public SeekingItemViewListAdapter(Context context, ArrayList<SeekingListItemBean> items) {
        this.context = context;
        this.items = items;

    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // A null entry skips the whole bind, so the recycled holder keeps whatever it last showed.
        SeekingListItemBean item = items.get(position);
        if (item != null) {
            // Only 0, 1 and 2 are handled; any other value leaves panel visibility from the
            // previous bind, though the colours below are still applied.
            int type = item.getType();
            switch (type) {
                case 0:
                    // 文字类型的布局
                    holder.textLayout.setVisibility(View.VISIBLE);
                    holder.picLayout.setVisibility(View.GONE);
                    holder.userLayout.setVisibility(View.GONE);
                    String descTxt = item.getDesc();
                    String location = item.getLocation();
                    holder.textView.setText(descTxt);
                    holder.locationView.setText(location);

                    // The distance text is joined to the location below, and the joined string
                    // replaces the plain location set just above.
                    String mileStr = UserSessionStore.formatDistanceWithUnitFlag(item.getDistance(), true);
                    // Builds "location, distance": location "L" with distance text "D" gives "L,
                    // D"; a null location gives just "D" with no leading comma; empty distance
                    // text gives just "L".
                    StringBuffer contentBuf = new StringBuffer();
                    contentBuf.append(location == null ? "" : location);
                    if (!TextUtils.isEmpty(mileStr)) {
                        if (!TextUtils.isEmpty(contentBuf.toString())) {
                            contentBuf.append(", ");
                        }
                        contentBuf.append(mileStr);
                    }
                    holder.locationView.setText(contentBuf.toString());

                    break;
                case 1:
                    // 可以展示图片
                    holder.textLayout.setVisibility(View.GONE);
                    holder.picLayout.setVisibility(View.VISIBLE);
                    holder.userLayout.setVisibility(View.GONE);
                    String mediaUrl = item.getMediaUrl();
                    // The single image panel shows only this entry's media URL.
                    ImageLoader.loadImageSimple(context, mediaUrl, holder.picView);
                    break;
                case 2:
                    // 可以展示用户信息
                    holder.textLayout.setVisibility(View.GONE);
                    holder.picLayout.setVisibility(View.GONE);
                    holder.userLayout.setVisibility(View.VISIBLE);
                    UserInfoResponse userBean1 = item.getUserBean1();
                    UserInfoResponse userBean2 = item.getUserBean2();
                    String avatar1 = item.getAvatar1();
                    String avatar2 = item.getAvatar2();
                    String name1 = item.getName1();
                    String name2 = item.getName2();
                    String lookingFor = item.getLookingFor();
                    // With both users the first name is right-aligned and the second avatar, name
                    // and "and" text are shown; otherwise only the first user is shown, with a
                    // centred name, and the second slot and "and" are hidden.
                    if (userBean1 != null && userBean2 != null) {
                        holder.avatarView1.setData(avatar1, userBean1, 4);
                        holder.avatarView2.setData(avatar2, userBean2, 4);
                        holder.user1NameView.setText(name1);
                        holder.user2NameView.setText(name2);
                        holder.user1NameView.setGravity(Gravity.RIGHT);
                        holder.avatarView2.setVisibility(View.VISIBLE);
                        holder.user2NameView.setVisibility(View.VISIBLE);
                        holder.andView.setVisibility(View.VISIBLE);
                    } else {
                        holder.avatarView1.setData(avatar1, userBean1, 4);
                        holder.user1NameView.setText(name1);
                        holder.user1NameView.setGravity(Gravity.CENTER);
                        holder.avatarView2.setVisibility(View.GONE);
                        holder.user2NameView.setVisibility(View.GONE);
                        holder.andView.setVisibility(View.GONE);
                    }
                    // Tapping an avatar opens ProfileActivity from the bottom, passing that user
                    // under the key "parcelable_obj"; a listener is attached only when the
                    // matching user is non-null.
                    if (userBean1 != null) {
                        holder.avatarView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("parcelable_obj", userBean1);
                                ((BaseActivity) context).startActivityFromBottom(ProfileActivity.class, bundle);
                            }
                        });
                    }
                    if (userBean2 != null) {
                        holder.avatarView2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("parcelable_obj", userBean2);
                                ((BaseActivity) context).startActivityFromBottom(ProfileActivity.class, bundle);
                            }
                        });
                    }
                    holder.lookingForView.setText(lookingFor);
                    break;

            }

            // 拦截条目点击
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Two palettes are chosen on every bind so recycled rows follow the current mode; all
            // six text views are recoloured whether or not their panel is visible.
            if (UserSessionStore.isAlwaysAllowed()){
                holder.textView.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
                holder.user1NameView.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
                holder.user2NameView.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
                holder.lookingForView.setTextColor(ResourceUtil.getColorById(R.color.color_838));
                holder.andView.setTextColor(ResourceUtil.getColorById(R.color.color_838));
                holder.locationView.setTextColor(ResourceUtil.getColorById(R.color.color_838));

            }else {
                holder.textView.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
                holder.user1NameView.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
                holder.user2NameView.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
                holder.lookingForView.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
                holder.andView.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
                holder.locationView.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
            }
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // supplies layout params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_seeking_view_banner_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Looks up the views of all three panels once per inflated row so binding can switch panels
     * without new lookups.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout textLayout; // 文字
        private FrameLayout picLayout; // 图片
        private LinearLayout userLayout; // 用户信息
        private FontRegularTextView textView; // 文字
        private PhotoView picView; // 图片
        private FontSemiBoldTextView locationView; // 文字下方的地址
        private AvatarView avatarView1;
        private AvatarView avatarView2;
        private FontRegularTextView lookingForView; //looking for
        private FontSemiBoldTextView user1NameView;
        private FontSemiBoldTextView andView;
        private FontSemiBoldTextView user2NameView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            textLayout = itemView.findViewById(R.id.layout_text);
            picLayout = itemView.findViewById(R.id.layout_pic);
            userLayout = itemView.findViewById(R.id.layout_user);

            textView = itemView.findViewById(R.id.tv_text);
            picView = itemView.findViewById(R.id.iv_pic);
            locationView = itemView.findViewById(R.id.tv_location);
            avatarView1 = itemView.findViewById(R.id.avatar_view_1);
            avatarView2 = itemView.findViewById(R.id.avatar_view_2);
            lookingForView = itemView.findViewById(R.id.tv_looking_for);
            user1NameView = itemView.findViewById(R.id.tv_user_1);
            andView = itemView.findViewById(R.id.tv_and);
            user2NameView = itemView.findViewById(R.id.tv_user_2);


        }

    }
}
