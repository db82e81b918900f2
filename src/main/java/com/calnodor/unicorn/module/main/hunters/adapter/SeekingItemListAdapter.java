/*
 * Binds a plain RecyclerView list of SeekingListItemBean cards, each shown in one of three layouts
 * chosen by the item's type. Type 0 is text with location and distance, type 1 is a picture and
 * type 2 is one or two users with their looking-for text. Every card forwards taps to the
 * ItemActionListener given in the constructor. Avatar taps report the user bean, and whole-card
 * taps report the position and the full list. The list is held by reference, and getItemCount
 * reads its current size.
 */
package com.calnodor.unicorn.module.main.hunters.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.SeekingListItemBean;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import app.image.ImageLoader;

import java.util.ArrayList;

public class SeekingItemListAdapter extends RecyclerView.Adapter<SeekingItemListAdapter.SeekingViewHolder> {

    private ArrayList<SeekingListItemBean> items;
    private Context context;
    private ItemActionListener listener;

    /**
     * The list is kept by reference, so changes the caller makes to it show up after a notify
     * call.
     */
    public SeekingItemListAdapter(Context context, ArrayList<SeekingListItemBean> items, ItemActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull SeekingViewHolder holder, int position) {
        // Null items are skipped entirely, so they get no layout change or click listener.
        SeekingListItemBean item = items.get(position);
        if (item != null) {
            int type = item.getType();
            // Only one of the three layouts is visible per card. The tag records 0 for text cards
            // and 1 for picture and user cards.
            switch (type) {
                case 0:
                    holder.layoutText.setVisibility(View.VISIBLE);
                    holder.layoutPic.setVisibility(View.GONE);
                    holder.layoutUser.setVisibility(View.GONE);
                    holder.itemView.setTag(Integer.valueOf(0));
                    String text = item.getDesc();
                    String location = item.getLocation();

                    holder.tvText.setText(text);
                    // Builds the location line from the city and the formatted distance. For
                    // example, a city of Austin and a distance of 5 km gives "Austin, 5 km". A
                    // null location gives just the distance, and an empty distance gives just the
                    // location.
                    String distance = UserSessionStore.formatDistanceWithUnitFlag(item.getDistance(), true);

                    StringBuffer sb = new StringBuffer();
                    sb.append(location == null ? "" : location);
                    if (!TextUtils.isEmpty(distance)) {
                        if (!TextUtils.isEmpty(sb.toString())) {
                            sb.append(", ");
                        }
                        sb.append(distance);
                    }
                    holder.tvLocation.setText(sb.toString());
                    //深色模式
                    if (UserSessionStore.isAlwaysAllowed()) {
                        holder.viewOpCover.setBackgroundResource(R.drawable.bg_common_gradient_white_dark);
                    } else {
                        holder.viewOpCover.setBackgroundResource(R.drawable.bg_common_gradient_white);
                    }
                    break;
                case 1:
                    holder.layoutText.setVisibility(View.GONE);
                    holder.layoutPic.setVisibility(View.VISIBLE);
                    holder.layoutUser.setVisibility(View.GONE);
                    holder.itemView.setTag(Integer.valueOf(1));
                    String mediaUrl = item.getMediaUrl();
                    holder.ivPic.setVisibility(View.VISIBLE);
                    // Picture and video URLs are both loaded through ImageLoader.loadImageSimple
                    // into the same view.
                    if (!TextUtils.isEmpty(mediaUrl) && mediaUrl.contains(".mp4")) {
                        // 视频
                        ImageLoader.loadImageSimple(context, mediaUrl, holder.ivPic);
                    } else {
                        // 图片
                        ImageLoader.loadImageSimple(context, mediaUrl, holder.ivPic);
                        holder.ivPic.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    holder.layoutText.setVisibility(View.GONE);
                    holder.layoutPic.setVisibility(View.GONE);

                    holder.layoutUser.setVisibility(View.VISIBLE);
                    holder.itemView.setTag(Integer.valueOf(1));
                    UserInfoResponse userBean1 = item.getUserBean1();
                    UserInfoResponse userBean2 = item.getUserBean2();
                    String url1 = item.getAvatar1();
                    String url2 = item.getAvatar2();
                    String name1 = item.getName1();
                    String name2 = item.getName2();
                    String lookingFor = item.getLookingFor();
                    // Two users show both avatars with the first name right-aligned beside the
                    // "and" text. Otherwise only the first user shows, centered, and the second
                    // avatar, name and "and" are hidden.
                    if (userBean1 != null && userBean2 != null) {
                        holder.avatarView1.setData(url1, userBean1, 4);
                        holder.avatarView2.setData(url2, userBean2, 4);
                        holder.tvUser1.setText(name1);
                        holder.tvUser2.setText(name2);
                        holder.tvUser1.setGravity(Gravity.RIGHT);
                        holder.avatarView2.setVisibility(View.VISIBLE);
                        holder.tvUser2.setVisibility(View.VISIBLE);
                        holder.tvAnd.setVisibility(View.VISIBLE);

                    } else {
                        holder.avatarView1.setData(url1, userBean1, 4);
                        holder.tvUser1.setText(name1);
                        holder.tvUser1.setGravity(Gravity.CENTER);
                        holder.avatarView2.setVisibility(View.GONE);
                        holder.tvUser2.setVisibility(View.GONE);
                        holder.tvAnd.setVisibility(View.GONE);
                    }
                    // An avatar gets a tap handler only when its user bean exists, and it reports
                    // that bean to the listener.
                    if (userBean1 != null) {
                        holder.avatarView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null) {
                                    listener.onUserClick(userBean1);
                                }
                            }
                        });
                    }

                    if (userBean2 != null) {
                        holder.avatarView2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null) {
                                    listener.onUserClick(userBean2);
                                }
                            }
                        });
                    }

                    holder.tvLookingFor.setText(lookingFor);
                    break;
            }

            // The handler captures the bind-time position and the whole list, and the listener may
            // be null.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(position, items);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public SeekingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_seeking_item_list, parent, false);
        return new SeekingViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * Looks up every child view once per holder, so binding only sets data and visibility.
     */
    class SeekingViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout layoutText;
        private FrameLayout layoutPic;
        private CardView layoutPicBg;
        private LinearLayout layoutUser;
        private LinearLayout layoutUserBg;
        private FontSemiBoldTextView tvText;
        private ImageView ivPic;
        private FontSemiBoldTextView tvLocation;

        private AvatarView avatarView1;
        private AvatarView avatarView2;
        private FontRegularTextView tvLookingFor;
        private FontSemiBoldTextView tvUser1;
        private FontSemiBoldTextView tvAnd;
        private FontSemiBoldTextView tvUser2;
        private View viewOpCover;

        public SeekingViewHolder(View view) {
            super(view);
            layoutText = view.findViewById(R.id.layout_text);
            layoutPic = view.findViewById(R.id.layout_pic);
            layoutPicBg = view.findViewById(R.id.layout_pic_bg);
            layoutUser = view.findViewById(R.id.layout_user);
            layoutUserBg = view.findViewById(R.id.layout_user_bg);
            tvText = view.findViewById(R.id.tv_text);

            ivPic = view.findViewById(R.id.iv_pic);
            tvLocation = view.findViewById(R.id.tv_location);

            avatarView1 = view.findViewById(R.id.avatar_view_1);
            avatarView2 = view.findViewById(R.id.avatar_view_2);
            tvLookingFor = view.findViewById(R.id.tv_looking_for);
            tvUser1 = view.findViewById(R.id.tv_user_1);
            tvAnd = view.findViewById(R.id.tv_and);
            tvUser2 = view.findViewById(R.id.tv_user_2);
            viewOpCover = view.findViewById(R.id.view_op_cover);
        }
    }

    /**
     * onItemClick receives the whole list along with the tapped position, and onUserClick receives
     * the tapped avatar's user.
     */
    public interface ItemActionListener {
        void onItemClick(int position, ArrayList<SeekingListItemBean> items);
        void onUserClick(UserInfoResponse infoResponse);
    }
}
