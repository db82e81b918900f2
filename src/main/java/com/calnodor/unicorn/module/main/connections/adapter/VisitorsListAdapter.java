/*
 * Shows visits as cards, each with the first user's avatar and name. The avatar is a still image,
 * a muted looping video, or a generated placeholder. onBindViewHolder chooses the avatar source,
 * blurs rows when locked, and sets the tap action: when locked, rows from position 2 on call
 * toPay; other taps open ProfileActivity. appendItems adds to the end of the shared list and
 * removeByUserId removes entries. setLocked only stores the flag, so it changes rows bound after
 * the call. Each view holder sets its MediaPlayer listeners once, so every bound video stays
 * muted, loops and replaces the still cover once frames render.
 */
package com.calnodor.unicorn.module.main.connections.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.realm.AvatarAndNameBean;
import com.calnodor.unicorn.entity.response.NotificationResponse;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.profile.ProfileActivity;
import com.calnodor.unicorn.widgets.custom.CustomVideoView;
import com.calnodor.unicorn.widgets.custom.EmptyAvatarView;
import com.calnodor.unicorn.widgets.custom.blur.RealtimeBlurView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import app.image.ImageLoader;
import util.LogUtil;
import util.ResourceUtil;
import util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.target.Target;

public class VisitorsListAdapter extends RecyclerView.Adapter<VisitorsListAdapter.VisitorsViewHolder> {

    /**
     * Used to inflate rows and load images, and cast to BaseActivity in the click handler, so taps
     * throw ClassCastException unless the adapter was built with a BaseActivity.
     */
    private Context context;
    /**
     * Kept by reference and changed in place by appendItems and removeByUserId; may be null, and
     * then getItemCount reports 0.
     */
    private List<NotificationResponse> items;
    /**
     * Target pixel size for resized avatar loads, from 150x180 dp converted once here.
     */
    private int coverWidth;
    private int coverHeight;
    private int footerHeight;
    /**
     * When true, only positions 0 and 1 show normally; later rows are blurred and taps go to
     * payment.
     */
    private boolean locked;

    public VisitorsListAdapter(Context context, List<NotificationResponse> items) {
        this.context = context;
        this.items = items;
        this.coverWidth = DisplayUtils.dipToPixel(context, 150.0F);
        this.coverHeight = DisplayUtils.dipToPixel(context, 180.0F);
        this.footerHeight = DisplayUtils.dipToPixel(context, 74.0F);
    }

    /**
     * The old size is read before addAll so the insert notice points at the new tail: with 10
     * items and 5 added it reports 5 inserted from index 10. A null argument only makes sure the
     * list exists and sends no notice.
     */
    public void appendItems(List<NotificationResponse> items) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        int lastIndex = this.items.size();
        if (items != null) {
            this.items.addAll(items);
            notifyItemRangeInserted(lastIndex, items.size());
        }

    }

    @Override
    public VisitorsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_visitors_list, parent, false);
        VisitorsViewHolder holder = new VisitorsViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VisitorsViewHolder holder, final int position) {
        // Rows with a null response or no users are left untouched, so a recycled holder keeps
        // what it showed before.
        final NotificationResponse response = items.get(position);
        if (response != null) {
            final List<UserInfoResponse> users = response.getUsers();
            final UserInfoResponse userInfo = users != null && !users.isEmpty() ? users.get(0) : null;
            if (userInfo != null) {
                String id = response.getId();
                String avatarUrl = userInfo.getAvatarUrl();
                final int gender = userInfo.getGender();
                final String name = userInfo.getName();
                holder.nameView.setText(name);
                // A recycled holder may still be playing the previous row's video, so it is
                // stopped before rebinding.
                if (holder.videoView.isPlaying()) {
                    holder.videoView.stopVideo();
                }
                // The cached avatar is keyed by the notification id, not the user id, and wins
                // over the user's own avatarUrl.
                AvatarAndNameBean cachedUserInfo = UserSessionStore.getCachedAvatarAndName(id);
                String targetAvatar = cachedUserInfo != null ? cachedUserInfo.getAvatar() : avatarUrl;
                holder.emptyAvatarView.setVisibility(View.GONE);
                if (!UserSessionStore.isNullPlaceholder(targetAvatar)) {
                    // Video avatars show the still image from getAvatarOnlyUrl while the video
                    // view stays hidden. The holder's onInfo listener later swaps them when
                    // rendering starts. Both callbacks return false, so Glide still does its
                    // normal handling.
                    if (userInfo.isVideoAvatar()) {
                        holder.avatarView.setVisibility(View.VISIBLE);
                        holder.videoView.setVisibility(View.GONE);
                        String onlyAvatarUrl = userInfo.getAvatarOnlyUrl();
                        ImageLoader.loadResizedUrl(context, onlyAvatarUrl, holder.avatarView, this.coverWidth, this.coverHeight, null, new RequestListener() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        });
                        // Playback starts only for rows that will not be blurred: when unlocked,
                        // or at position 0 or 1.
                        if (!locked || position <= 1) {
                            ImageLoader.playVideo(context, userInfo.getAvatarUrl(), holder.videoView);
                        }
                    } else {
                        holder.avatarView.setVisibility(View.VISIBLE);
                        holder.videoView.setVisibility(View.GONE);
                        // If the image fails to load, the card falls back to the generated avatar
                        // at 54 dp. Success switches back, which matters because a recycled holder
                        // may have shown the fallback.
                        ImageLoader.loadResizedUrl(context, targetAvatar, holder.avatarView, this.coverWidth, this.coverHeight, null, new RequestListener() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                holder.emptyAvatarView.setEmptyData(gender, UserSessionStore.getUidIndex(id, gender), UserSessionStore.capitalizeFirst(name), false, DisplayUtils.dipToPixel(AppApplication.getInstance(), 54), 0);
                                holder.emptyAvatarView.setVisibility(View.VISIBLE);
                                holder.avatarView.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                holder.emptyAvatarView.setVisibility(View.GONE);
                                holder.avatarView.setVisibility(View.VISIBLE);
                                return false;
                            }
                        });
                    }
                } else {
                    // Clearing the path releases a video left from a previous binding; any
                    // exception is printed and the placeholder is still shown.
                    try {
                        holder.videoView.setVideoPath("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    holder.avatarView.setVisibility(View.GONE);
                    holder.videoView.setVisibility(View.GONE);
                    holder.emptyAvatarView.setEmptyData(gender, UserSessionStore.getUidIndex(id, gender), UserSessionStore.capitalizeFirst(name), false, DisplayUtils.dipToPixel(AppApplication.getInstance(), 54), 0);
                    holder.emptyAvatarView.setVisibility(View.VISIBLE);
                }

                //由于访问者支持视频动态头像，显示封面时，也要遮挡视频播放画面
                if (locked && position > 1) {
                    holder.coverBlurView.setVisibility(View.VISIBLE);
                    // The video cover view is hidden only for still-image avatars; for video
                    // avatars its visibility is left as it was.
                    if (!userInfo.isVideoAvatar()) {
                        holder.videoCoverView.setVisibility(View.GONE);
                    }
                } else {
                    holder.coverBlurView.setVisibility(View.GONE);
                }

                // The listener captures this bind's position and response. It checks locked at tap
                // time, so a later setLocked changes what an already bound row does.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (locked && position > 1) {
                            ((BaseActivity) context).toPay(7, "");
                        } else {
                            //查看访客详情
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("parcelable_obj", userInfo);
                            bundle.putBoolean("is_from_notification", true);
                            bundle.putString("notice_id", response.getId());
                            ((BaseActivity) context).startActivityFromBottom(
                                    ProfileActivity.class, bundle);
                        }
                    }
                });

                // The card and name colors depend on isAlwaysAllowed, and both branches set all
                // three, so recycled rows never keep the other theme.
                if (UserSessionStore.isAlwaysAllowed()) {
                    holder.cardView.setCardBackgroundColor(ResourceUtil.getColorById(R.color.placeholder_dark));
                    holder.nameView.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
                    holder.nameView.setBackgroundColor(ResourceUtil.getColorById(R.color.font_color_394));
                } else {
                    holder.nameView.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
                    holder.cardView.setCardBackgroundColor(ResourceUtil.getColorById(R.color.placeholder));
                    holder.nameView.setBackgroundColor(ResourceUtil.getColorById(R.color.color_f5f));
                }
            }
        }
    }

    /**
     * Walks backwards so removing index i doesn't shift entries not yet visited. Every entry whose
     * first user matches is removed, duplicates included. It returns true only when something was
     * removed. A null list, an empty id or any exception gives false. notifyDataSetChanged is used
     * because removals may not be contiguous.
     */
    public boolean removeByUserId(String userId) {
        try {
            if (items != null && !TextUtils.isEmpty(userId)) {
                boolean isModified = false;
                for (int i = items.size() - 1; i >= 0; i--) {
                    NotificationResponse response = items.get(i);
                    if (response != null && response.getUsers() != null && !response.getUsers().isEmpty()) {
                        UserInfoResponse userInfoResponse = response.getUsers().get(0);
                        if (userId.equals(userInfoResponse.getId())) {
                            items.remove(i);
                            isModified = true;
                        }
                    }
                }

                if (isModified) {
                    notifyDataSetChanged();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Finds all subviews once and sets video listeners that stay in place for every later binding.
     */
    static class VisitorsViewHolder extends RecyclerView.ViewHolder {

        ImageView avatarView;
        EmptyAvatarView emptyAvatarView;
        CardView cardView;
        View videoCoverView;
        CustomVideoView videoView;
        FontSemiBoldTextView nameView;
        RealtimeBlurView coverBlurView;

        public VisitorsViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.layout_content);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            videoView = itemView.findViewById(R.id.video_view);
            emptyAvatarView = itemView.findViewById(R.id.empty_avatar_view);
            videoCoverView = itemView.findViewById(R.id.view_video_cover);
            coverBlurView = itemView.findViewById(R.id.rbv_cover);
            nameView = itemView.findViewById(R.id.tv_name);
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener.
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    LogUtil.logMessage("[VIDEO] ERROR!!!+" + what + "," + extra);
                    return true;
                }
            });
            // On the first completion the clip restarts muted and is set to loop, so later plays
            // loop without calling back here.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp != null) {
                        mp.setVolume(0, 0);
                        mp.start();
                        mp.setVolume(0, 0);
                        mp.setLooping(true);
                    }
                }
            });
            // The player is muted before start, so a video avatar never plays sound.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    LogUtil.logMessage("[VIDEO] onPrepared start!!");
                    if (mp != null) {
                        mp.setVolume(0, 0);
                    }
                    if (videoView != null) {
                        videoView.start();
                    }
                }
            });
            // Returning true marks every info event handled. The still cover stays visible until
            // the first frame renders, so the row never shows an empty video surface.
            videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    LogUtil.logMessage("[VIDEO] onInfo what=" + what);
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        LogUtil.logMessage("[VIDEO] onInfo start!");
                        videoView.setVisibility(View.VISIBLE);
                        if (avatarView != null && avatarView.getVisibility() == View.VISIBLE) {
                            if (avatarView != null) {
                                avatarView.setVisibility(View.GONE);
                            }
                        }
                    }
                    return true;
                }
            });

        }
    }

}
