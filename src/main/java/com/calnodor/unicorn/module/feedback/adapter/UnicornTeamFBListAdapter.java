/*
 * Turns a list of team feedback entries into RecyclerView rows, each showing an avatar, a name,
 * the message, a relative time and any attached images. Team entries show a fixed avatar and name.
 * Unless an entry is already answered, it also shows a reply area that opens FeedbackActivity with
 * the entry's identifiers. The user's own entries show the session photo and name. addReply marks
 * the entry that a reply answers, appends the reply and redraws every row. The context must be a
 * BaseActivity, because taps and image loading cast it.
 */
package com.calnodor.unicorn.module.feedback.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.entity.realm.TeamFBBean;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.im.utils.PhotoViewerActivity;
import com.calnodor.unicorn.module.feedback.FeedbackActivity;
import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import util.DateUtil;
import util.ResourceUtil;

import java.util.List;

public class UnicornTeamFBListAdapter extends RecyclerView.Adapter<UnicornTeamFBListAdapter.ItemViewHolder> {
    /**
     * This is the caller's own list reference, so addReply changes the caller's list in place.
     */
    private List<TeamFBBean> items;
    private Context context;

    public UnicornTeamFBListAdapter(Context context, List<TeamFBBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    @NonNull
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_unicorn_team_fb, parent, false);
        return new ItemViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        TeamFBBean item = items.get(position);
        // A null entry leaves the holder showing whatever it was last bound to.
        if (item == null) {
            return;
        }
        boolean isTeamMsg = item.isTeamMsg();
        boolean isReply = item.isReply();
        String content = item.getContent();
        String attachment = item.getAttachment();

        if (isTeamMsg) {
            holder.avatar.setData(R.drawable.unicorn);
            holder.nameText.setText(ResourceUtil.getStringById(R.string.common_yolo_team));
            // An entry marked as replied, for example by addReply, hides its reply area.
            if (isReply) {
                holder.replyLayout.setVisibility(View.GONE);
            } else {
                holder.replyLayout.setVisibility(View.VISIBLE);

                holder.replyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int type = item.getType();
                        int tag = item.getTag();
                        long root_id = item.getRoot_id();
                        item.getRid();
                        String id = item.getId();
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", type);
                        bundle.putInt("tag", tag);
                        bundle.putLong("root_id", root_id);
                        // The id string is also sent as the long rid. If the id is not numeric,
                        // the parse fails, rid is left out and only the string id is sent.
                        try {
                            bundle.putLong("rid", Long.parseLong(id));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        bundle.putString("id", id);

                        ((BaseActivity) context).startActivity(FeedbackActivity.class, bundle);
                    }
                });
            }
        } else {
            // The user's own entries take their photo and name from the session, not from the
            // entry.
            UserInfoResponse mine = UserSessionStore.getUserInfoResponse();
            holder.avatar.setData(UserSessionStore.getFirstPhotoPath());
            holder.nameText.setText(mine.getName());
            holder.replyLayout.setVisibility(View.GONE);
        }
        holder.msgText.setText(content);
        // The entry's time is converted to seconds by DateUtil and multiplied by 1000 for
        // getTimeAgo; for example, 90 becomes 90000.
        long updated_at = DateUtil.toTimestampSeconds(item.getUpdated_at());
        holder.timeText.setText(DateUtil.getTimeAgo(updated_at * 1000));
        // This cast requires the adapter's context to be an Activity.
        holder.setImages((Activity) context, attachment);
        // When the session flag is true, rows use white and grey text with the dark frame;
        // otherwise they use the primary and grey text colors with the other frame.
        if (UserSessionStore.isAlwaysAllowed()) {
            holder.nameText.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
            holder.msgText.setTextColor(ResourceUtil.getColorById(R.color.color_999));
            holder.timeText.setTextColor(ResourceUtil.getColorById(R.color.color_666));
            holder.replyLayout.setBackgroundResource(R.drawable.bg_frame_dark);
        } else {
            holder.nameText.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            holder.msgText.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
            holder.timeText.setTextColor(ResourceUtil.getColorById(R.color.font_color_tab_gray));
            holder.replyLayout.setBackgroundResource(R.drawable.bg_common_black_rc);
        }

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        FontSemiBoldTextView nameText;
        FontMediueTextView msgText;
        FontMediueTextView timeText;
        LinearLayout imageContainer;
        FrameLayout replyLayout;
        AvatarView avatar;

        public ItemViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            imageContainer = itemView.findViewById(R.id.layout_img_container);
            replyLayout = itemView.findViewById(R.id.layout_reply);
            nameText = itemView.findViewById(R.id.tv_name);
            msgText = itemView.findViewById(R.id.tv_msg);
            timeText = itemView.findViewById(R.id.tv_time);
        }

        private void setImages(Activity activity, String images) {
            // Old thumbnails are removed first because holders are reused across positions.
            imageContainer.removeAllViews();
            if (TextUtils.isEmpty(images)) {
                imageContainer.setVisibility(View.GONE);
                return;
            } else {
                imageContainer.setVisibility(View.VISIBLE);
            }

            // The attachment is a comma-separated list. For example, "a,,b" splits into three
            // parts, and addImage skips the empty middle part, which leaves two thumbnails.
            String[] imgs = images.split(",");
            for (String url : imgs) {
                addImage(activity, url);
            }
        }

        private void addImage(Activity activity, final String url) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // The thumbnail is inflated without a parent and added to the container below.
            View itemView = activity.getLayoutInflater()
                    .inflate(R.layout.layout_team_fb_img_item, null);
            ImageView ivImg = itemView.findViewById(R.id.iv_pic);

            // If either view is missing, no thumbnail is added and no image is loaded.
            if (imageContainer != null && ivImg != null) {
                imageContainer.addView(itemView);
                ImageLoader.loadImageSimple(activity, url, ivImg);
                ivImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The viewer receives the tapped URL inside a MediaBean under the
                        // parcelable_obj key.
                        MediaBean bean = new MediaBean();
                        bean.setUrl(url);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("parcelable_obj", bean);
                        ((BaseActivity) activity).startActivity(PhotoViewerActivity.class, bundle);
                    }
                });
            }
        }
    }

    /**
     * Marks only the first entry whose root_id or rid equals rootId as replied, then appends bean
     * whether or not a match was found. With a null list nothing changes and bean is not added.
     */
    public void addReply(long rootId, TeamFBBean bean) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                TeamFBBean fbBean = items.get(i);
                if (fbBean != null && (fbBean.getRoot_id() == rootId || fbBean.getRid() == rootId)) {
                    fbBean.setReply(true);
                    break;
                }
            }
            items.add(bean);
            // A full refresh rebinds every row, so the matched entry hides its reply area and the
            // new entry appears at the end.
            this.notifyDataSetChanged();
        }
    }
}
