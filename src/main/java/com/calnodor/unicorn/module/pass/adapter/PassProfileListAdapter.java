/*
 * Binds UserInfoResponse entries to grid cards showing name, subtitle, verify, online and boost
 * markers, and an avatar that is a still image, a muted looping video, or a generated placeholder.
 * The list is shared with the caller; addUsers and removeUser change it and notify the
 * RecyclerView of the exact positions, and hasUsers reports whether any remain. Tapping a card
 * opens ProfileActivity for VIP sessions or the pay screen otherwise. Each view holder registers
 * video listeners once, so playback starts muted, restarts as a loop, and hides the still image
 * when video frames begin to render.
 */
package com.calnodor.unicorn.module.pass.adapter;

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

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.common.ActiveBean;
import com.calnodor.unicorn.entity.realm.AvatarAndNameBean;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.profile.ProfileActivity;
import com.calnodor.unicorn.widgets.custom.CustomVideoView;
import com.calnodor.unicorn.widgets.custom.EmptyAvatarView;
import com.calnodor.unicorn.widgets.custom.GradientFrame;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import app.image.ImageLoader;

import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;
import util.TextGradientUtil;

import java.util.ArrayList;
import java.util.List;

public class PassProfileListAdapter extends RecyclerView.Adapter<PassProfileListAdapter.PassProfileViewHolder> {

    private Context context;
    private List<UserInfoResponse> users;
    /**
     * Pixel size of 150 by 230 dp, computed once, that avatar images are resized to.
     */
    private int avatarWidth;
    private int avatarHeight;
    private int thumbSize;

    /**
     * The context must be a BaseActivity, because the card click handler casts it to one.
     */
    public PassProfileListAdapter(Context context, List<UserInfoResponse> users) {
        this.context = context;
        this.users = users;

        avatarWidth = DisplayUtils.dipToPixel(context, 150);
        avatarHeight = DisplayUtils.dipToPixel(context, 230);
        thumbSize = DisplayUtils.dipToPixel(context, 74);
    }

    /**
     * Notifies only the added range: with 30 users already present and 12 added, items are
     * inserted at position 30 with count 12. A null input changes nothing.
     */
    public void addUsers(List<UserInfoResponse> userInfoResponses) {
        if (this.users == null) {
            this.users = new ArrayList<>();
        }
        int size = this.users.size();
        if (userInfoResponses != null) {
            this.users.addAll(userInfoResponses);
            notifyItemRangeInserted(size, userInfoResponses.size());
        }
    }

    /**
     * Holders are recycled, so every view whose state depends on the user is set in both branches;
     * otherwise a card would keep the previous user's markers or video.
     */
    @Override
    public void onBindViewHolder(@NonNull final PassProfileViewHolder holder, int position) {
        final UserInfoResponse user = this.users.get(position);
        if (user != null) {
            String uid = user.getId();
            String avatar = user.getAvatarUrl();
            ActiveBean activeBean = user.getActive();
            int isOnline = 0;
            if (activeBean != null) {
                isOnline = activeBean.getCode();
            }
            int distance = user.getDistanceInt();
            String name = user.getName();
            final int gender = user.getGender();
            int age = user.getAge();
            String city = user.getCity();
            int showMyAge = user.getShowMyAge();
            user.getIsShowRewind();
            int isVerify = user.getIsVerify();
            int isVip = user.getIsVip();
            int isBoost = user.getIsBoost();

            // An unverified user also gets the boost frame hidden here, but the isBoost check
            // further down sets the frame again, so that check decides its final state.
            if (isVerify == 1) {
                holder.verifyIcon.setVisibility(View.VISIBLE);
            } else {
                holder.verifyIcon.setVisibility(View.GONE);
                holder.gradientFrame.setVisibility(View.GONE);
            }

            // With showMyAge equal to 4 the subtitle is built with an age of 0.
            boolean isHideAge = showMyAge == 4;
            if(isHideAge){
                age = 0;
            }

            String genderLocation = UserSessionStore.buildProfileSubtitleShort(gender, age, user.havePartner(), city, distance);
            holder.genderLocationText.setText(genderLocation);
            holder.nameText.setText(name);
        // Active code 1 shows the online dot, 2 the recently-active dot, and any other value or a
        // missing ActiveBean hides it.
        if (isOnline == 1 || isOnline == 2) {
            holder.onlineStateView.setVisibility(View.VISIBLE);
            if (isOnline == 1) {
                holder.onlineStateView.setBackgroundResource(R.drawable.online_oval);
            } else {
                holder.onlineStateView.setBackgroundResource(R.drawable.online_oval_recently);
            }
        } else {
            holder.onlineStateView.setVisibility(View.GONE);
        }

            // Stops a clip left playing by the user this holder showed before.
            if(holder.videoView.isPlaying()){
                holder.videoView.stopVideo();
            }

            // A cached avatar entry for this uid takes priority over the URL in the response.
            AvatarAndNameBean cachedAvatarAndName = UserSessionStore.getCachedAvatarAndName(uid);
            String cacheAvatar = null;
            if (cachedAvatarAndName != null) {
                cacheAvatar = cachedAvatarAndName.getAvatar();
            } else {
                cacheAvatar = avatar;
            }

            // Hidden first; it is shown again only when the image fails to load or there is no
            // avatar.
            holder.emptyAvatarView.setVisibility(View.GONE);

            if(!UserSessionStore.isNullPlaceholder(cacheAvatar)){
                // For a video avatar the still image is shown first and the video view stays
                // hidden until the holder's OnInfoListener sees rendering start. Both listeners
                // return false so Glide carries on with its normal handling.
                if(user.isVideoAvatar()) {
                    holder.avatarView.setVisibility(View.VISIBLE);
                    holder.videoView.setVisibility(View.GONE);

                    String urlOnly = user.getAvatarOnlyUrl();
                    ImageLoader.loadResizedUrl(context,urlOnly,holder.avatarView,avatarWidth,avatarHeight,null, new RequestListener() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {

                            return false;
                        }
                    });
                    String urlVideo = user.getAvatarUrl();
                    ImageLoader.playVideo(context, urlVideo, holder.videoView);
                }else{
                    holder.avatarView.setVisibility(View.VISIBLE);
                    holder.videoView.setVisibility(View.GONE);
                    // If the image fails, a placeholder built from gender, the uid index and the
                    // capitalized name, 54 dp in size, replaces it.
                    ImageLoader.loadResizedUrl(context, cacheAvatar, holder.avatarView, avatarWidth,avatarHeight, null,new RequestListener() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                            holder.emptyAvatarView.setEmptyData(gender, UserSessionStore.getUidIndex(uid, gender), UserSessionStore.capitalizeFirst(name), false, DisplayUtils.dipToPixel(AppApplication.getInstance(), 54), 0);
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
            }else{

                // No usable avatar: any video path is cleared, a failure there is only printed,
                // and the placeholder is shown.
                try{
                    holder.videoView.setVideoPath("");
                } catch (Exception e) {
               e.printStackTrace();
           }
                holder.avatarView.setVisibility(View.GONE);
                holder.videoView.setVisibility(View.GONE);
                holder.emptyAvatarView.setEmptyData(gender, UserSessionStore.getUidIndex(uid, gender), UserSessionStore.capitalizeFirst(name), false, DisplayUtils.dipToPixel(AppApplication.getInstance(), 54), 0);
                holder.emptyAvatarView.setVisibility(View.VISIBLE);
            }


            // VIP sessions log the event and open ProfileActivity with the user under
            // "parcelable_obj"; others go to the pay screen with type 1 and source
            // "rewind_passed_list".
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (UserSessionStore.isVip() ) {
                        AppApplication.trackEventName("discover_rewind_click");
                        Bundle arg = new Bundle();
                        arg.putParcelable("parcelable_obj", user);
                        ((BaseActivity) context).startActivityFromBottom(ProfileActivity.class, arg);
                    } else {
                        ((BaseActivity) context).toPay(1,"rewind_passed_list");
                    }
                }
            });

            // isAlwaysAllowed picks the alternate color set (color_f5f, color_838,
            // placeholder_dark) for the texts and card; otherwise the primary, gray and
            // placeholder colors are used.
            if(UserSessionStore.isAlwaysAllowed()){
                holder.nameText.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
                holder.genderLocationText.setTextColor(ResourceUtil.getColorById(R.color.color_838));
                holder.cardView.setCardBackgroundColor(ResourceUtil.getColorById(R.color.placeholder_dark));
            }else{
                holder.nameText.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
                holder.genderLocationText.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
                holder.cardView.setCardBackgroundColor(ResourceUtil.getColorById(R.color.placeholder));
            }

            // VIP users get a two-color gradient on the name; others get the same color at both
            // ends, so the name looks solid.
            int startColor = 0;
            int endColor = 0;
            if (isVip == 1) {
                startColor = ResourceUtil.getColorById(R.color.btn_bg_gradient_start_color);
                endColor = ResourceUtil.getColorById(R.color.color_d72323);
            } else {
                if(UserSessionStore.isAlwaysAllowed()) {
                    startColor = ResourceUtil.getColorById(R.color.color_f5f);
                    endColor = ResourceUtil.getColorById(R.color.color_f5f);
                }else{
                    startColor = ResourceUtil.getColorById(R.color.font_color_primary);
                    endColor = ResourceUtil.getColorById(R.color.font_color_primary);
                }
            }

            if (isBoost == 1) {
                holder.gradientFrame.setVisibility(View.VISIBLE);
            } else {
                holder.gradientFrame.setVisibility(View.GONE);
            }

            TextGradientUtil.applyGradient(holder.nameText, startColor, endColor);
        }
    }

    /**
     * Inflated against the parent for layout params but not attached, because RecyclerView
     * attaches it itself.
     */
    @Override
    public PassProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pass_profile_list, parent, false);
        return new PassProfileViewHolder(view);
    }

    /**
     * Removes the first user whose id matches and notifies that position. The loop must stop
     * there: removal shifts later items down, so carrying on with the old count would read past
     * the end.
     */
    public void removeUser(String uid, boolean block){
        if(!TextUtils.isEmpty(uid)) {
            if (this.users != null) {
                int userCount = this.users.size();
                for (int i = 0; i < userCount; i++) {
                    UserInfoResponse tempUser = this.users.get(i);
                    if (tempUser != null && uid.equals(tempUser.getId())) {
                        this.users.remove(i);
                        notifyItemRemoved(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (users != null) {
            count = users.size();
        }
        return count;
    }

    /**
     * The activity uses this after a removal to decide whether to close.
     */
    public boolean hasUsers() {
        if (this.users.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Looks up the card views once per holder and attaches the video listeners, which then serve
     * every user bound to it.
     */
    static class PassProfileViewHolder extends RecyclerView.ViewHolder{

        CardView cardView;
        ImageView avatarView;
        CustomVideoView videoView;
        EmptyAvatarView emptyAvatarView;
        ImageView verifyIcon;
        GradientFrame gradientFrame;
        FontBoldTextView nameText;
        LinearLayout nameAndAgeLayout;
        FontSemiBoldTextView genderLocationText;
        View onlineStateView;

        public PassProfileViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.layout_content);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            videoView = itemView.findViewById(R.id.video_view);
            emptyAvatarView = itemView.findViewById(R.id.empty_avatar_view);
            verifyIcon = itemView.findViewById(R.id.iv_verify);
            gradientFrame = itemView.findViewById(R.id.gf);
            nameText = itemView.findViewById(R.id.tv_name);
            nameAndAgeLayout = itemView.findViewById(R.id.layout_name_and_age);
            genderLocationText = itemView.findViewById(R.id.tv_gender_and_location);
            onlineStateView = itemView.findViewById(R.id.view_online_state);

            // Returning true marks the error as handled, so the completion listener is not called
            // for it.
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogUtil.logMessage("[VIDEO] ERROR!!!+"+what+","+extra);
                    return true;
                }
            });
            // Restarts the clip muted and sets looping, so later passes loop without another
            // completion call.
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
            // Muted before starting so avatar videos always play without sound.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp){
                    LogUtil.logMessage("[VIDEO] onPrepared start!!");
                    if(mp != null){
                        mp.setVolume(0, 0);
                    }
                    if(videoView != null) {
                        videoView.start();
                    }
                }
            });
            videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                /**
                 * Called to indicate an info or a warning.
                 *
                 * @param mp    the MediaPlayer the info pertains to.
                 * @param what  the type of info or warning.
                 * <ul>
                 * <li>{@link #MEDIA_INFO_UNKNOWN}
                 * <li>{@link #MEDIA_INFO_VIDEO_TRACK_LAGGING}
                 * <li>{@link #MEDIA_INFO_VIDEO_RENDERING_START}
                 * <li>{@link #MEDIA_INFO_BUFFERING_START}
                 * <li>{@link #MEDIA_INFO_BUFFERING_END}
                 * <li>{@link #MEDIA_INFO_BAD_INTERLEAVING}
                 * <li>{@link #MEDIA_INFO_NOT_SEEKABLE}
                 * <li>{@link #MEDIA_INFO_METADATA_UPDATE}
                 * <li>{@link #MEDIA_INFO_TIMED_TEXT_ERROR}
                 * </ul>
                 * @param extra an extra code, specific to the info. Typically
                 * implementation dependant.
                 * @return True if the method handled the info, false if it didn't.
                 * Returning false, or not having an OnErrorListener at all, will
                 * cause the info to be discarded.
                 */
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    LogUtil.logMessage("[VIDEO] onInfo what="+what);
                    // Only the first rendered video frame reveals the video view and hides the
                    // still image, so the image stays visible while the video buffers.
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        LogUtil.logMessage("[VIDEO] onInfo start!");
                        videoView.setVisibility(View.VISIBLE);
                        if(avatarView != null && avatarView.getVisibility() == View.VISIBLE){
                            if(avatarView != null) {
                                avatarView.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Every info code is reported as handled.
                    return true;
                }
            });



        }
    }
}
