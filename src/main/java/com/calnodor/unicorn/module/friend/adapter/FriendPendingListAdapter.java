/*
 * Shows pending friend notifications as cards. Each card draws the first user of a
 * NotificationResponse with a gift or chat badge and one of three avatar forms: a placeholder
 * avatar, a still image, or a muted looping video over its poster. The notifications list is held
 * by reference. addNotifications and removeByUserId change it, and refreshUser rebinds every row
 * that mentions a given user id. Binding first resets the recycled holder and then prefers the
 * session cache's avatar. The holder's MediaPlayer listeners finish the video path by swapping the
 * poster for the video once frames render, and tapping a card opens ProfileActivity for that user.
 */
package com.calnodor.unicorn.module.friend.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.realm.AvatarAndNameBean;
import com.calnodor.unicorn.entity.response.NotificationResponse;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.profile.ProfileActivity;
import com.calnodor.unicorn.widgets.custom.CustomVideoView;
import com.calnodor.unicorn.widgets.custom.EmptyAvatarView;

import datingorhookup.theunicorn.threesomechat.R;

import app.image.ImageLoader;
import util.DisplayUtils;
import util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.target.Target;

public class FriendPendingListAdapter extends RecyclerView.Adapter<FriendPendingListAdapter.VideoViewHolder> {
    private Context context;
    private ActionListener listener;
    private List<NotificationResponse> notifications;
    /**
     * Pixel sizes of 150 by 230 dp, computed once and used as the Glide resize target for posters
     * and images.
     */
    private int avatarWidth, avatarHeight;
    public FriendPendingListAdapter(Context context, List<NotificationResponse> notifications) {
        this.context = context;
        this.notifications = notifications;
        this.avatarWidth = DisplayUtils.dipToPixel(context, 150.0F);
        this.avatarHeight = DisplayUtils.dipToPixel(context, 230.0F);
    }

    /**
     * Appends and notifies only the new range: with 10 rows and 5 new ones, rows 10 to 14 are
     * inserted. A null argument changes nothing beyond creating the list.
     */
    public void addNotifications(List<NotificationResponse> notifications) {
        if (this.notifications == null) {
            this.notifications = new ArrayList<>();
        }

        int size = this.notifications.size();
        if (notifications != null ){
            this.notifications.addAll(notifications);
            notifyItemRangeInserted(size, notifications.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, final int position) {
        NotificationResponse response = notifications.get(position);
        // A recycled holder keeps the previous row's click listener, playback and image. All are
        // cleared, and the three avatar views hidden, before any early return, so a blank row
        // shows nothing stale.
        holder.itemView.setOnClickListener(null);
        if (holder.videoView.isPlaying()) {
            holder.videoView.stopVideo();
        }
        Glide.with(context).clear(holder.avatarImage);
        holder.avatarImage.setVisibility(View.GONE);
        holder.videoView.setVisibility(View.GONE);
        holder.emptyAvatar.setVisibility(View.GONE);
        if (response == null) {
            return;
        }
        int giveGift = response.getGiveGift();
        int instantChat = response.getInstantChat();

        // The gift badge takes priority; the chat badge shows only when there is no gift.
        if (giveGift == 1) {
            holder.giftIcon.setVisibility(View.VISIBLE);
            holder.chatIcon.setVisibility(View.GONE);
        } else if (instantChat == 1) {
            holder.giftIcon.setVisibility(View.GONE);
            holder.chatIcon.setVisibility(View.VISIBLE);
        } else {
            holder.giftIcon.setVisibility(View.GONE);
            holder.chatIcon.setVisibility(View.GONE);
        }

        List<UserInfoResponse> users = response.getUsers();
        // Only the first user of a notification is drawn. A null response or an empty user list
        // leaves the card blank with no click listener.
        if (users == null || users.size() <= 0) {
            return;
        }

        final UserInfoResponse userInfoResponse = users.get(0);
        if (userInfoResponse == null) {
            return;
        }

        String userId = userInfoResponse.getId();

        String avatar = userInfoResponse.getAvatarUrl();
        String name = userInfoResponse.getName();
        int gender = userInfoResponse.getGender();
        userInfoResponse.getAge();

        if (holder.videoView.isPlaying()) {
            holder.videoView.stopVideo();
        }

        // A cached avatar for the user id replaces the URL from the response.
        AvatarAndNameBean realmBean = UserSessionStore.getCachedAvatarAndName(userId);
        if (realmBean != null) {
            avatar = realmBean.getAvatar();
        }

        holder.emptyAvatar.setVisibility(View.GONE);

        // For the placeholder value, the video path is cleared and the empty avatar is drawn from
        // gender, a uid-based index and the capitalised name at 54 dp.
        if (UserSessionStore.isNullPlaceholder(avatar)) {
            try {
                holder.videoView.setVideoPath("");
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.avatarImage.setVisibility(View.GONE);
            holder.videoView.setVisibility(View.GONE);
            holder.emptyAvatar.setEmptyData(gender, UserSessionStore.getUidIndex(userId, gender), UserSessionStore.capitalizeFirst(name),
                            false, DisplayUtils.dipToPixel(AppApplication.getInstance(), 54), 0);
            holder.emptyAvatar.setVisibility(View.VISIBLE);
        } else {
            // Video avatars show the poster from getAvatarOnlyUrl() while playVideo loads the
            // clip. The clip URL comes from the response, not the cache, and the holder's onInfo
            // listener hides the poster once rendering starts.
            if (userInfoResponse.isVideoAvatar()) {
                holder.avatarImage.setVisibility(View.VISIBLE);
                holder.videoView.setVisibility(View.GONE);

                String poster = userInfoResponse.getAvatarOnlyUrl();
                // Both callbacks return false, which lets Glide go on to set the image or error
                // drawable itself.
                ImageLoader.loadResizedUrl(context, poster, holder.avatarImage, avatarWidth, avatarHeight, null, new com.bumptech.glide.request.RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                });

                ImageLoader.playVideo(context, userInfoResponse.getAvatarUrl(), holder.videoView);
            } else {
                holder.avatarImage.setVisibility(View.VISIBLE);
                holder.videoView.setVisibility(View.GONE);
                // On success the placeholder is hidden again. On failure the row falls back to the
                // same placeholder avatar as the empty case.
                ImageLoader.loadResizedUrl(context, avatar, holder.avatarImage, avatarWidth, avatarHeight, null, new com.bumptech.glide.request.RequestListener() {
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        holder.emptyAvatar.setVisibility(View.GONE);
                        holder.avatarImage.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        holder.emptyAvatar.setEmptyData(gender, UserSessionStore.getUidIndex(userId, gender), UserSessionStore.capitalizeFirst(name),
                                false, DisplayUtils.dipToPixel(AppApplication.getInstance(), 54), 0);
                        holder.emptyAvatar.setVisibility(View.VISIBLE);
                        holder.avatarImage.setVisibility(View.GONE);
                        return false;
                    }
                });
            }
        }

        // The cast requires the adapter's context to be a BaseActivity. The user is passed under
        // the key "parcelable_obj".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("parcelable_obj", userInfoResponse);
                ((BaseActivity)context).startActivityFromBottom(ProfileActivity.class, bundle);
            }
        });
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_friend_pending_list, parent, false);
        return new VideoViewHolder(view);
    }

    /**
     * Notifies each notification whose user list contains editId in any slot, not only the first.
     * The inner break stops at one match per row, but later rows are still checked.
     */
    public void refreshUser(String editId) {
        if (TextUtils.isEmpty(editId) || notifications == null) {
            return;
        }

        int size = notifications.size();

        for (int i = 0; i < size; i ++) {
            NotificationResponse notification = notifications.get(i);
            if (notification == null) {
                continue;
            }
            List<UserInfoResponse> userInfoResponseList = notification.getUsers();
            if (userInfoResponseList == null) {
                continue;
            }

            for (UserInfoResponse bean : userInfoResponseList) {
                if (bean == null) {
                    continue;
                }
                if (editId.equals(bean.getId())) {
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Walks backwards and removes at most one notification: the last one whose first user matches
     * uid. With matches at rows 2 and 6, only row 6 goes. A whole-list refresh follows only when
     * something was removed.
     */
    public void removeByUserId(String uid) {
        if (notifications == null || TextUtils.isEmpty(uid)) {
            return;
        }
        boolean removed = false;
        int size = notifications.size();
        for (int i = size - 1; i >= 0; i--) {
            NotificationResponse notification = notifications.get(i);
            if (notification.getUsers() == null || notification.getUsers().isEmpty()) {
                continue;
            }

            UserInfoResponse user = notification.getUsers().get(0);
            if (user != null && uid.equals(user.getId())) {
                try {
                    notifications.remove(i);
                    removed = true;
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
        }

        if (removed) {
            notifyDataSetChanged();
        }
    }

    /**
     * The listener is only stored; ActionListener declares no methods.
     */
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return notifications == null ? 0 : notifications.size();
    }

    public interface ActionListener {

    }

    /**
     * Binds the card's child views once and installs the MediaPlayer listeners that drive this
     * holder's video avatar for as long as the holder lives.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        CardView contentCard;
        CustomVideoView videoView;
        ImageView avatarImage, giftIcon, chatIcon;
        EmptyAvatarView emptyAvatar;

        public VideoViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.layout_root);
            contentCard = itemView.findViewById(R.id.layout_content);
            avatarImage = itemView.findViewById(R.id.iv_avatar);
            videoView = itemView.findViewById(R.id.video_view);
            emptyAvatar = itemView.findViewById(R.id.empty_avatar_view);
            giftIcon = itemView.findViewById(R.id.iv_gift);
            chatIcon = itemView.findViewById(R.id.iv_chat);

            // Returning true marks the error handled, so VideoView shows no error dialog of its
            // own and the views keep their current visibility.
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogUtil.logMessage("[VIDEO] ERROR!!!+" + what + "," + extra);
                    return true;
                }
            });
            // On completion, playback restarts muted and looping is switched on, so the clip
            // repeats silently from then on.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (mediaPlayer != null) {
                        mediaPlayer.setVolume(0, 0);
                        mediaPlayer.start();
                        mediaPlayer.setVolume(0, 0);
                        mediaPlayer.setLooping(true);
                    }
                }
            });
            // The player is muted before start, so the preview begins silent.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    LogUtil.logMessage("[VIDEO] onPrepared start!!");
                    if (mediaPlayer != null) {
                        mediaPlayer.setVolume(0, 0);
                    }
                    if (videoView != null) {
                        videoView.start();
                    }
                }
            });

            videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    LogUtil.logMessage("[VIDEO] onInfo what=" + what);
                    // Only the first-frame event swaps views: the video becomes visible and a
                    // visible poster is hidden. Every info event is reported as handled.
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        LogUtil.logMessage("[VIDEO] onInfo start!");
                        videoView.setVisibility(View.VISIBLE);
                        if (avatarImage != null && avatarImage.getVisibility() == View.VISIBLE) {
                            if (avatarImage != null) {
                                avatarImage.setVisibility(View.GONE);
                            }
                        }
                    }
                    return true;
                }
            });
        }
    }
}
