/*
 * Shows a list of MediaBean photo slots for feedback, each with an image and an overlay for its
 * local upload state. The constructor keeps the caller's list itself, so later removals and edits
 * change that same list. Upload progress is pushed in through setMediaData(pos, ...) and
 * setMediaState, which redraw a single slot. User taps go out through FeedbackPhotoListener as
 * adapter positions. refreshPos keeps each bean's stored position equal to its index after slots
 * are removed.
 */
package com.calnodor.unicorn.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calnodor.unicorn.entity.common.BanMediasBean;
import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.widgets.custom.image.RoundImageView;

import datingorhookup.theunicorn.threesomechat.R;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeedbackPhotoListAdapter extends RecyclerView.Adapter<FeedbackPhotoListAdapter.PhotoViewHolder> {
    private Context mContext;
    /**
     * May stay null until a list is given; getItemCount then reports 0.
     */
    private List<MediaBean> mList = null;
    private FeedbackPhotoListener mFeedbackPhotoListener;
    private BanMediasBean mMediasBanned;
    /**
     * Consulted only for local status 1, where the overlay ends hidden either way because
     * onBindViewHolder hides it first.
     */
    private boolean mNeedUploadServer;

    public FeedbackPhotoListAdapter(Context context, List<MediaBean> list){
        mContext = context;
        mList = list;
    }

    /**
     * Returns null for an out-of-range position or when there is no list.
     */
    public MediaBean getMediaByPos(int pos){
        if(mList != null && pos >= 0 && pos < mList.size()){
            return mList.get(pos);
        }
        return null;
    }

    /**
     * A slot counts as real media only when its url is non-empty, so placeholder slots are left
     * out.
     */
    public List<MediaBean> getMediaList(){
        List<MediaBean> states = new ArrayList<MediaBean>();
        if(mList != null){
            for(MediaBean media : mList){
                if(media != null && !TextUtils.isEmpty(media.getUrl())){
                    states.add(media);
                }
            }
        }
        return states;
    }
    /**
     * Uses the same non-empty-url test as getMediaList, but stops at the first match.
     */
    public boolean hasMedia(){
        if(mList != null){
            for(MediaBean media : mList){
                if(media != null && !TextUtils.isEmpty(media.getUrl())){
                   return true;
                }
            }
        }
        return false;
    }

    /**
     * Writes each bean's index into its position field. Run this after removals so stored
     * positions line up again.
     */
    public void refreshPos() {
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                MediaBean media = mList.get(i);
                if (media != null) {
                    media.setPosition(i);
                }
            }
        }
    }

    /**
     * Keeps the slot count constant by appending an empty placeholder (type 1, status 0) for each
     * slot removed. For example, [A, B, P] with position 0 removed becomes [B, P, new P],
     * renumbered 0, 1, 2.
     */
    public void removeAvatar(int position) {
        if (mList != null && position < mList.size() && position >= 0) {
            mList.remove(position);

            MediaBean add = new MediaBean();
            add.setType(1);
            add.setStatus(0);
            mList.add(add);

            refreshPos();

            notifyDataSetChanged();
        }
    }

    /**
     * Matches on the url, not the id field, and removes only the first match. No placeholder is
     * added and positions are not renumbered, so the list shrinks by one. The break right after
     * removal keeps the precomputed count from being reused on the shorter list.
     */
    public void removeMedia(String id){
        if(mList != null && !TextUtils.isEmpty(id)){
            int count = mList.size();
            for(int i = 0; i < count; i++){
                MediaBean media = mList.get(i);
                if(media != null){
                    if(id.equals(media.getUrl())){
                        mList.remove(media);
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Requires a list to have been supplied; the range check covers only the index. Only the one
     * changed row is redrawn.
     */
    public void setMediaData(int pos, int localState, String mediaId, int type, String url, String localPath){
        if(pos >= 0 && pos < mList.size()){
            MediaBean media = mList.get(pos);
            media.setLocalStatus(localState);
            media.setType(type);
            media.setUrl(url);
            media.setId(mediaId);
            media.setLocalPath(localPath);
            notifyItemChanged(pos);
        }
    }

    public void setMediaState(int pos, int localState){
        if(pos >= 0 && pos < mList.size()){
            MediaBean media = mList.get(pos);
            media.setLocalStatus(localState);
            notifyItemChanged(pos);
        }
    }

    /**
     * Orders by MediaBean's natural ordering. It neither renumbers positions nor notifies, so the
     * caller must refresh afterwards.
     */
    public void sortItem(){
        if(mList != null){
            Collections.sort(mList);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        MediaBean item = mList.get(position);
        if (item != null) {
            String bindId = item.getUrl();
            String localPath = item.getLocalPath();
            int type = item.getType();

            // An empty display url also clears the drawable, so a recycled view does not keep
            // showing the previous image.
            if (TextUtils.isEmpty(item.getDisplayUrl())){
                holder.avatar.setVisibility(View.GONE);
                holder.avatar.setImageDrawable(null);
            } else {
                holder.avatar.setVisibility(View.VISIBLE);
                ImageLoader.loadImageSimple(mContext, item.getDisplayUrl(), holder.avatar);
            }

            String highResUrl = item.getUrl();
            int mediaStatus = item.getStatus();
            int mediaLocalStatus = item.getLocalStatus();

            // Both overlays are reset on every bind, so the cases below only have to show what
            // they need; a status with no case keeps both hidden. Statuses 2 and 9 show the retry
            // overlay, 3, 4 and 7 show the spinner, 10 shows the close button, and 0, 1, 5 and 8
            // show nothing.
            holder.opLayout.setVisibility(View.GONE);
            holder.closeLayout.setVisibility(View.GONE);
            switch (mediaLocalStatus) {
                case 0:
                    holder.opLayout.setVisibility(View.GONE);
                    break;
                case 1: {
                    if (mNeedUploadServer) {
                        //do nothing
                    } else {
                        holder.opLayout.setVisibility(View.GONE);
                    }
                }
                break;
                case 2: {
                    holder.opLayout.setVisibility(View.VISIBLE);
                    holder.loadingBar.setVisibility(View.GONE);
                    holder.failedLayout.setVisibility(View.VISIBLE);
                }
                break;
                case 3:
                case 7: {
                    holder.opLayout.setVisibility(View.VISIBLE);
                    holder.loadingBar.setVisibility(View.VISIBLE);
                    holder.failedLayout.setVisibility(View.GONE);
                }
                break;
                case 4: {
                    holder.opLayout.setVisibility(View.VISIBLE);
                    holder.loadingBar.setVisibility(View.VISIBLE);
                    holder.failedLayout.setVisibility(View.GONE);
                }
                break;
                case 5: {
                    holder.opLayout.setVisibility(View.GONE);
                }
                break;
                case 8: {
                    holder.opLayout.setVisibility(View.GONE);
                }
                break;
                case 9: {
                    holder.opLayout.setVisibility(View.VISIBLE);
                    holder.loadingBar.setVisibility(View.GONE);
                    holder.failedLayout.setVisibility(View.VISIBLE);
                }
                break;
                case 10: {
                    holder.opLayout.setVisibility(View.GONE);
                    holder.closeLayout.setVisibility(View.VISIBLE);
                }
                break;
            }

            //注册删除事件
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFeedbackPhotoListener != null) {
                        mFeedbackPhotoListener.onDeleteClick(holder.getAdapterPosition());
                    }
                }
            });

            holder.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFeedbackPhotoListener != null) {
                        mFeedbackPhotoListener.onRetry(holder.getAdapterPosition());
                    }
                }
            });

            // Tapping the close layout reports the same delete callback as the delete button.
            holder.closeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFeedbackPhotoListener != null) {
                        mFeedbackPhotoListener.onDeleteClick(holder.getAdapterPosition());
                    }

                }
            });
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but does not attach, leaving attachment to
        // the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_feedback_photo_list, parent, false);
        PhotoViewHolder holder = new PhotoViewHolder(view);

        return holder;
    }

    public void setMediaData(List<MediaBean> list){
        if(mList == null){
            mList = new ArrayList<MediaBean>();
        }
        // The input is copied before clear(), so passing this adapter's own list does not wipe it;
        // a null list leaves the adapter empty.
        List<MediaBean> items = list == null ? null : new ArrayList<MediaBean>(list);
        mList.clear();
        if(items != null){
            mList.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches the row's child views once so binding does not search the layout again.
     */
    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        RoundImageView avatar;
        FrameLayout rootLayout;
        FrameLayout contentLayout;
        RelativeLayout opLayout;
        RelativeLayout failedLayout;
        FrameLayout closeLayout;
        ProgressBar loadingBar;
        ImageView deleteButton;
        ImageView retryButton;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            avatar = (RoundImageView) itemView.findViewById(R.id.iv_avatar);
            rootLayout = (FrameLayout) itemView.findViewById(R.id.layout_root);
            contentLayout = (FrameLayout) itemView.findViewById(R.id.layout_content);
            opLayout = (RelativeLayout) itemView.findViewById(R.id.layout_op);
            failedLayout = (RelativeLayout)itemView.findViewById(R.id.layout_failed);
            closeLayout = (FrameLayout) itemView.findViewById(R.id.layout_close);
            loadingBar = (ProgressBar) itemView.findViewById(R.id.pb_loading);
            deleteButton = (ImageView) itemView.findViewById(R.id.iv_del);
            retryButton = (ImageView) itemView.findViewById(R.id.iv_retry);
        }
    }


    public void setFeedbackPhotoListener(FeedbackPhotoListener listener) {
        this.mFeedbackPhotoListener = listener;
    }

    public void setNeedUploadServer(boolean needUploadServer) {
        this.mNeedUploadServer = needUploadServer;
    }

    /**
     * Positions passed to these callbacks are adapter positions read at click time.
     */
    public interface FeedbackPhotoListener {
        void onItemMove();
        void onDeleteClick(int position);
        void onRetry(int position);
    }
}
