/*
 * Drives a four-slot profile photo and video grid in a RecyclerView, using the caller's MediaBean
 * list as its backing store. Callers fill slots through setMediaData and the per-slot setters,
 * which write into the existing MediaBean objects and then refresh single rows or the whole grid.
 * Removals drop an entry and append a fresh empty bean, so the count stays constant. Drag
 * reordering arrives through onItemMove, which swaps neighbours one step at a time, renumbers
 * every bean's position field with refreshPos and then tells the listener. onBindViewHolder turns
 * each bean's display URL, local status and review status into view visibility, and forwards taps
 * to ProfilePhotoListener with the holder's current adapter position.
 */
package com.calnodor.unicorn.common.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.BanInfoBean;
import com.calnodor.unicorn.entity.common.BanMediasBean;
import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.widgets.custom.CustomVideoView;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;
import com.calnodor.unicorn.widgets.custom.helper.ItemDragHelperCallback;

import datingorhookup.theunicorn.threesomechat.R;

import drag.DragTouchViewHolder;
import drag.ItemMoveAdapter;

import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements ItemMoveAdapter so a drag helper can call onItemMove while the user drags. The list
 * is changed in place, so any index a caller holds may point to a different bean after a move or
 * removal.
 */
public class ProfilePhotoListAdapter
        extends RecyclerView.Adapter<ProfilePhotoListAdapter.PhotoViewHolder>
        implements ItemMoveAdapter {

    private Context mContext;
    /**
     * Shared with the caller: the constructor keeps the given list object, and initMediaData
     * clears and refills that same object, so every change also shows up in the caller's list.
     */
    private List<MediaBean> mList;
    /**
     * Optional. When set, a long press on a card turns long-press drag on or off, depending on
     * whether that slot is fixed.
     */
    private ItemDragHelperCallback mItemDragHelperCallback;
    /**
     * Index of the first slot whose review status is 0 or 1, or -1 when there is none. The row
     * bound at this index shows mainPhotoCover.
     */
    private int mMainPhotoPos = -1;
    private ProfilePhotoListener mProfilePhotoListener;
    /**
     * Ban data taken from the session store. isBanned checks a URL against its avatar list.
     */
    private BanMediasBean mMediasBanned;
    /**
     * Read only in the local-status-1 branch of onBindViewHolder.
     */
    private boolean mNeedUploadServer;
    /**
     * Pixel size used to load thumbnails: 150 by 230 dp, converted by DisplayUtils in the
     * constructor.
     */
    private int mSizeW;
    private int mSizeH;
    private int mSizeHalfW;

    /**
     * Receives taps and drag results from the adapter. Positional callbacks get the holder's
     * adapter position, read at the moment of the click, so they follow rows that moved after
     * binding.
     */
    public interface ProfilePhotoListener {
        void toTermsOfUse();

        void onReplace(int pos);

        void onAddClick(int pos);

        void onEditClick(int pos);

        void onDeleteClick(int pos);

        void onBanWarningClick();

        void onRetry(int position);

        void onItemMove();

        void onRemove(int position);
    }

    /**
     * Loads ban data once from UserSessionStore; later changes need initMediasBanned or
     * setMediasBanned. The list is not padded to four slots here; that happens in
     * setMediaData(List).
     */
    public ProfilePhotoListAdapter(Context context, List<MediaBean> list) {
        mContext = context;
        mList = list;
        initMediasBanned();
        mSizeW = DisplayUtils.dipToPixel(mContext, 150.0f);
        mSizeH = DisplayUtils.dipToPixel(mContext, 230.0f);
    }

    /**
     * Resets the shared list to four fresh beans with positions 0 to 3. A new list is created only
     * when the constructor got null.
     */
    private void initMediaData() {
        if (mList == null) mList = new ArrayList<>();
        mList.clear();
        for (int i = 0; i < 4; i++) {
            MediaBean media = new MediaBean();
            media.setPosition(i);
            mList.add(media);
        }
    }

    /**
     * Returns the first slot, in list order, whose bean has no media, after writing its index into
     * the bean's position. It only searches when the list holds exactly four entries; with any
     * other size, or with every slot filled, it returns null. Example: slots 0 and 1 filled and
     * slot 2 empty returns slot 2's bean, with position set to 2.
     */
    public MediaBean getCurNeedAddMedia() {
        if (mList != null && mList.size() == 4) {
            //顺序找第一个无内容item
            for (int i = 0; i < 4; i++) {
                MediaBean media = mList.get(i);
                if (media != null && !media.hasMedia()) {
                    media.setPosition(i);
                    return media;
                }
            }
        }
        return null;
    }

    /**
     * Bounds-checked read that returns null for a negative or too-large position.
     */
    public MediaBean getMediaBeanByPos(int pos) {
        return pos >= 0 && pos < mList.size() ? mList.get(pos) : null;
    }

    /**
     * Same bounds check as getMediaBeanByPos, but it also returns null when the list itself is
     * null.
     */
    public MediaBean getMediaByPos(int pos) {
        if (mList != null && pos >= 0 && pos < mList.size()) {
            return mList.get(pos);
        }
        return null;
    }

    public MediaBean getReplaceMedia(String id) {

        return null;
    }

    /**
     * Collects beans with a non-empty URL, in list order, so beans that only have a local path are
     * left out. The result is a new list, but it holds the adapter's own bean objects.
     */
    public List<MediaBean> getMediaList() {
        List<MediaBean> result = new ArrayList<>();
        if (mList != null) {
            for (MediaBean mediaBean : mList) {
                if (mediaBean != null) {
                    String url = mediaBean.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        result.add(mediaBean);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Same filter as getMediaList, but it also drops beans whose review status is 10.
     */
    public List<MediaBean> getPassMediaList() {
        List<MediaBean> result = new ArrayList<>();
        if (mList != null) {
            for (MediaBean mediaBean : mList) {
                if (mediaBean != null) {
                    String url = mediaBean.getUrl();
                    if (!TextUtils.isEmpty(url) && mediaBean.getStatus() != 10) {
                        result.add(mediaBean);
                    }
                }
            }
        }
        return result;
    }


    /**
     * True as soon as one bean passes the getPassMediaList test (non-empty URL and a status other
     * than 10); it stops at the first match.
     */
    public boolean hasMedia() {
        if (mList != null) {
            for (MediaBean mediaBean : mList) {
                if (mediaBean != null) {
                    String url = mediaBean.getUrl();
                    if (!TextUtils.isEmpty(url) && mediaBean.getStatus() != 10) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Replaces mMediasBanned only when the session holds ban info; with none, the previous value
     * is kept.
     */
    public void initMediasBanned() {
        BanInfoBean bannedInfo = UserSessionStore.getBanInfo();
        if (bannedInfo != null) {
            mMediasBanned = bannedInfo.getBanMedias();
        }
    }

    /**
     * Exact string match against the banned avatar list. Returns false for an empty URL, missing
     * ban data or a null avatar list.
     */
    private boolean isBanned(String url) {
        if (mMediasBanned != null && !TextUtils.isEmpty(url)) {
            List<String> avatar = mMediasBanned.getAvatar();
            if (avatar != null) {
                for (String aAvatar : avatar) {
                    if (url.equals(aAvatar)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Moves the entry at fromPosition to toPosition by swapping adjacent items, so the items in
     * between shift by one. Example: moving 0 to 2 in [A,B,C,D] swaps 0 with 1, then 1 with 2,
     * giving [B,C,A,D]. Returns false and changes nothing when either end is fixed or both ends
     * are equal, which tells the drag helper to refuse the move.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        if (isFixed(fromPosition , toPosition) || fromPosition == toPosition) return false;
        if (mList != null && fromPosition < mList.size() &&
                toPosition < mList.size() &&
                fromPosition >= 0 && toPosition >= 0) {
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(mList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(mList, i, i - 1);
                }
            }
            // notifyItemMoved must come after the swaps so the RecyclerView animation matches the
            // new order. refreshPos then writes each bean's new index into its position before the
            // listener is told.
            notifyItemMoved(fromPosition, toPosition);
            refreshPos();
            if (mProfilePhotoListener != null) {
                mProfilePhotoListener.onItemMove();
            }
        }
        return true;
    }

    /**
     * Writes each bean's list index into its position field. It runs after every reorder or
     * removal so that position always matches list order.
     */
    public void refreshPos() {
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                MediaBean mediaBean = mList.get(i);
                if (mediaBean != null) {
                    mediaBean.setPosition(i);
                }
            }
        }
    }

    /**
     * Removes the slot and appends a new empty bean (type 1, status 0) at the end, so the count
     * stays the same and the later slots move up by one. Example: removing 1 from [A,B,C,D] gives
     * [A,C,D,empty]. The whole grid is rebound because every later index changed.
     */
    public void removeAvatar(int position) {
        if (mList != null && position < mList.size() && position >= 0) {
            mList.remove(position);
            MediaBean mediaBean = new MediaBean();
            mediaBean.setType(1);
            mediaBean.setStatus(0);
            mList.add(mediaBean);
            refreshPos();
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the first bean whose URL equals the argument, then pads and renumbers as
     * removeAvatar(int) does. Returning right after the removal is required: continuing the
     * for-each loop over the list it just changed would throw ConcurrentModificationException.
     */
    public void removeAvatar(String url) {
        if (mList != null && !TextUtils.isEmpty(url)) {
            for (MediaBean mediaBean : mList) {
                if (mediaBean != null) {
                    if (url.equals(mediaBean.getUrl())) {
                        mList.remove(mediaBean);
                        MediaBean addMedia = new MediaBean();
                        addMedia.setStatus(0);
                        addMedia.setType(1);
                        mList.add(addMedia);
                        refreshPos();
                        notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }


    /**
     * Same steps as removeAvatar(String), but it matches on the media id instead of the URL.
     */
    public void removeMedia(String id) {
        if (mList != null && !TextUtils.isEmpty(id)) {
            for (MediaBean mediaBean : mList) {
                if (mediaBean != null) {
                    if (id.equals(mediaBean.getId())) {
                        mList.remove(mediaBean);
                        MediaBean addMedia = new MediaBean();
                        addMedia.setStatus(0);
                        addMedia.setType(1);
                        mList.add(addMedia);
                        refreshPos();
                        notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    private boolean isOnlyOneItem() {
        return mList == null || mList.size() <= 1;
    }


    /**
     * On the first bean with this id, sets type 1 and clears the local status, keeping its URL and
     * position. Only that row is redrawn.
     */
    public void resetAvatar(String id) {
        if (mList != null && !TextUtils.isEmpty(id)) {
            int length = mList.size();
            for (int i = 0; i < length; i++) {
                MediaBean mediaBean = mList.get(i);
                if (mediaBean != null) {
                    String media = mediaBean.getId();
                    if (id.equals(media)) {
                        mediaBean.setType(1);
                        mediaBean.setLocalStatus(MediaBean.MEDIA_LOCAL_STATUS_NONE);
                        notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }

    private boolean isShowEditOp() {
        return false;
    }

    /**
     * Finds the slot by the bean's local file path rather than by index, so it still hits the
     * right row after a reorder. Only the first match is updated and rebound.
     */
    public void setLocalStatus(String localPath, int localStatus) {
        if (mList != null && !TextUtils.isEmpty(localPath)) {
            int count = mList.size();
            for (int i = 0; i < count; i++) {
                MediaBean medias = mList.get(i);
                if (medias != null) {
                    String url = medias.getLocalPath();
                    if (localPath.equals(url)) {
                        medias.setLocalStatus(localStatus);
                        notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Fills one slot in place and rebinds it. The status argument goes to the local status, not
     * the review status, and the thumbnail URL is left as it was.
     */
    public void setMediaData(int pos, int status, String id, int
            type, String url, String localPath, String riskScore) {
        if (pos >= 0 && pos < mList.size()) {
            MediaBean media = mList.get(pos);
            media.setLocalStatus(status);
            media.setType(type);
            media.setUrl(url);
            media.setId(id);
            media.setLocalPath(localPath);
            media.setRiskScore(riskScore);
            notifyItemChanged(pos);
        }
    }

    /**
     * Rebuilds the grid as 4 empty slots and copies at most the first 4 entries into them by list
     * index. mList is the object given to the constructor, so the caller's list is cleared too.
     * The items are copied first, so passing that same object here keeps them.
     */
    public void setMediaData(List<MediaBean> list) {
        if (list != null) list = new ArrayList<>(list);
        initMediaData();
        if (list != null) {
            int length = list.size();
            if (length > 4) length = 4;
            for (int i = 0; i < length; i++) {
                MediaBean data = list.get(i);
                if (data != null) {
                    // Entries with status 10 leave their slot empty and do not close the gap. With
                    // input [A, B(10), C], slot 1 stays blank and C lands in slot 2.
                    if (data.getStatus() == 10) {
                        continue;
                    }
                    //媒体id
                    String id = data.getId();
                    //媒体位置
                    int position = data.getPosition();
                    //审核状态
                    int status = data.getStatus();
                    //本地状态
                    int localStatus = data.getLocalStatus();
                    //类型
                    int type = data.getType();
                    //url
                    String url = data.getUrl();
                    //本地文件地址
                    String localPath = data.getLocalPath();
                    //缩略图地址
                    String videoUrl = data.getThumbnailUrl();
                    // The stored position only decides whether the copy happens; the data always
                    // goes to slot i, the input index. An input position outside 0 to 3 leaves
                    // slot i empty.
                    if (position >= 0 && position < 4) {
                        MediaBean media = mList.get(i);
                        media.setLocalStatus(localStatus);
                        media.setStatus(status);
                        media.setType(type);
                        media.setUrl(url);
                        media.setId(id);
                        media.setThumbnailUrl(videoUrl);
                        media.setLocalPath(localPath);
                    }

                    // The first slot with status 0 or 1 becomes the main photo, but only while
                    // mMainPhotoPos is still -1. A value left from an earlier call stays until
                    // updateMainPhoto resets it.
                    if (status == 1 || status == 0) {
                        if (mMainPhotoPos < 0) mMainPhotoPos = i;
                    }
                }
            }
            // refreshPos then overwrites every slot's position with its index, replacing the
            // positions that came from the input.
            refreshPos();
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the id without rebinding; onBindViewHolder never reads the id, so the row would look
     * the same either way.
     */
    public void setMediaId(int pos, String id) {
        if (pos >= 0 && pos < mList.size()) {
            mList.get(pos).setId(id);
        }
    }

    /**
     * Sets the id and local status together, then rebinds so the row's overlay matches the new
     * state.
     */
    public void setMediaIdAndState(int pos, String id, int state) {
        if (pos >= 0 && pos < mList.size()) {
            MediaBean media = mList.get(pos);
            media.setId(id);
            media.setLocalStatus(state);
            notifyItemChanged(pos);
        }
    }

    /**
     * Changes only the local status; the local-status switch in onBindViewHolder is what turns it
     * into loading, failed or plain views.
     */
    public void setMediaState(int pos, int state) {
        if (pos >= 0 && pos < mList.size()) {
            mList.get(pos).setLocalStatus(state);
            notifyItemChanged(pos);
        }
    }

    /**
     * Orders the list by MediaBean's own compareTo. No notify or refreshPos happens here, so the
     * grid and the position fields keep the old order until one of them is called.
     */
    public void sortItem() {
        if (mList != null) {
            Collections.sort(mList);
        }
    }

    /**
     * Recomputes the main photo from scratch as the first bean with review status 0 or 1, or -1 if
     * none, then rebinds every row so the cover moves. Example: statuses [2,0,1,2] give a main
     * index of 1.
     */
    public void updateMainPhoto() {
        mMainPhotoPos = -1;
        if (mList != null) {
            int len = mList.size();
            for (int i = 0; i < len; i++) {
                MediaBean mediaBean = mList.get(i);
                if (mediaBean != null) {
                    int status = mediaBean.getStatus();
                    if (status == 1 || status == 0) {
                        mMainPhotoPos = i;
                        break;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A move is blocked when either end is fixed, so an item can't be dropped onto an empty slot
     * or a slot whose local status is 3, 4 or 5.
     */
    private boolean isFixed(int from , int to) {
        return isFixed(from) || isFixed(to);
    }

    /**
     * Fixed means the slot can't be dragged: its local status is 3, 4 or 5, or it has neither a
     * local path nor a URL. Out-of-range positions and null beans count as movable.
     */
    private boolean isFixed(int pos) {
        if (mList != null && mList.size() > pos && pos >= 0) {
            MediaBean mediaBean = mList.get(pos);
            if (mediaBean != null) {
                int status = mediaBean.getLocalStatus();
                if (status == 5 ||
                        status == 4 ||
                        status == 3) {

                    return true;
                }
                String localPath = mediaBean.getLocalPath();
                String url = mediaBean.getUrl();
                if (TextUtils.isEmpty(localPath) && TextUtils.isEmpty(url)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Every bind first resets the overlays, then applies the local-status switch and then the
     * review-status switch, so the later switch wins where both touch the same view. Click
     * listeners are set again on every bind because a holder is reused for other positions.
     */
    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        MediaBean mediaBean = mList.get(position);
        if (mediaBean != null) {
            String avatar = mediaBean.getUrl();
            String videoUrl = mediaBean.getLocalPath();
            int type = mediaBean.getType();

            // Stopping playback first keeps a recycled holder from still playing the video of the
            // item it showed before.
            if (holder.videoView.isPlaying()) holder.videoView.stopVideo();
            String url = mediaBean.getDisplayUrl();
            // No display URL means an empty slot, so only the frame placeholder is shown.
            if (TextUtils.isEmpty(url)) {
                holder.avatarView.setVisibility(View.GONE);
                holder.avatarView.setImageDrawable(null);
                holder.cardView.setVisibility(View.GONE);
                holder.frameView.setVisibility(View.VISIBLE);
                holder.videoView.setVisibility(View.GONE);
            } else {
                holder.avatarView.setVisibility(View.VISIBLE);
                holder.frameView.setVisibility(View.GONE);
                holder.cardView.setVisibility(View.VISIBLE);
                // A video shows its thumbnail image until playback renders; the info listener in
                // PhotoViewHolder then shows the video view and hides the image.
                if (mediaBean.isVideo()) {
                    String thumbnailUrl = mediaBean.getThumbnailUrl();
                    ImageLoader.loadResizedUrl(mContext, thumbnailUrl, holder.avatarView, mSizeW, mSizeH, null, null);
                    ImageLoader.playVideo(mContext, url, holder.videoView);
                } else {
                    try {
                        // An empty path clears any video left in a recycled holder. A failure here
                        // is only printed, so the image still loads.
                        holder.videoView.setVideoPath("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    holder.videoView.setVisibility(View.GONE);
                    ImageLoader.loadResizedUrl(mContext, url, holder.avatarView, mSizeW, mSizeH, null, null);
                }
            }

            String id = mediaBean.getUrl();
            int status = mediaBean.getStatus();
            int localStatus = mediaBean.getLocalStatus();
            // Default state for every bind; the two switches below override only what a given
            // status needs.
            holder.opLayout.setVisibility(View.GONE);
            holder.cover.setVisibility(View.GONE);
            holder.profileEditLayout.setVisibility(View.VISIBLE);
            holder.profileEditGradient.setVisibility(View.VISIBLE);
            holder.loadingCover.setVisibility(View.GONE);
            holder.loadingCover.setVisibility(View.GONE);
            if (mMainPhotoPos == position) {
                holder.mainPhotoCover.setVisibility(View.VISIBLE);
            } else {
                holder.mainPhotoCover.setVisibility(View.GONE);
            }
            // Local status 2 and 9 show the failed layout with the cover and hide the edit
            // controls. Status 3, 4 and 7 show the loading bar and loading cover. The other values
            // keep the op layout hidden.
            switch (localStatus) {
                case 0:
                    holder.opLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    if (!mNeedUploadServer) {
                        holder.opLayout.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    holder.opLayout.setVisibility(View.VISIBLE);
                    holder.loadingBar.setVisibility(View.GONE);
                    holder.failedLayout.setVisibility(View.VISIBLE);
                    holder.cover.setVisibility(View.VISIBLE);
                    holder.profileEditLayout.setVisibility(View.GONE);
                    holder.profileEditGradient.setVisibility(View.GONE);
                    //上传失败，重新上传
                    break;
                case 3:
                case 7:
                    holder.opLayout.setVisibility(View.VISIBLE);
                    holder.loadingBar.setVisibility(View.VISIBLE);
                    holder.failedLayout.setVisibility(View.GONE);
                    holder.loadingCover.setVisibility(View.VISIBLE);
                    //loading
                    break;
                case 4:
                    holder.opLayout.setVisibility(View.VISIBLE);
                    holder.loadingBar.setVisibility(View.VISIBLE);
                    holder.failedLayout.setVisibility(View.GONE);
                    holder.loadingCover.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    holder.opLayout.setVisibility(View.GONE);
                    break;
                case 8:
                    holder.opLayout.setVisibility(View.GONE);
                    break;
                case 9:
                    holder.opLayout.setVisibility(View.VISIBLE);
                    holder.loadingBar.setVisibility(View.GONE);
                    holder.failedLayout.setVisibility(View.VISIBLE);
                    holder.cover.setVisibility(View.VISIBLE);
                    holder.profileEditLayout.setVisibility(View.GONE);
                    holder.profileEditGradient.setVisibility(View.GONE);
                    break;
                case 10:
                    holder.opLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            // Review status 2 or 10 shows the banned layout over the photo unless the local status
            // is 4, in which case the loading state stays visible. In both cases the add-new text
            // asks the listener to replace this slot.
            switch (status) {
                case 0:
                case 1:
                    holder.bannedLayout.setVisibility(View.GONE);
                    break;
                case 2:
                case 10:
                    if (localStatus != 4) {
                        holder.opLayout.setVisibility(View.VISIBLE);
                        holder.loadingBar.setVisibility(View.GONE);
                        holder.failedLayout.setVisibility(View.GONE);
                        holder.bannedLayout.setVisibility(View.VISIBLE);
                        String message = ResourceUtil.getStringById(R.string
                                .moderated_your_photo_or_reel_has_violated_our_terms_of_use);
                        String linkTerms = ResourceUtil.getStringById(R.string
                                .link_terms_of_use);
                        // The link text is looked up inside the full message; if it is missing,
                        // the span starts at 0 and covers the first linkTerms.length() characters
                        // instead. Example: a link found at index 40 with length 12 spans 40 to
                        // 52.
                        int start = message.indexOf(linkTerms);
                        start = start == -1 ? 0 : start;
                        SpannableString spannableString = new SpannableString(message);

                        spannableString.setSpan(new ClickableSpan() {
                                                    @Override
                                                    public void updateDrawState(@NonNull TextPaint ds) {
                                                        super.updateDrawState(ds);
                                                        ds.setColor(ResourceUtil.getColorById
                                                                (R.color.color_white));
                                                        ds.setUnderlineText(true);
                                                    }

                                                    @Override
                                                    public void onClick(@NonNull View widget) {
                                                        mProfilePhotoListener
                                                                .toTermsOfUse();
                                                    }
                                                }, start, start + linkTerms
                                .length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // LinkMovementMethod is what lets the ClickableSpan receive taps on the
                        // text.
                        holder.bannedTips.setMovementMethod(LinkMovementMethod.getInstance());
                        holder.bannedTips.setText(spannableString);
                        holder.cover.setVisibility(View.VISIBLE);
                        holder.profileEditLayout.setVisibility(View.GONE);
                        holder.profileEditGradient.setVisibility(View.GONE);
                        holder.loadingCover.setVisibility(View.GONE);
                    } else {
                        holder.bannedLayout.setVisibility(View.GONE);
                    }
                    holder.addNewText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mProfilePhotoListener != null) {
                                mProfilePhotoListener.onReplace(holder.getAdapterPosition());
                            }
                        }
                    });

                    break;
                default:
                    holder.bannedLayout.setVisibility(View.GONE);
                    break;
            }

            // Retry reads the adapter position at tap time, so it targets the right slot even
            // after drags.
            holder.reUploadText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mProfilePhotoListener != null) {
                        mProfilePhotoListener.onRetry(holder.getAdapterPosition());
                    }
                }
            });

            // Setting a listener, even an empty one, makes the op overlay clickable, so it takes
            // the taps that land on it.
            holder.opLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // A tap on the content frame asks to add media at this slot; a tap on the filled card
            // asks to edit it.
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mProfilePhotoListener != null) {
                        mProfilePhotoListener.onAddClick(holder.getAdapterPosition());
                    }
                }
            });
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mProfilePhotoListener != null) {
                        mProfilePhotoListener.onEditClick(holder.getAdapterPosition());
                    }
                }
            });

            // The long press only decides whether the drag helper may start a drag, using the
            // position passed to this bind. Returning false leaves the long press open to other
            // handlers.
            holder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mItemDragHelperCallback != null) {
                        mItemDragHelperCallback.setLongPressDragEnabled(!isFixed(position));
                    }
                    return false;
                }
            });

        }
    }

    /**
     * Every slot uses the same layout, so viewType is ignored.
     */
    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_profile_photo_list, parent, false);
        return new PhotoViewHolder(itemView);
    }

    /**
     * Counts every slot, empty ones included.
     */
    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public ItemDragHelperCallback getItemDragHelperCallback() {
        return mItemDragHelperCallback;
    }

    public int getMainPhotoPos() {
        return mMainPhotoPos;
    }

    public BanMediasBean getMediasBanned() {
        return mMediasBanned;
    }

    /**
     * Needed for the long-press toggle in onBindViewHolder; while it is null, long presses leave
     * the drag setting unchanged.
     */
    public void setItemDragHelperCallback(ItemDragHelperCallback itemDragHelperCallback) {
        mItemDragHelperCallback = itemDragHelperCallback;
    }

    public void setMediasBanned(BanMediasBean mediasBanned) {
        mMediasBanned = mediasBanned;
    }

    /**
     * Read only during binding, so rows already on screen keep their look until they are rebound.
     */
    public void setNeedUploadServer(boolean needUploadServer) {
        mNeedUploadServer = needUploadServer;
    }

    /**
     * Most click handlers do nothing while this is null.
     */
    public void setProfilePhotoListener(ProfilePhotoListener profilePhotoListener) {
        mProfilePhotoListener = profilePhotoListener;
    }

    /**
     * Holds one slot's views and sets the video player callbacks once, at creation, so they apply
     * to every item the holder later shows. DragTouchViewHolder lets the drag helper scale the row
     * while it is being dragged.
     */
    static class PhotoViewHolder extends RecyclerView.ViewHolder implements DragTouchViewHolder {

        ImageView avatarView;
        CardView cardView;
        ConstraintLayout mainPhotoCover;
        RelativeLayout opLayout;
        FrameLayout contentLayout;
        FrameLayout rootLayout;
        RelativeLayout failedLayout;
        RelativeLayout bannedLayout;
        ProgressBar loadingBar;
        FontBoldTextView reUploadText;
        FontBoldTextView addNewText;
        FontSemiBoldTextView bannedTips;
        View cover;
        View loadingCover;
        View frameView;
        View profileEditGradient;
        RelativeLayout profileEditLayout;
        CustomVideoView videoView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            frameView = itemView.findViewById(R.id.view_frame);
            videoView = itemView.findViewById(R.id.video_view);
            cardView = itemView.findViewById(R.id.card_view);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            mainPhotoCover = itemView.findViewById(R.id.layout_main_photo_cover);
            rootLayout = itemView.findViewById(R.id.layout_root);
            contentLayout = itemView.findViewById(R.id.layout_content);
            opLayout = itemView.findViewById(R.id.layout_op);
            failedLayout = itemView.findViewById(R.id.layout_failed);
            bannedLayout = itemView.findViewById(R.id.layout_banned);
            bannedTips = itemView.findViewById(R.id.banned_tips);
            loadingBar = itemView.findViewById(R.id.pb_loading);
            reUploadText = itemView.findViewById(R.id.tv_re_upload);
            addNewText = itemView.findViewById(R.id.tv_add_a_new_one);
            loadingCover = itemView.findViewById(R.id.view_pb_loading_cover);
            cover = itemView.findViewById(R.id.rbv_cover);
            profileEditLayout = itemView.findViewById(R.id.profile_edit_layout);
            profileEditGradient = itemView.findViewById(R.id.profile_edit_gradient);
            // Returning true reports the error as handled; the only other action is a log line.
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogUtil.logMessage("[VIDEO] ERROR!!!+" + what + "," + extra);
                    return true;
                }
            });
            // On completion the player restarts muted and is set to loop, so the clip keeps
            // repeating silently.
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

            // Playback starts muted as soon as the player is prepared.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mp) {
                    LogUtil.logMessage("[VIDEO] onPrepared start!!" + videoView);
                    if (mp != null) {
                        mp.setVolume(0, 0);
                    }
                    if (videoView != null) videoView.start();
                }
            });
            // The thumbnail stays on screen until the first video frame renders, so the card is
            // not blank while the video loads.
            videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        LogUtil.logMessage("[VIDEO] onInfo start!" + videoView);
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

        /**
         * Scales the whole row to 107% while it is dragged; restoreScale returns it to 100%.
         */
        @Override
        public void enlargeScale() {
            if (rootLayout != null) {
                rootLayout.setScaleX(1.07f);
                rootLayout.setScaleY(1.07f);
            }
        }

        @Override
        public void restoreScale() {
            if (rootLayout != null) {
                rootLayout.setScaleX(1.0f);
                rootLayout.setScaleY(1.0f);
            }
        }
    }


}
