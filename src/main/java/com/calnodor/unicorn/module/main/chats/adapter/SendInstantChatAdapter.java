/*
 * Renders each SendInstantChatItem in one shared row layout as a text card (seeking or about), a
 * photo, or a muted looping video, by toggling three views. convert first stops any video still
 * playing in the recycled row and then picks a branch by item type. Any type other than seeking,
 * about or photo is treated as video. Taps on a row go to itemClickListener along with the item
 * and its adapter position, so setItemClickListener must be called before the first tap.
 */
package com.calnodor.unicorn.module.main.chats.adapter;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnodor.unicorn.entity.common.SendInstantChatItem;
import com.calnodor.unicorn.widgets.custom.CustomVideoView;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;

import datingorhookup.theunicorn.threesomechat.R;

import app.image.ImageLoader;

import util.LogUtil;
import util.ResourceUtil;

import java.util.List;

import com.bumptech.glide.request.target.Target;

public class SendInstantChatAdapter extends BaseQuickAdapter<SendInstantChatItem, BaseViewHolder> {

    /**
     * Null until setItemClickListener is called, and a row tap with it still null throws.
     */
    private ItemClickListener itemClickListener;

    public SendInstantChatAdapter(@Nullable List<SendInstantChatItem> data) {
        super(R.layout.item_send_instantchat, data);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SendInstantChatItem item) {
        ImageView imageView = helper.getView(R.id.item_send_instantchat_img);

        CustomVideoView videoView = helper.getView(R.id.item_send_instantchat_video_view);
        TextView titleTv = (FontBoldTextView) helper.getView(R.id.item_send_instantchat_title);
        TextView contentTv = (FontRegularTextView) helper.getView(R.id.item_send_instantchat_tv);
        ImageView titleIv = helper.getView(R.id.item_send_instantchat_iv);
        LinearLayout infoLayout = helper.getView(R.id.item_send_instantchat_info);
        // Rows are recycled, so a video from the previously bound item is stopped before the row
        // shows a new one.
        if(videoView.isPlaying()){
            videoView.stopVideo();
        }
        // Seeking and About share the text card; only the title text and the icon differ.
        if (item.getType() == SendInstantChatItem.TYPE_SEEKING || item.getType() == SendInstantChatItem.TYPE_ABOUT) {
            imageView.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            infoLayout.setVisibility(View.VISIBLE);

            if (item.getType() == SendInstantChatItem.TYPE_SEEKING) {
                titleTv.setText(ResourceUtil.getStringById(R.string.common_seeking));
                titleIv.setImageResource(R.drawable.icon_found_default);
            } else {
                titleTv.setText(ResourceUtil.getStringById(R.string.my_profile_about_me));
                titleIv.setImageResource(R.drawable.icon_instantchat_bio);
            }

            // For these types getData holds the body text, whereas the photo and video branches
            // hand it to the loaders instead.
            contentTv.setText(item.getData());

        } else if (item.getType() == SendInstantChatItem.TYPE_PHOTO) {
            imageView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);

            // Both callbacks return false, so Glide keeps its default handling and updates the
            // target with the image or the error placeholder.
            ImageLoader.loadImageFromUrl(mContext, item.getData(), imageView, ResourceUtil.getDrawableById(R.drawable.img_discover_item_placeholder), new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            });

            infoLayout.setVisibility(View.GONE);
        } else {
            LogUtil.logDebug("okhttp","item.getData()="+item.getData());
            imageView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogUtil.logMessage("[VIDEO] ERROR!!!+" + what + "," + extra);
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call the completion listener.
                    return true;
                }
            });
            // 播放结束后静音循环播放
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // After the first pass, playback restarts muted and loops, so later passes
                    // loop without calling this again; the volume is set both before and after
                    // start.
                    if (mp != null) {
                        mp.setVolume(0, 0);
                        mp.start();
                        mp.setVolume(0, 0);
                        mp.setLooping(true);
                    }
                }
            });
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mp != null) {
                        // Muted before start so that no sound plays even at the first frame.
                        mp.setVolume(0, 0);
                    }
                    // This is the captured local view, which is already non-null once convert
                    // reaches this branch.
                    if (videoView != null) {
                        videoView.start();

                    }
                }
            });
            videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // Returning true marks every info event as handled; nothing else is done with
                    // it.
                    return true;
                }
            });
            // The listeners are attached before loading begins, so the prepared and error
            // callbacks are in place when the player reports.
            ImageLoader.playVideo(mContext, item.getData(), videoView);
            infoLayout.setVisibility(View.GONE);
        }

       // Each bind replaces the previous listener on the recycled row; the position is read at tap
       // time and can be -1 (RecyclerView.NO_POSITION) if the row no longer maps to data.
       helper.getView(R.id.item_send_instantchat_parent).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               itemClickListener.onItemClick(item, helper.getAdapterPosition());
           }
       });
    }

    /**
     * Receives the tapped item and its adapter position at the moment of the tap.
     */
    public interface ItemClickListener {
        void onItemClick(SendInstantChatItem item, int pos);
    }
}
