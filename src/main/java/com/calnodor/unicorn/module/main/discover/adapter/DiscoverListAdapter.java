/*
 * Drives a RecyclerView of discovered users from a caller-owned list, with one optional header row
 * in front. getItemViewType gives type 0 to position 0 whenever hasHeader() is true and type 1 to
 * every other row, and onCreateViewHolder inflates a header or a discover card. onBindViewHolder
 * picks its branch by holder class; for a card it maps the adapter position back to a list index
 * by subtracting one when a header is present. A card action starts with playRemoveAnimation,
 * which records animPosition and animType and rebinds that card; the bind then runs one of three
 * overlay animators, whose end listener posts an AnimationEndEvent with the user's id on EventBus
 * and clears the shared animating flag. removeUserById keeps the last removed user and its index
 * for restoreRemovedUser, while lock, online, instant chat, VIP and header flags set by the host
 * screen change how cards bind and what a tap opens.
 */
package com.calnodor.unicorn.module.main.discover.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.common.ActiveBean;
import com.calnodor.unicorn.entity.common.AppConfigBean;
import com.calnodor.unicorn.entity.common.LabelBean;
import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.entity.event.AnimationEndEvent;
import com.calnodor.unicorn.entity.realm.AvatarAndNameBean;
import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.complete.ProfileCompleteAboutActivity;
import com.calnodor.unicorn.module.complete.ProfileCompleteBodyTypeActivity;
import com.calnodor.unicorn.module.complete.ProfileCompleteEthnicityActivity;
import com.calnodor.unicorn.module.complete.ProfileCompleteHeightActivity;
import com.calnodor.unicorn.module.complete.ProfileCompleteKinksActivity;
import com.calnodor.unicorn.module.complete.ProfileCompleteMediaActivity;
import com.calnodor.unicorn.module.complete.ProfileCompleteRelationshipActivity;
import com.calnodor.unicorn.module.main.chats.GroupChatActivity;
import com.calnodor.unicorn.module.pay.PurchaseSubscriptionActivity;
import com.calnodor.unicorn.module.profile.ProfileActivity;
import com.calnodor.unicorn.module.signup.SignUpSingleOrCoupleActivity;
import com.calnodor.unicorn.module.signup.SignUpVerificationHelpActivity;
import com.calnodor.unicorn.widgets.custom.CustomVideoView;
import com.calnodor.unicorn.widgets.custom.EmptyAvatarView;
import com.calnodor.unicorn.widgets.custom.GradientCircleProgressBar;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import app.image.ImageLoader;

import util.ClickGuard;
import util.DisplayUtils;
import util.DistanceUtils;
import util.LogUtil;
import util.ResourceUtil;
import util.TextGradientUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.bumptech.glide.request.target.Target;

import org.greenrobot.eventbus.EventBus;

/**
 * Discover feed adapter: an optional header row (profile completion or boost
 * tip) followed by user cards showing avatar, labels, an instant chat entry
 * and like/hide/chat/gift overlay animations.
 */
public class DiscoverListAdapter extends RecyclerView.Adapter {
    /**
     * View type that onCreateViewHolder turns into a BoostTipViewHolder built from the boost tip
     * row layout.
     */
    private static final int BOOST_TYPE = 2;
    /**
     * Log tag for the debug lines written by this adapter.
     */
    private static final String TAG = "okhttp";

    /** Side padding applied to the outer edge of two-column cards. */
    private int horizontalPadding = 20;
    /**
     * Receives close and boost-tip taps from the header rows. Every click handler checks it for
     * null, so leaving it unset only makes those taps do nothing.
     */
    private HeaderActionListener headerListener;
    /**
     * When true, a tap on a card is handed to swipeListener with the card's list index, ahead of
     * both the lock check and opening the profile.
     */
    private boolean swipeEnabled;
    /**
     * List index, not adapter position, of the card whose overlay is pending or running, or -1.
     * playRemoveAnimation sets it, it is decremented when a card above it is removed during a run,
     * and each animator's end listener resets it to -1.
     */
    private int animPosition = -1;
    /** 0 like, 1 hide, 2 chat, 3 gift. */
    private int animType = -1;
    /**
     * Only one overlay animation runs at a time across the whole adapter. While this is true,
     * the other play*Animation calls return at once and playRemoveAnimation removes its card
     * without an overlay.
     */
    private boolean animating = false;
    /**
     * Backing list shared with the caller by reference; the adapter inserts into and removes from
     * it directly, so the caller sees those changes. A null list counts as empty in getItemCount.
     */
    private List<UserInfoResponse> items;
    /**
     * Used for inflating, dp conversion and launching screens. Click handlers cast it to
     * BaseActivity, and the shared-element path casts it to Activity, so it has to be such an
     * activity or those taps throw ClassCastException.
     */
    private Context context;
    /**
     * Target of card taps while swipeEnabled is true; it receives the list index captured at bind
     * time.
     */
    private ItemSwipeListener swipeListener;
    /**
     * Target size in pixels for resized avatar loads in the compact card branch, from 150 by 230
     * dp in the constructor.
     */
    private int cardWidth;
    private int cardHeight;
    private int smallSize;
    /**
     * List index the last removed user had, or -1 when nothing can be restored. Both
     * getLastRemovedUser and restoreRemovedUser require it to be set together with removedUser.
     */
    private int removedPosition = -1;
    /**
     * The model removed last by removeUserById; only one is kept, so a second removal overwrites
     * the first.
     */
    private UserInfoResponse removedUser = null;
    /**
     * When false, discover cards hide the online state badge even for users whose active code is 1
     * or 2.
     */
    private boolean showOnlineState = false;
    /**
     * With lockEnabled, cards whose list index is at least lockStartIndex show the cover view,
     * hide their data and open the subscription screen on tap. Example: a start index of 3 locks
     * list entries 3, 4, 5 and on, while 0 to 2 stay open.
     */
    private boolean lockEnabled = false;
    private int lockStartIndex = 0;
    /**
     * Shows the chat entry on every card; with it on, the small instant chat icon further follows
     * each user's own flag.
     */
    private boolean showInstantChat = false;
    /** When set, the list keeps a header row even if showHeader is off. */
    private boolean extraHeader = false;
    /**
     * Starts true, so a new adapter has a header at row 0 until both this and extraHeader are
     * false. With showHeader off but extraHeader on, the header row still exists but only its
     * completion block shows.
     */
    private boolean showHeader = true;
    /**
     * Profile completion in percent, set from outside. The header binds clamp values above 100 and
     * write the clamp back into this field, so later binds see at most 100.
     */
    private int completionPercent;
    /** Whether the signed-in user is VIP; rewinding from a card needs it. */
    private boolean vip;
    /** The list has no footer row; callers only ever turn it off. */
    private boolean showFooter;

    /**
     * Converts the fixed dp sizes to pixels once for this screen density. The 20 px default of
     * horizontalPadding is replaced here by 20 dp, so the field initializer never reaches the
     * padding.
     */
    public DiscoverListAdapter(Context context, List<UserInfoResponse> items) {
        this.context = context;
        this.items = items;
        cardWidth = DisplayUtils.dipToPixel(context, 150.0F);
        cardHeight = DisplayUtils.dipToPixel(context, 230.0F);
        smallSize = DisplayUtils.dipToPixel(context, 74.0F);
        horizontalPadding = DisplayUtils.dipToPixel(context, 20.0F);
    }

    /**
     * Toggles whether the card UI should surface online badges inside the list.
     */
    public void setShowOnlineState(boolean z) {
        showOnlineState = z;
        // Every discover card reads the flag while binding, so all rows are rebound to show or
        // hide their badge.
        notifyDataSetChanged();
    }

    /**
     * Marks the card at the given list position for the given animation type
     * and rebinds it so the animation starts.
     */
    public void playRemoveAnimation(int position, int type) {
        LogUtil.logDebug(TAG, "startAnimation=" + position);
        LogUtil.logDebug(TAG, "mType=" + type);
        // While another card's overlay runs, this card leaves at once without one, as it does
        // when Discover is not visible; the running card's index moves up if this one was above.
        if (animating) {
            // The bounds and null checks keep a stale position from throwing: an out-of-range call
            // removes nothing and posts no event.
            if (items != null && position >= 0 && position < items.size() && items.get(position) != null) {
                String uid = items.get(position).getId();
                // Ids are held as strings but removeUserById takes a long; Long.parseLong throws
                // NumberFormatException for an id that is not a decimal number.
                removeUserById(Long.parseLong(uid));
                if (position < animPosition) {
                    animPosition--;
                }
                // The event is the same one an overlay's end listener posts after finishing, so
                // subscribers get one AnimationEndEvent per removed card whether or not an overlay
                // ran.
                EventBus.getDefault().post(new AnimationEndEvent(uid));
            }
            return;
        }
        // Only the fields are set here; the overlay itself starts in onBindViewHolder when the
        // rebind reaches the card whose list index equals animPosition.
        animPosition=position;
        animType=type;
        boolean hasHeader = hasHeader();
        // Adapter position is the list index plus one when a header holds row 0. Example: list
        // index 2 with a header rebinds row 3, without one row 2.
        if (hasHeader) {
            notifyItemChanged(animPosition + 1);
        } else {
            notifyItemChanged(animPosition);
        }
    }


    /**
     * Counts the list entries plus one header row when hasHeader() is true. With a header and a
     * null or empty list the count is 1, so only the header shows; with neither, the count is 0.
     */
    @Override
    public int getItemCount() {
        int itemCoun = 0;
        if (hasHeader()) {
            if (items != null) {
                itemCoun = items.size();
            }
            return itemCoun + 1;
        } else if (items != null) {
            return items.size();
        } else {
            return itemCoun;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return 0;
        }
        if (!extraHeader && position == 4 || extraHeader && position == 5) {
            isAdEnabled();
        }
        return 1;
    }

    /**
     * Appends a new batch of user cards to the backing list.
     */
    public void addItems(List<UserInfoResponse> newItem) {
        // A null backing list is replaced by a new one here; a caller still holding the null
        // reference does not see the new list.
        if (items == null) {
            items = new ArrayList();
        }
        // start is read before addAll so the inserted range begins at the old size. Example: with
        // 10 cards and a header, 5 new cards are announced as rows 11 to 15.
        int start = items.size();
        // A null batch adds nothing and sends no notification.
        if (newItem != null) {
            items.addAll(newItem);
            boolean hasHeader = hasHeader();
            if (hasHeader) {
                notifyItemRangeInserted(start + 1, newItem.size());
            } else {
                notifyItemRangeInserted(start, newItem.size());
            }
        }
    }

    /**
     * Returns the user from the last removeUserById only while its position is still recorded;
     * after restoreRemovedUser or clearRemovedUser it returns null.
     */
    public UserInfoResponse getLastRemovedUser() {
        LogUtil.logDebug(TAG, "positionRemove=" + removedPosition);
        LogUtil.logDebug(TAG, "removeUser=" + (removedUser == null));
        if (removedUser == null || removedPosition == -1) {
            return null;
        }
        return removedUser;
    }

    /**
     * Returns false as written; it reads no state.
     */
    public boolean isAdEnabled() {
        return false;
    }

    /**
     * Shrinks the overlay and moves the big icon onto the small badge; used for
     * the gift overlay.
     */
    public void playHideAnimation(View layout, View background, View icon, View overlayIcon, View round, View smallIcon) {
        // A second call while any overlay runs is dropped; only a running animator's end listener
        // clears the flag again.
        if (animating) {
            return;
        }
        // Set before any animator starts, so a rebind that reaches another overlay during this run
        // sees it and skips.
        animating = true;
        // The big icon travels to the screen position of the round badge. Example:
        // icon at (100, 400) and badge at (300, 520) give translationX = 200 + 7.8dp and
        // translationY = 120.
        int[] iconLocation = new int[2];
        // Screen coordinates are read when this method runs; the bind reaches it through a 200 ms
        // postDelayed on the gift overlay layout.
        icon.getLocationOnScreen(iconLocation);
        int[] roundLocation = new int[2];
        round.getLocationOnScreen(roundLocation);
        LogUtil.logDebug(TAG, "location2=" + iconLocation[0] + "--" + iconLocation[1]);
        LogUtil.logDebug(TAG, "location4=" + roundLocation[0] + "--" + roundLocation[1]);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator ofFloat1 = ObjectAnimator.ofFloat(background, "scaleX", 1.0F, 0.0F);
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(background, "scaleY", 1.0F, 0.0F);
        // The big icon shrinks to 0.48 of its size while it travels, a larger end size than the
        // like overlay's 0.25.
        ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(icon, "scaleX", 1.0F, 0.48F);
        ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(icon, "scaleY", 1.0F, 0.48F);
        ObjectAnimator ofFloat5 = ObjectAnimator.ofFloat(icon, "translationX", 0.0F, (float) ((roundLocation[0] - iconLocation[0]) + DisplayUtils.dipToPixel(context, 7.8f)));
        ObjectAnimator ofFloat6 = ObjectAnimator.ofFloat(icon, "translationY", 0.0F, (float) (roundLocation[1] - iconLocation[1]));
        ObjectAnimator ofFloat7 = ObjectAnimator.ofFloat(round, "scaleX", 1.0F, 0.6F, 1.0F);
        ObjectAnimator ofFloat8 = ObjectAnimator.ofFloat(round, "scaleY", 1.0F, 0.6F, 1.0F);
        // The second icon on the overlay fades out over the same 300 ms as the shrink.
        ObjectAnimator ofFloat9 = ObjectAnimator.ofFloat(overlayIcon, "alpha", 1.0F, 0.0F);
        ofFloat1.setDuration(300);
        ofFloat2.setDuration(300);
        ofFloat3.setDuration(300);
        ofFloat4.setDuration(300);
        ofFloat5.setDuration(300);
        ofFloat6.setDuration(300);
        ofFloat7.setDuration(600);
        ofFloat8.setDuration(600);
        ofFloat9.setDuration(300);
        // All parts start together. The badge pulse runs 600 ms, twice the 300 ms of the
        // shrink, move and fade, so the set ends after 600 ms.
        animatorSet.playTogether(ofFloat1, ofFloat2, ofFloat9, ofFloat3, ofFloat4, ofFloat5, ofFloat6, ofFloat7, ofFloat8);
        // The end listener is attached right after start(); it is in place before the 600 ms run
        // can finish.
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // The travelled icon is hidden and the small badge icon shown, so the card ends
                // with the small marker. Scale and translation are reset so the icon starts from
                // rest the next time this overlay is bound.
                icon.setAlpha(0.0F);
                smallIcon.setVisibility(View.VISIBLE);
                icon.setScaleX(1.0F);
                icon.setScaleY(1.0F);
                icon.setTranslationX(0.0F);
                icon.setTranslationY(0.0F);
                background.setScaleY(1.0F);
                background.setScaleX(1.0F);
                // background returns to full scale but alpha 0, so it stays invisible until the
                // next bind of this overlay sets alpha back to 1.
                background.setAlpha(0.0F);
                overlayIcon.setAlpha(0.0F);
                // The list can shrink or animPosition move during the run, so the index is checked
                // against the current list before reading the id; if any check fails no event is
                // posted, but the state below is still cleared.
                if (animPosition != -1 && items != null && !items.isEmpty() && items.size() > animPosition && items.get(animPosition) != null) {
                    EventBus.getDefault().post(new AnimationEndEvent(items.get(animPosition).getId()));
                }
                // Clearing both fields lets the next playRemoveAnimation mark a new card and start
                // its overlay.
                animPosition = -1;
                animating = false;
            }
        });
    }

    /**
     * Shrinks the overlay background and pulses the round icon; used for the
     * hide and chat overlays.
     */
    public void playPopAnimation(View background, View round) {
        if (animating) {
            return;
        }
        // Same single-run guard as the other two overlays.
        animating = true;
        AnimatorSet animatorSet = new AnimatorSet();
        // The background collapses to nothing over 300 ms while the round icon pulses to 0.6 and
        // back over 600 ms.
        ObjectAnimator ofFloat1 = ObjectAnimator.ofFloat(background, "scaleX", 1.0F, 0.0F);
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(background, "scaleY", 1.0F, 0.0F);
        ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(round, "scaleX", 1.0F, 0.6F, 1.0F);
        ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(round, "scaleY", 1.0F, 0.6F, 1.0F);
        ofFloat1.setDuration(300);
        ofFloat2.setDuration(300);
        ofFloat3.setDuration(600);
        ofFloat4.setDuration(600);
        animatorSet.playTogether(ofFloat1, ofFloat2, ofFloat3, ofFloat4);
        // With the 200 ms start delay the run ends about 800 ms after this call, the same total as
        // the like and gift overlays, which wait 200 ms through postDelayed before their 600 ms
        // run.
        animatorSet.setStartDelay(200);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // Only background needs resetting; round ends at scale 1.0 through its own last
                // keyframe.
                background.setScaleY(1.0F);
                background.setScaleX(1.0F);
                background.setAlpha(0.0F);
                // Same end handling as the other overlays: post the event for the card at
                // animPosition if it is still in range, then free the slot.
                if (animPosition != -1 && items != null && !items.isEmpty() && items.size() > animPosition && items.get(animPosition) != null) {
                    EventBus.getDefault().post(new AnimationEndEvent(items.get(animPosition).getId()));
                }
                animPosition = -1;
                animating = false;
            }
        });
    }

    /**
     * Binds by holder class, not by view type. Header holders read completionPercent and the
     * profile steps from UserSessionStore; card holders map the position to a list index, bind
     * that user's avatar, texts and tap handlers, and for the card at animPosition start the
     * overlay chosen by animType.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // List index of the user for this row, filled by the card branches.
        int userInfoPosition;
        if (holder instanceof CompleteBannerViewHolder) {
            // Any exception while binding the banner is printed and the remaining steps are
            // skipped, leaving the row as far as it got.
            try {
                ((CompleteBannerViewHolder) holder).progressBar.setProgressStart(completionPercent);
                ((CompleteBannerViewHolder) holder).percentText.setVisibility(View.VISIBLE);
                ((CompleteBannerViewHolder) holder).bannerLayout.setVisibility(View.VISIBLE);
                // Above 50 percent one color pair is used, at 50 or below the other. The clamp to
                // 100 rewrites the field, so the percent text and later binds show at most 100.
                if (completionPercent > 50) {
                    if (completionPercent > 100) {
                        completionPercent = 100;
                    }
                    ((CompleteBannerViewHolder) holder).progressBar.setColors(new int[]{-13994932, -13994932});
                } else {
                    ((CompleteBannerViewHolder) holder).progressBar.setColors(new int[]{-52441, -52441});
                }
                // The prompt starts empty, so a step outside 1 to 9, or step 7 with no media list,
                // leaves the title blank.
                String promptText = "";
                // The returned step picks the prompt string; for example step 1 asks for height,
                // step 5 for kinks and step 8 for photo verification.
                int nextStep = UserSessionStore.getNextProfileStep(0);
                switch (nextStep) {
                    case 1:
                        promptText = ResourceUtil.getStringById(R.string.my_profile_how_tall_are_you);
                        break;
                    case 2:
                        promptText = ResourceUtil.getStringById(R.string.my_profile_what_s_your_ethnicity);
                        break;
                    case 3:
                        promptText = ResourceUtil.getStringById(R.string.my_profile_what_s_your_relationship_status);
                        break;
                    case 4:
                        promptText = ResourceUtil.getStringById(R.string.my_profile_what_s_your_body_type);
                        break;
                    case 5:
                        promptText = ResourceUtil.getStringById(R.string.my_profile_what_are_your_kinks);
                        break;
                    case 6:
                        promptText = ResourceUtil.getStringById(R.string.moderated_your_earlier_description_violates_our_terms_of_use);
                        break;
                    case 7:
                        boolean hasViolation = false;
                        List<MediaBean> mediaBeanList = UserSessionStore.getUserAvatarMediaList();
                        if (mediaBeanList != null) {
                            // Fewer than 4 avatar media always get the add-photos prompt; with 4
                            // or more, a single rejected item switches to the moderation prompt.
                            // Example: 3 photos including a rejected one still show add-photos,
                            // while 4 photos with one rejected show the moderation text.
                            if (mediaBeanList.size() < 4) {
                                promptText = ResourceUtil.getStringById(R.string.my_profile_add_more_photos_show_off_your_smile);
                            } else {
                                Iterator<MediaBean> mediaIterator = mediaBeanList.iterator();

                                // Status 10 marks a media item rejected by moderation
                                while (mediaIterator.hasNext()) {
                                    MediaBean media = mediaIterator.next();
                                    if (media != null && media.getStatus() == 10) {
                                        hasViolation = true;
                                        // One rejected item is enough, so the scan stops at the
                                        // first.
                                        break;
                                    }
                                }

                                promptText = hasViolation ? ResourceUtil.getStringById(R.string.moderated_your_photo_or_reel_has_violated_our_terms_of_use) : ResourceUtil.getStringById(R.string.my_profile_add_more_photos_show_off_your_smile);
                            }
                        }
                        break;
                    case 8:
                        promptText = ResourceUtil.getStringById(R.string.my_profile_verify_your_photos_and_get_5x_more_views);
                        break;
                    // Step 9 also hides the percent text and the banner layout, leaving only the
                    // title on the row.
                    case 9:
                        promptText = ResourceUtil.getStringById(R.string.my_profile_you_missed_some_basic_information);
                        ((CompleteBannerViewHolder) holder).percentText.setVisibility(View.GONE);
                        ((CompleteBannerViewHolder) holder).bannerLayout.setVisibility(View.GONE);
                }

                ((CompleteBannerViewHolder) holder).titleText.setText(promptText);
                ((CompleteBannerViewHolder) holder).percentText.setText(String.format(ResourceUtil.getStringById(R.string.my_profile_profile_present_complete), new Object[]{completionPercent + "%"}));
                ((CompleteBannerViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    // The pending steps are read at tap time, not taken from the step used for the
                    // prompt, and an empty list makes the tap do nothing.
                    public void onClick(View v) {
                        Bundle bundle;
                        List<Integer> pendingSteps = UserSessionStore.getPendingProfileSteps();
                        if (pendingSteps.size() > 0) {
                            AppApplication.trackEventName("discover_completion_banner");
                            // Resets the shared pending update request and copies the current
                            // completion points into both progress fields before any screen opens.
                            UserSessionStore.pendingUserInfoRequest = new UpdateUserInfoRequest();
                            UserSessionStore.profileCompleteProgress = UserSessionStore.lastProfileCompleteProgress = UserSessionStore.getProfileCompletionPoints();
                            // The first pending step picks the screen: 1 to 7 each open one
                            // completion screen, 8 opens verification help from Discover with
                            // skipping allowed, and 9 opens the single-or-couple screen from the
                            // bottom in edit mode. Any other number opens nothing.
                            switch ((Integer) pendingSteps.get(0)) {
                                case 1:
                                    ((BaseActivity) context).startActivity(ProfileCompleteHeightActivity.class);
                                    break;
                                case 2:
                                    ((BaseActivity) context).startActivity(ProfileCompleteEthnicityActivity.class);
                                    break;
                                case 3:
                                    ((BaseActivity) context).startActivity(ProfileCompleteRelationshipActivity.class);
                                    break;
                                case 4:
                                    ((BaseActivity) context).startActivity(ProfileCompleteBodyTypeActivity.class);
                                    break;
                                case 5:
                                    ((BaseActivity) context).startActivity(ProfileCompleteKinksActivity.class);
                                    break;
                                case 6:
                                    ((BaseActivity) context).startActivity(ProfileCompleteAboutActivity.class);
                                    break;
                                case 7:
                                    ((BaseActivity) context).startActivity(ProfileCompleteMediaActivity.class);
                                    break;
                                case 8:
                                    bundle = new Bundle();
                                    bundle.putBoolean("is_from_discover", true);
                                    bundle.putBoolean("can_skip", true);
                                    ((BaseActivity) context).startActivity(SignUpVerificationHelpActivity.class, bundle);
                                    break;
                                case 9:
                                    bundle = new Bundle();
                                    bundle.putBoolean("is_edit", true);
                                    bundle.putBoolean("is_from_discover", true);
                                    UserInfoResponse userInfo = UserSessionStore.getUserInfoResponse();
                                    // Without a stored user the relationship tag is left out of
                                    // the bundle.
                                    if (userInfo != null) {
                                        bundle.putInt("single_or_couple", userInfo.getRelationshipsTag());
                                    }

                                    ((BaseActivity) context).startActivityFromBottom(SignUpSingleOrCoupleActivity.class, bundle);
                            }

                        }
                    }
                });
            } catch (Exception bindError) {
                bindError.printStackTrace();
            }
        } else if (holder instanceof HeaderViewHolder) {
            try {
                // Clamped before the weights below are built, so the empty part of the bar never
                // gets a negative weight from a value above 100.
                if (completionPercent > 100) {
                    completionPercent = 100;
                }
                UserSessionStore.getNextProfileStep(0);
                // The two zero-width views split the bar by weight. Example: 35 percent gives the
                // filled view weight 35 and the empty view weight 65, so the filled part takes 35
                // percent of the row.
                LinearLayout.LayoutParams completeGradeLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, (float) completionPercent);
                LinearLayout.LayoutParams completeLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, (float) (100 - completionPercent));
                // With showHeader on, 60 percent or more shows the boost block instead of the
                // completion block. With showHeader off the row exists only through extraHeader,
                // and the completion block always shows. Example: 75 percent with showHeader on
                // shows boost; 40 percent shows completion.
                if (showHeader) {
                    if (completionPercent >= 60) {
                        ((HeaderViewHolder) holder).boostLayout.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).completeLayout.setVisibility(View.GONE);
                    } else {
                        ((HeaderViewHolder) holder).boostLayout.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).completeLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    ((HeaderViewHolder) holder).boostLayout.setVisibility(View.GONE);
                    ((HeaderViewHolder) holder).completeLayout.setVisibility(View.VISIBLE);
                }

                ((HeaderViewHolder) holder).boostTipsText.setSelected(true);
                ((HeaderViewHolder) holder).closeIcon.setOnClickListener(new View.OnClickListener() {
                    // Close and boost taps are only forwarded; the host decides what hides or
                    // opens.
                    public void onClick(View v) {
                        if (headerListener != null) {
                            headerListener.onCloseClick();
                        }

                    }
                });
                ((HeaderViewHolder) holder).boostTipButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (headerListener != null) {
                            headerListener.onBoostTipClick();
                        }

                    }
                });
                ((HeaderViewHolder) holder).completePercentText.setText(String.format(ResourceUtil.getStringById(R.string.my_profile_present_profile_completeness), new Object[]{completionPercent}));
                // The score is shown out of a fixed 11, for example 7/11.
                String completeStep = UserSessionStore.getProfileCompletionScore() + "/11";
                ((HeaderViewHolder) holder).completeNumText.setText(completeStep);
                ((HeaderViewHolder) holder).completePercentView.setLayoutParams(completeGradeLayoutParams);
                ((HeaderViewHolder) holder).unCompletePercentView.setLayoutParams(completeLayoutParams);
                ((HeaderViewHolder) holder).completeNumLayout.setOnClickListener(new View.OnClickListener() {
                    // ClickGuard drops rapid repeat taps here, which the banner's click above does
                    // not do; otherwise the step-to-screen mapping that follows is the same.
                    public void onClick(View v) {
                        Bundle bundle;
                        if (!ClickGuard.isFastClick()) {
                            List<Integer> pendingSteps = UserSessionStore.getPendingProfileSteps();
                            if (pendingSteps.size() > 0) {
                                AppApplication.trackEventName("discover_completion_banner");
                                // Same shared state reset as the banner click, done before the
                                // screen for the first pending step opens.
                                UserSessionStore.pendingUserInfoRequest = new UpdateUserInfoRequest();
                                UserSessionStore.profileCompleteProgress = UserSessionStore.lastProfileCompleteProgress = UserSessionStore.getProfileCompletionPoints();
                                switch ((Integer) pendingSteps.get(0)) {
                                    case 1:
                                        ((BaseActivity) context).startActivity(ProfileCompleteHeightActivity.class);
                                        break;
                                    case 2:
                                        ((BaseActivity) context).startActivity(ProfileCompleteEthnicityActivity.class);
                                        break;
                                    case 3:
                                        ((BaseActivity) context).startActivity(ProfileCompleteRelationshipActivity.class);
                                        break;
                                    case 4:
                                        ((BaseActivity) context).startActivity(ProfileCompleteBodyTypeActivity.class);
                                        break;
                                    case 5:
                                        ((BaseActivity) context).startActivity(ProfileCompleteKinksActivity.class);
                                        break;
                                    case 6:
                                        ((BaseActivity) context).startActivity(ProfileCompleteAboutActivity.class);
                                        break;
                                    case 7:
                                        ((BaseActivity) context).startActivity(ProfileCompleteMediaActivity.class);
                                        break;
                                    case 8:
                                        bundle = new Bundle();
                                        bundle.putBoolean("is_from_discover", true);
                                        bundle.putBoolean("can_skip", true);
                                        ((BaseActivity) context).startActivity(SignUpVerificationHelpActivity.class, bundle);
                                        break;
                                    case 9:
                                        bundle = new Bundle();
                                        bundle.putBoolean("is_edit", true);
                                        bundle.putBoolean("is_from_discover", true);
                                        UserInfoResponse userInfo = UserSessionStore.getUserInfoResponse();
                                        if (userInfo != null) {
                                            bundle.putInt("single_or_couple", userInfo.getRelationshipsTag());
                                        }

                                        ((BaseActivity) context).startActivityFromBottom(SignUpSingleOrCoupleActivity.class, bundle);
                                }

                            }
                        }
                    }
                });
            } catch (Exception bindError) {
                // Errors in the header bind are printed and the rest of the bind is skipped.
                bindError.printStackTrace();
            }
        } else if (holder instanceof BoostTipViewHolder) {
            ((BoostTipViewHolder) holder).boostTipText.setOnClickListener(new View.OnClickListener() {
                // The boost tip row sends its taps to the same two listener methods as the
                // header's boost button and close icon.
                public void onClick(View v) {
                    if (headerListener != null) {
                        headerListener.onBoostTipClick();
                    }

                }
            });
            ((BoostTipViewHolder) holder).closeIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (headerListener != null) {
                        headerListener.onCloseClick();
                    }

                }
            });
        } else if (holder instanceof DiscoverListAdapter.CardViewHolder) {
            // List index mapping, the same one-row shift as elsewhere when a header is present.
            if (hasHeader()) {
                userInfoPosition = position - 1;
            } else {
                userInfoPosition = position;
            }

            // Padding by list index: 0 gets left padding, 1 right, 2 none, then odd indexes from 3
            // left and even ones from 4 right. Example: index 5 is odd and above 2, so left
            // padding; index 4 gets right; index 2 matches no case and gets none.
            boolean isLeft = false;
            boolean isRight = false;
            if (userInfoPosition == 0) {
                isLeft = true;
            } else if (userInfoPosition == 1) {
                isRight = true;
            } else if (userInfoPosition > 2) {
                if (userInfoPosition % 2 == 1) {
                    isLeft = true;
                } else {
                    isRight = true;
                }
            }

            if (isLeft) {
                ((CardViewHolder) holder).contentLayout.setPadding(this.horizontalPadding, 0, 0, 0);
            } else if (isRight) {
                ((CardViewHolder) holder).contentLayout.setPadding(0, 0, this.horizontalPadding, 0);
            } else {
                ((CardViewHolder) holder).contentLayout.setPadding(0, 0, 0, 0);
            }

            // The index must be in range for get; a null entry at that index skips the rest of the
            // bind.
            UserInfoResponse userInfo = (UserInfoResponse) items.get(userInfoPosition);
            if (userInfo != null) {
                String uid = userInfo.getId();
                String avatarUrl = userInfo.getAvatarUrl();
                ActiveBean active = userInfo.getActive();
                int activeCode = 0;
                if (active != null) {
                    activeCode = active.getCode();
                }

                int distance = userInfo.getDistanceInt();
                String name = userInfo.getName();
                int gender = userInfo.getGender();
                int age = userInfo.getAge();
                String currentCity = userInfo.getCity();
                int isShowAge = userInfo.getShowMyAge();
                int isShowRewind = userInfo.getIsShowRewind();
                int isVerify = userInfo.getIsVerify();
                int isVip = userInfo.getIsVip();
                int isBoost = userInfo.getIsBoost();
                // Unverified users also lose the boost layout here, but the isBoost check further
                // down sets it again, so boost visibility finally follows isBoost alone.
                if (isVerify == 1) {
                    ((CardViewHolder) holder).verifiedIcon.setVisibility(View.VISIBLE);
                } else {
                    ((CardViewHolder) holder).verifiedIcon.setVisibility(View.GONE);
                    ((CardViewHolder) holder).boostLayout.setVisibility(View.GONE);
                }

                // A show-age value of 4 turns the age into 0 before it reaches the subtitle
                // builder.
                if (isShowAge == 4) {
                    age = 0;
                }

                boolean partner = userInfo.havePartner();
                String profileText = UserSessionStore.buildProfileSubtitleShort(gender, age, partner, currentCity, distance);
                ((CardViewHolder) holder).infoText.setText(profileText);
                ((CardViewHolder) holder).nameText.setText(name);
                // Active codes 1 and 2 show the dot with different backgrounds; any other code,
                // including the 0 used when active is null, hides it.
                if (activeCode == 1 || activeCode == 2) {
                    ((CardViewHolder) holder).onlineIndicator.setVisibility(View.VISIBLE);
                    if (activeCode == 1) {
                        ((CardViewHolder) holder).onlineIndicator.setBackgroundResource(R.drawable.online_oval);
                    } else {
                        ((CardViewHolder) holder).onlineIndicator.setBackgroundResource(R.drawable.online_oval_recently);
                    }
                } else {
                    ((CardViewHolder) holder).onlineIndicator.setVisibility(View.GONE);
                }

                // A recycled holder may still be playing the previous user's video, so it is
                // stopped before this user's avatar loads.
                if (((CardViewHolder) holder).videoView.isPlaying()) {
                    ((CardViewHolder) holder).videoView.stopVideo();
                }

                // A cached avatar-and-name entry for this uid overrides the avatar URL from the
                // response.
                AvatarAndNameBean avatarAndNameBean = UserSessionStore.getCachedAvatarAndName(uid);
                if (avatarAndNameBean != null) {
                    avatarUrl = avatarAndNameBean.getAvatar();
                }

                ((CardViewHolder) holder).emptyAvatar.setVisibility(View.GONE);
                // Video avatars load a still image from getAvatarOnlyUrl and then call playVideo
                // with the full avatar URL; photo avatars load the URL and switch to the generated
                // empty avatar if Glide reports a failure.
                if (!UserSessionStore.isNullPlaceholder(avatarUrl)) {
                    if (userInfo.isVideoAvatar()) {
                        ((CardViewHolder) holder).avatarView.setVisibility(View.VISIBLE);
                        ((CardViewHolder) holder).videoView.setVisibility(View.GONE);
                        String url = userInfo.getAvatarOnlyUrl();
                        ImageLoader.loadResizedUrl(context, url, ((CardViewHolder) holder).avatarView, cardWidth, cardHeight, null, new com.bumptech.glide.request.RequestListener() {
                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                // Returning false lets Glide put the loaded image into the target
                                // itself.
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                return false;
                            }
                        });

                        ImageLoader.playVideo(context, userInfo.getAvatarUrl(), ((CardViewHolder) holder).videoView);
                    } else {
                        ((CardViewHolder) holder).avatarView.setVisibility(View.VISIBLE);
                        ((CardViewHolder) holder).videoView.setVisibility(View.GONE);
                        ImageLoader.loadResizedUrl(context, avatarUrl, ((CardViewHolder) holder).avatarView, cardWidth, cardHeight, null, new com.bumptech.glide.request.RequestListener() {
                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                ((CardViewHolder) holder).emptyAvatar.setVisibility(View.GONE);
                                ((CardViewHolder) holder).avatarView.setVisibility(View.VISIBLE);
                                // Returning false after restoring the visibilities still lets
                                // Glide set the image.
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                ((CardViewHolder) holder).emptyAvatar.setEmptyData(gender, UserSessionStore.getUidIndex(uid, gender), UserSessionStore.capitalizeFirst(name), false, DisplayUtils.dipToPixel(AppApplication.getInstance(), 54), 0);
                                ((CardViewHolder) holder).emptyAvatar.setVisibility(View.VISIBLE);
                                ((CardViewHolder) holder).avatarView.setVisibility(View.GONE);
                                return false;
                            }
                        });
                    }
                } else {
                    // The empty video path clears the recycled video view; an exception from it is
                    // printed and binding goes on.
                    try {
                        ((CardViewHolder) holder).videoView.setVideoPath("");
                    } catch (Exception videoError) {
                        videoError.printStackTrace();
                    }

                    ((CardViewHolder) holder).avatarView.setVisibility(View.GONE);
                    ((CardViewHolder) holder).videoView.setVisibility(View.GONE);
                    ((CardViewHolder) holder).emptyAvatar.setEmptyData(gender, UserSessionStore.getUidIndex(uid, gender), UserSessionStore.capitalizeFirst(name), false, DisplayUtils.dipToPixel(AppApplication.getInstance(), 54), 0);
                    ((CardViewHolder) holder).emptyAvatar.setVisibility(View.VISIBLE);
                }

                // The rewind entry shows only for users whose rewind flag is 1. A tap opens the
                // profile for VIP viewers and the paywall otherwise, using the adapter-wide vip
                // flag rather than this user's own VIP value.
                if (isShowRewind == 1) {
                    ((CardViewHolder) holder).rewindLayout.setVisibility(View.VISIBLE);
                    ((CardViewHolder) holder).rewindLayout.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (vip) {
                                AppApplication.trackEventName("discover_rewind_click");
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("parcelable_obj", userInfo);
                                ((BaseActivity) context).startActivityFromBottom(ProfileActivity.class, bundle);
                            } else {
                                ((BaseActivity) context).toPay(1, "");
                            }

                        }
                    });
                } else {
                    ((CardViewHolder) holder).rewindLayout.setVisibility(View.GONE);
                }

                // A tap anywhere else on the card opens the profile sheet with the user passed as
                // a Parcelable.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("parcelable_obj", userInfo);
                        ((BaseActivity) context).startActivityFromBottom(ProfileActivity.class, bundle);
                    }
                });
                int nameColorStart;
                int nameColorEnd;
                // Name gradient choice: the user's own VIP flag wins, then the session's
                // always-allowed check; otherwise both ends use the primary font color, which
                // gives a flat color.
                if (isVip == 1) {
                    nameColorStart = ResourceUtil.getColorById(R.color.btn_bg_gradient_start_color);
                    nameColorEnd = ResourceUtil.getColorById(R.color.color_d72323);
                } else if (UserSessionStore.isAlwaysAllowed()) {
                    nameColorStart = ResourceUtil.getColorById(R.color.color_f5f);
                    nameColorEnd = ResourceUtil.getColorById(R.color.color_f5f);
                } else {
                    nameColorStart = ResourceUtil.getColorById(R.color.font_color_primary);
                    nameColorEnd = ResourceUtil.getColorById(R.color.font_color_primary);
                }

                // This is the last word on boost visibility, after the verified check above may
                // have hidden it.
                if (isBoost == 1) {
                    ((CardViewHolder) holder).boostLayout.setVisibility(View.VISIBLE);
                } else {
                    ((CardViewHolder) holder).boostLayout.setVisibility(View.GONE);
                }

                TextGradientUtil.applyGradient(((CardViewHolder) holder).nameText, nameColorStart, nameColorEnd);
            }
        } else if (holder instanceof DiscoverItemViewHolder) {
            // Same list index mapping for the discover card.
            if (hasHeader()) {
                userInfoPosition = position - 1;
            } else {
                userInfoPosition = position;
            }

            // Only the card at animPosition gets an overlay; every other card hides all three
            // overlay layouts, which also clears overlays left on a recycled holder.
            if (userInfoPosition == animPosition) {
                // Like overlay: alphas are set back to 1 and the small icon hidden, undoing the
                // end state of an earlier run on this holder, then playLikeAnimation starts 200 ms
                // later from postDelayed so it reads on-screen positions after this bind.
                if (animType == 0) {
                    ((DiscoverItemViewHolder) holder).likeAnimationLayout.setVisibility(View.VISIBLE);
                    ((DiscoverItemViewHolder) holder).hideAnimationLayout.setVisibility(View.GONE);
                    ((DiscoverItemViewHolder) holder).giftAnimationLayout.setVisibility(View.GONE);
                    ((DiscoverItemViewHolder) holder).likeAnimationBg.setAlpha(1.0F);
                    ((DiscoverItemViewHolder) holder).likeAnimationRound.setAlpha(1.0F);
                    ((DiscoverItemViewHolder) holder).likeAnimationIv.setAlpha(1.0F);
                    ((DiscoverItemViewHolder) holder).likeAnimationLikeIv.setAlpha(1.0F);
                    ((DiscoverItemViewHolder) holder).likeAnimationIvSmall.setVisibility(View.GONE);
                    ((DiscoverItemViewHolder) holder).likeAnimationLayout.postDelayed(new Runnable() {
                        public void run() {
                            playLikeAnimation(((DiscoverItemViewHolder) holder).likeAnimationLayout, ((DiscoverItemViewHolder) holder).likeAnimationBg, ((DiscoverItemViewHolder) holder).likeAnimationIv, ((DiscoverItemViewHolder) holder).likeAnimationLikeIv, ((DiscoverItemViewHolder) holder).likeAnimationRound, ((DiscoverItemViewHolder) holder).likeAnimationIvSmall);
                        }
                    }, 200L);
                } else if (animType == 1) {
                    ((DiscoverItemViewHolder) holder).likeAnimationLayout.setVisibility(View.GONE);
                    ((DiscoverItemViewHolder) holder).giftAnimationLayout.setVisibility(View.GONE);
                    ((DiscoverItemViewHolder) holder).hideAnimationLayout.setVisibility(View.VISIBLE);
                    ((DiscoverItemViewHolder) holder).hideAnimationBg.setAlpha(1.0F);
                    ((DiscoverItemViewHolder) holder).hideAnimationBg.setBackgroundResource(R.drawable.shape_radius_20_48);
                    ((DiscoverItemViewHolder) holder).hideAnimationRound.setBackgroundResource(R.drawable.shape_radius_100_48);
                    ((DiscoverItemViewHolder) holder).hideAnimationIv.setImageResource(R.drawable.icon_close_white);
                    // Hide and chat, types 1 and 2, share the hide layout and differ only in
                    // background drawables and icon. Both call playPopAnimation at once, which
                    // applies its own 200 ms start delay.
                    playPopAnimation(((DiscoverItemViewHolder) holder).hideAnimationBg, ((DiscoverItemViewHolder) holder).hideAnimationRound);
                } else if (animType == 2) {
                    ((DiscoverItemViewHolder) holder).likeAnimationLayout.setVisibility(View.GONE);
                    ((DiscoverItemViewHolder) holder).giftAnimationLayout.setVisibility(View.GONE);
                    ((DiscoverItemViewHolder) holder).hideAnimationLayout.setVisibility(View.VISIBLE);
                    ((DiscoverItemViewHolder) holder).hideAnimationBg.setAlpha(1.0F);
                    ((DiscoverItemViewHolder) holder).hideAnimationBg.setBackgroundResource(R.drawable.shape_radius_20_ff7f38);
                    ((DiscoverItemViewHolder) holder).hideAnimationRound.setBackgroundResource(R.drawable.shape_radius_100_ff7f38);
                    ((DiscoverItemViewHolder) holder).hideAnimationIv.setImageResource(R.drawable.icon_chats_white);
                    playPopAnimation(((DiscoverItemViewHolder) holder).hideAnimationBg, ((DiscoverItemViewHolder) holder).hideAnimationRound);
                } else if (this.animType == 3) {
                    ((DiscoverItemViewHolder) holder).giftAnimationLayout.setVisibility(View.VISIBLE);
                    ((DiscoverItemViewHolder) holder).hideAnimationLayout.setVisibility(View.GONE);
                    ((DiscoverItemViewHolder) holder).likeAnimationLayout.setVisibility(View.GONE);
                    ((DiscoverItemViewHolder) holder).giftAnimationBg.setAlpha(1.0F);
                    ((DiscoverItemViewHolder) holder).giftAnimationRound.setAlpha(1.0F);
                    ((DiscoverItemViewHolder) holder).giftAnimationIv.setAlpha(1.0F);
                    ((DiscoverItemViewHolder) holder).giftAnimationGiftIv.setAlpha(1.0F);
                    ((DiscoverItemViewHolder) holder).giftAnimationIvSmall.setVisibility(View.GONE);
                    ((DiscoverItemViewHolder) holder).giftAnimationLayout.postDelayed(new Runnable() {
                        public void run() {
                            // The gift overlay goes through playHideAnimation, the same
                            // move-to-badge path as like, with a larger end scale and a different
                            // offset onto the badge.
                            playHideAnimation(((DiscoverItemViewHolder) holder).giftAnimationLayout, ((DiscoverItemViewHolder) holder).giftAnimationBg, ((DiscoverItemViewHolder) holder).giftAnimationIv, ((DiscoverItemViewHolder) holder).giftAnimationGiftIv, ((DiscoverItemViewHolder) holder).giftAnimationRound, ((DiscoverItemViewHolder) holder).giftAnimationIvSmall);
                        }
                    }, 200L);
                }
            } else {
                ((DiscoverItemViewHolder) holder).likeAnimationLayout.setVisibility(View.GONE);
                ((DiscoverItemViewHolder) holder).hideAnimationLayout.setVisibility(View.GONE);
                ((DiscoverItemViewHolder) holder).giftAnimationLayout.setVisibility(View.GONE);
            }

            // Locked cards show only the cover. No notify comes with setLocked, so a card changes
            // only when it is rebound after the lock or its index changes.
            if (lockEnabled && userInfoPosition >= lockStartIndex) {
                ((DiscoverItemViewHolder) holder).hideCover.setVisibility(View.VISIBLE);
                ((DiscoverItemViewHolder) holder).dataLayout.setVisibility(View.GONE);
            } else {
                ((DiscoverItemViewHolder) holder).hideCover.setVisibility(View.GONE);
                ((DiscoverItemViewHolder) holder).dataLayout.setVisibility(View.VISIBLE);
            }

            // Everything below needs a non-null entry at this index.
            final UserInfoResponse userInfo = (UserInfoResponse) items.get(userInfoPosition);
            // With instant chat off, the chat area and its icon are both hidden; with it on, the
            // icon visibility is set per user below.
            if (showInstantChat) {
                ((DiscoverItemViewHolder) holder).chatLayout.setVisibility(View.VISIBLE);
            } else {
                ((DiscoverItemViewHolder) holder).chatLayout.setVisibility(View.GONE);
                ((DiscoverItemViewHolder) holder).instantChatIcon.setVisibility(View.GONE);
            }

            if (userInfo != null) {
                if (showInstantChat) {
                    if (userInfo.getIsInstantChat() == 1) {
                        ((DiscoverItemViewHolder) holder).instantChatIcon.setVisibility(View.VISIBLE);
                    } else {
                        ((DiscoverItemViewHolder) holder).instantChatIcon.setVisibility(View.GONE);
                    }
                }

                ((DiscoverItemViewHolder) holder).showCoupleTips.setVisibility(userInfo.isShowCouple() ? View.VISIBLE : View.GONE);
                ((DiscoverItemViewHolder) holder).chatLayout.setOnClickListener(new View.OnClickListener() {
                    // Opens a group chat for the user's IM id with IM type 1 and the user's name;
                    // taps that ClickGuard reports as fast repeats are ignored.
                    public void onClick(View v) {
                        if (!ClickGuard.isFastClick()) {
                            String imId = userInfo.getImId();
                            Bundle bundle = new Bundle();
                            bundle.putString("im_id", imId);
                            bundle.putInt("im_type", 1);
                            bundle.putString("name", userInfo.getName());
                            GroupChatActivity.start(context, bundle);
                        }
                    }
                });
                ((DiscoverItemViewHolder) holder).affectiveLayout.setOnClickListener(new View.OnClickListener() {
                    // The index is looked up again at tap time, since removals after binding shift
                    // positions. indexOf gives -1 when the user is no longer in the list, and then
                    // nothing changes; otherwise the couple tip flag flips and only this card
                    // rebinds, with the header shift.
                    public void onClick(View view) {
                        int pos = 0;
                        if (items != null && !items.isEmpty()) {
                            pos = items.indexOf(userInfo);
                        }

                        if (pos != -1) {
                            userInfo.setShowCouple(!userInfo.isShowCouple());
                            if (hasHeader()) {
                                notifyItemChanged(pos + 1);
                            } else {
                                notifyItemChanged(pos);
                            }

                        }
                    }
                });
                // These reads fill the text, avatar and label sections below; the final locals are
                // captured by the click listeners.
                final String uid = userInfo.getId();
                String avatarUrl = userInfo.getAvatarUrl();
                int activeCode = 0;
                ActiveBean active = userInfo.getActive();
                if (active != null) {
                    activeCode = active.getCode();
                }
                int distance = userInfo.getDistanceInt();
                final String name = userInfo.getName();
                int gender = userInfo.getGender();
                int age = userInfo.getAge();
                final String currentCity = userInfo.getCity();
                final int isShowAge = userInfo.getShowMyAge();
                userInfo.getIsShowRewind();
                final int isVerify = userInfo.getIsVerify();
                userInfo.getIsVip();
                // The tap handlers use this list index frozen at bind time, not a fresh lookup.
                final int clickPosition = userInfoPosition;
                final int isBoost = userInfo.getIsBoost();
                if (isVerify == 1) {
                    ((DiscoverItemViewHolder) holder).verifiedIcon.setVisibility(View.VISIBLE);
                } else {
                    ((DiscoverItemViewHolder) holder).verifiedIcon.setVisibility(View.GONE);
                }

                ((DiscoverItemViewHolder) holder).locationText.setText(currentCity);
                boolean havePartner = userInfo.havePartner();
                // The same show-age rule as in the compact card: value 4 zeroes the age.
                if (isShowAge == 4) {
                    age = 0;
                }

                UserSessionStore.buildProfileSubtitleShort(gender, age, havePartner, currentCity, distance);
                // An age of 0, including one zeroed just above, leaves the age text empty rather
                // than showing 0.
                if (age != 0) {
                    ((DiscoverItemViewHolder) holder).ageText.setText(age + "");
                } else {
                    ((DiscoverItemViewHolder) holder).ageText.setText("");
                }

                ((DiscoverItemViewHolder) holder).nameText.setText(name);
                ((DiscoverItemViewHolder) holder).nameText.setSelected(true);
                // Users with a partner show the couple icon and its tap area; singles get the
                // single icon but the whole layout is hidden, so the couple tip toggle cannot be
                // reached.
                if (havePartner) {
                    ((DiscoverItemViewHolder) holder).affectiveIcon.setImageResource(R.drawable.icon_couple);
                    ((DiscoverItemViewHolder) holder).affectiveLayout.setVisibility(View.VISIBLE);
                } else {
                    ((DiscoverItemViewHolder) holder).affectiveIcon.setImageResource(R.drawable.icon_single);
                    ((DiscoverItemViewHolder) holder).affectiveLayout.setVisibility(View.GONE);
                }

                // Codes 1 and 2 show the state badge only while showOnlineState is on; code 2 gets
                // the recently-active text and style, code 1 the active text and style, and other
                // codes hide it.
                if (activeCode == 1 || activeCode == 2) {
                    if (showOnlineState) {
                        ((DiscoverItemViewHolder) holder).onlineStateLayout.setVisibility(View.VISIBLE);
                        if (activeCode == 2) {
                            ((DiscoverItemViewHolder) holder).onlineView.setBackgroundResource(R.drawable.shape_radius_20_stroke_1_ff7f38);
                            ((DiscoverItemViewHolder) holder).onlineStateText.setText(ResourceUtil.getStringById(R.string.profile_recently_active));
                            ((DiscoverItemViewHolder) holder).onlineStateText.setTextColor(ResourceUtil.getColorById(R.color.color_ff7f38));
                        } else {
                            ((DiscoverItemViewHolder) holder).onlineStateText.setText(ResourceUtil.getStringById(R.string.common_active));
                            ((DiscoverItemViewHolder) holder).onlineView.setBackgroundResource(R.drawable.shape_radius_20_00c366);
                            ((DiscoverItemViewHolder) holder).onlineStateText.setTextColor(ResourceUtil.getColorById(R.color.color_00C366));
                        }

                        ((DiscoverItemViewHolder) holder).onlineStateText.setSelected(true);
                    } else {
                        ((DiscoverItemViewHolder) holder).onlineStateLayout.setVisibility(View.GONE);
                    }
                } else {
                    ((DiscoverItemViewHolder) holder).onlineStateLayout.setVisibility(View.GONE);
                }

                // Stops any video left running by the previous user on this recycled holder.
                if (((DiscoverItemViewHolder) holder).videoView.isPlaying()) {
                    ((DiscoverItemViewHolder) holder).videoView.stopVideo();
                }

                // Same cached avatar override as in the compact card branch.
                AvatarAndNameBean avatarAndNameBean = UserSessionStore.getCachedAvatarAndName(uid);
                if (avatarAndNameBean != null) {
                    avatarUrl = avatarAndNameBean.getAvatar();
                }

                ((DiscoverItemViewHolder) holder).emptyAvatarView.setVisibility(View.GONE);
                // This branch loads with a placeholder drawable instead of a fixed target size; a
                // load failure on a photo avatar swaps in the generated empty avatar.
                if (!UserSessionStore.isNullPlaceholder(avatarUrl)) {
                    if (userInfo.isVideoAvatar()) {
                        ((DiscoverItemViewHolder) holder).avatarView.setVisibility(View.VISIBLE);
                        ((DiscoverItemViewHolder) holder).videoView.setVisibility(View.GONE);
                        String url = userInfo.getAvatarOnlyUrl();
                        ImageLoader.loadImageFromUrl(context, url, ((DiscoverItemViewHolder) holder).avatarView, ResourceUtil.getDrawableById(R.drawable.img_discover_item_placeholder), new com.bumptech.glide.request.RequestListener() {
                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                return false;
                            }
                        });
                    } else {
                        ((DiscoverItemViewHolder) holder).avatarView.setVisibility(View.VISIBLE);
                        ((DiscoverItemViewHolder) holder).videoView.setVisibility(View.GONE);
                        ImageLoader.loadImageFromUrl(context, avatarUrl, ((DiscoverItemViewHolder) holder).avatarView, ResourceUtil.getDrawableById(R.drawable.img_discover_item_placeholder), new com.bumptech.glide.request.RequestListener() {
                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                ((DiscoverItemViewHolder) holder).emptyAvatarView.setVisibility(View.GONE);
                                ((DiscoverItemViewHolder) holder).avatarView.setVisibility(View.VISIBLE);
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                ((DiscoverItemViewHolder) holder).emptyAvatarView.setEmptyData(gender, UserSessionStore.getUidIndex(uid, gender), UserSessionStore.capitalizeFirst(name), false, DisplayUtils.dipToPixel(AppApplication.getInstance(), 54), 0);
                                ((DiscoverItemViewHolder) holder).emptyAvatarView.setVisibility(View.VISIBLE);
                                ((DiscoverItemViewHolder) holder).avatarView.setVisibility(View.GONE);
                                return false;
                            }
                        });
                    }

                    // A tap here is ignored when ClickGuard reports another click within 1000 ms.
                    // With neither swipe nor lock it opens the profile with a shared-element
                    // transition on the card view.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (!ClickGuard.isFastClickWithin(1000L)) {
                                // Order matters: swipe mode wins over the lock, and the lock wins
                                // over opening the profile. Example: a locked card at index 4 with
                                // swipe on still goes to swipeListener.
                                if (swipeEnabled) {
                                    swipeListener.onItemSwiped(clickPosition);
                                } else if (lockEnabled && clickPosition >= lockStartIndex) {
                                    Bundle bundle;
                                    bundle = new Bundle();
                                    bundle.putInt("type", 0);
                                    bundle.putString("sub_from", "liked_me_profile");
                                    ((BaseActivity) context).startActivityFromBottom(PurchaseSubscriptionActivity.class, bundle);
                                    AppApplication.trackEventName("me_get_zever_pro_open");
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("parcelable_obj", userInfo);
                                    // makeSceneTransitionAnimation takes an Activity, so context
                                    // is cast to one; the shared element name comes from a string
                                    // resource.
                                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, ((DiscoverItemViewHolder) holder).itemCard, ResourceUtil.getStringById(R.string.shared_image));
                                    Intent intent = new Intent(context, ProfileActivity.class);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent, options.toBundle());
                                }

                            }
                        }
                    });
                } else {
                    // Without an avatar URL the video view is cleared and both media views hidden
                    // in favour of the generated avatar.
                    try {
                        ((DiscoverItemViewHolder) holder).videoView.setVideoPath("");
                    } catch (Exception videoError) {
                        videoError.printStackTrace();
                    }

                    ((DiscoverItemViewHolder) holder).avatarView.setVisibility(View.GONE);
                    ((DiscoverItemViewHolder) holder).videoView.setVisibility(View.GONE);
                    ((DiscoverItemViewHolder) holder).emptyAvatarView.setEmptyData(gender, UserSessionStore.getUidIndex(uid, gender), UserSessionStore.capitalizeFirst(name), false, DisplayUtils.dipToPixel(AppApplication.getInstance(), 54), 0);
                    ((DiscoverItemViewHolder) holder).emptyAvatarView.setVisibility(View.VISIBLE);
                    // Same tap order as the photo branch, but the profile opens from the bottom
                    // without the shared-element transition.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (!ClickGuard.isFastClickWithin(1000L)) {
                                if (swipeEnabled) {
                                    swipeListener.onItemSwiped(clickPosition);
                                } else if (lockEnabled && clickPosition >= lockStartIndex) {
                                    Bundle bundle;
                                    bundle = new Bundle();
                                    bundle.putInt("type", 0);
                                    bundle.putString("sub_from", "liked_me_profile");
                                    ((BaseActivity) context).startActivityFromBottom(PurchaseSubscriptionActivity.class, bundle);
                                    AppApplication.trackEventName("me_get_zever_pro_open");
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("parcelable_obj", userInfo);
                                    ((BaseActivity) context).startActivityFromBottom(ProfileActivity.class, bundle);
                                }

                            }
                        }
                    });
                }

                // Any pulse left on a recycled holder is cancelled and dropped before deciding
                // again, so at most one runs per holder.
                if (((DiscoverItemViewHolder) holder).boostAnimatorSet != null) {
                    ((DiscoverItemViewHolder) holder).boostAnimatorSet.cancel();
                    ((DiscoverItemViewHolder) holder).boostAnimatorSet = null;
                }
                // Boosted users get the stroke and a boost icon whose alpha goes from 1 to 0 over
                // 1500 ms; repeat mode 2 is REVERSE and count -1 is INFINITE, so it fades in and
                // out without end until a later bind cancels it.
                if (isBoost == 1) {
                    ((DiscoverItemViewHolder) holder).strokeView.setVisibility(View.VISIBLE);
                    ((DiscoverItemViewHolder) holder).boostIcon.setVisibility(View.VISIBLE);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(((DiscoverItemViewHolder) holder).boostIcon, "alpha", 1.0F, 0.0F);
                    animator.setDuration(1500L);
                    animator.setRepeatMode(2);
                    animator.setRepeatCount(-1);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.play(animator);
                    animatorSet.setInterpolator(new LinearInterpolator());
                    animatorSet.start();
                    ((DiscoverItemViewHolder) holder).boostAnimatorSet = animatorSet;
                } else {
                    ((DiscoverItemViewHolder) holder).strokeView.setVisibility(View.GONE);
                    ((DiscoverItemViewHolder) holder).boostIcon.setVisibility(View.GONE);
                    ((DiscoverItemViewHolder) holder).boostIcon.clearAnimation();
                }

                // Labels are rebuilt on every bind into a new DiscoverLabelAdapter in order:
                // orientation, short gender label, then distance; an empty string is never added.
                BaseQuickAdapter labelAdapter = new DiscoverLabelAdapter();
                int orientationId = userInfo.getSexualOrientations();
                AppConfigBean appConfigBean = UserSessionStore.getCurrentAppConfigBean();
                LabelBean orientationBean = null;
                if (appConfigBean != null) {
                    // The orientation id is matched as text against the app config list; with no
                    // config or no match the label stays empty and is skipped.
                    orientationBean = LabelBean.getLabelBeanByValue(appConfigBean.getSexual_orientations(), orientationId + "");
                }

                String sexualOrientations;
                if (orientationBean != null) {
                    sexualOrientations = orientationBean.getLabel();
                    if (!TextUtils.isEmpty(sexualOrientations)) {
                        // Every " Men" and " Women" substring is removed from the label, leaving
                        // the shorter form for the chip.
                        sexualOrientations = sexualOrientations.replace(" Men", "").replace(" Women", "");
                    }
                } else {
                    sexualOrientations = "";
                }

                if (sexualOrientations != null && !sexualOrientations.isEmpty()) {
                    labelAdapter.addData(sexualOrientations);
                }

                String genderLabel = UserSessionStore.getGenderLabelShort(gender);
                if (genderLabel != null && !genderLabel.isEmpty()) {
                    labelAdapter.addData(genderLabel);
                }

                // The 50 limit applies to the raw distance before any conversion, so farther users
                // get no distance chip. In metric mode the value goes through milesToKm and is cut
                // to an int.
                if (distance <= 50) {
                    String free = ResourceUtil.getStringById(R.string.common_zero_or_one_mile_away);
                    String payed = ResourceUtil.getStringById(R.string.common_multiple_miles_away);
                    if (!UserSessionStore.isImperialUnits()) {
                        free = ResourceUtil.getStringById(R.string.settings_km);
                        payed = ResourceUtil.getStringById(R.string.settings_km);
                        distance = (int) (float) DistanceUtils.milesToKm(distance);
                    }

                    // Imperial: above 1 the multiple-miles string is filled with the number, else
                    // the zero-or-one string with "1"; example 7 gives the multiple form with "7".
                    // Metric: below 1 gives "<1" joined to the km string, otherwise the number, a
                    // space and the km string.
                    if (UserSessionStore.isImperialUnits()) {
                        payed = distance > 1 ? String.format(payed, distance + "") : String.format(free, "1");
                    } else payed = distance < 1 ? "<1" + free : distance + " " + free;

                    labelAdapter.addData(payed);
                }

                // Flex wrap 1 is WRAP and justify content 0 is FLEX_START, so chips start at the
                // left and flow onto extra lines when they don't fit.
                FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
                layoutManager.setFlexWrap(1);
                layoutManager.setJustifyContent(0);
                ((DiscoverItemViewHolder) holder).labelRecycler.setLayoutManager(layoutManager);
                ((DiscoverItemViewHolder) holder).labelRecycler.setAdapter(labelAdapter);
            }
        }

    }

    /**
     * Type 0 inflates the header layout, BOOST_TYPE the boost tip row, and any other type the
     * discover card. The boost row inflates from the parent's context, the others from the
     * adapter's context.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        if (type == 0) {
            View header = LayoutInflater.from(context).inflate(R.layout.layout_discover_list_header_new, viewGroup, false);
            return new HeaderViewHolder(header);
        } else if (type == BOOST_TYPE) {
            View header = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_boost_tip_list, viewGroup, false);
            return new BoostTipViewHolder(header);
        } else {
            View root = LayoutInflater.from(context).inflate(R.layout.item_discover_list_new, viewGroup, false);
            return new DiscoverItemViewHolder(root);
        }

    }

    /**
     * Shrinks the overlay and moves the big icon onto the small badge; used for
     * the like overlay.
     */
    public void playLikeAnimation(View layout, View background, View icon, View overlayIcon, View round, View smallIcon) {
        if (animating) {
            return;
        }
        // Same single-run guard and flag as the other two overlays.
        animating = true;
        int[] iconLocation = new int[2];
        icon.getLocationOnScreen(iconLocation);
        int[] roundLocation = new int[2];
        round.getLocationOnScreen(roundLocation);
        LogUtil.logDebug("okhttp", "likeAnimation-location2=" + iconLocation[0] + "--" + iconLocation[1]);
        LogUtil.logDebug("okhttp", "likeAnimation-location4=" + roundLocation[0] + "--" + roundLocation[1]);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator ofFloat1 = ObjectAnimator.ofFloat(background, "scaleX", 1.0F, 0.0F);
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(background, "scaleY", 1.0F, 0.0F);
        ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(icon, "scaleX", 1.0F, 0.25F);
        ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(icon, "scaleY", 1.0F, 0.25F);
        // The icon shrinks to 0.25 and lands 3.5 dp left of and 0.5 dp above the badge's screen
        // position. Example: icon at (100, 400) and badge at (300, 520) give translationX = 200
        // minus 3.5 dp and translationY = 120 minus 0.5 dp.
        ObjectAnimator ofFloat5 = ObjectAnimator.ofFloat(icon, "translationX", 0.0F, (float) ((roundLocation[0] - iconLocation[0]) - DisplayUtils.dipToPixel(context, 3.5f)));
        ObjectAnimator ofFloat6 = ObjectAnimator.ofFloat(icon, "translationY", 0.0F, (float) ((roundLocation[1] - iconLocation[1]) - DisplayUtils.dipToPixel(context, 0.5f)));
        ObjectAnimator ofFloat7 = ObjectAnimator.ofFloat(round, "scaleX", 1.0F, 0.6F, 1.0F);
        ObjectAnimator ofFloat8 = ObjectAnimator.ofFloat(round, "scaleY", 1.0F, 0.6F, 1.0F);
        ObjectAnimator ofFloat9 = ObjectAnimator.ofFloat(overlayIcon, "alpha", 1.0F, 0.0F);
        ofFloat1.setDuration(300);
        ofFloat2.setDuration(300);
        ofFloat3.setDuration(300);
        ofFloat4.setDuration(300);
        ofFloat5.setDuration(300);
        ofFloat6.setDuration(300);
        ofFloat7.setDuration(600);
        ofFloat8.setDuration(600);
        ofFloat9.setDuration(300);
        // Same timing as the gift overlay: all parts start together and the 600 ms badge pulse
        // sets the end.
        animatorSet.playTogether(ofFloat1, ofFloat2, ofFloat9, ofFloat3, ofFloat4, ofFloat5, ofFloat6, ofFloat7, ofFloat8);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Same end state as the gift overlay: small icon shown, big icon hidden and reset,
                // background kept at alpha 0 until the next like bind.
                icon.setAlpha(0.0F);
                smallIcon.setVisibility(View.VISIBLE);
                icon.setScaleX(1.0F);
                icon.setScaleY(1.0F);
                icon.setTranslationX(0.0F);
                icon.setTranslationY(0.0F);
                background.setScaleY(1.0F);
                background.setScaleX(1.0F);
                background.setAlpha(0.0F);
                overlayIcon.setAlpha(0.0F);
                LogUtil.logDebug(TAG, "animationPosition1111=" + animPosition);
                // Posts the end event for the card that was animated if it is still in range; the
                // state is cleared either way.
                if (animPosition != -1 && items != null && !items.isEmpty() && items.size() > animPosition && items.get(animPosition) != null) {
                    EventBus.getDefault().post(new AnimationEndEvent(items.get(animPosition).getId()));
                }

                animPosition = -1;
                animating = false;
            }
        });
    }

    /**
     * Removes the user card with the given id and remembers its position and
     * model so {@link #restoreRemovedUser()} can put it back.
     */
    public void removeUserById(long userId) {
        LogUtil.logDebug(TAG, "removeUserById" + userId);
        // A null list or an id of 0 or below does nothing.
        if (items != null && userId > 0) {
            int i;
            int count = items.size();
            for (i = 0; i < count; i++) {
                try {
                    UserInfoResponse entry = items.get(i);
                    // Ids are compared as strings, so the long becomes its decimal text first.
                    // Example: 42 matches an entry whose id is exactly "42". A null id throws
                    // inside the try, which ends the search.
                    if (entry != null && entry.getId().equals("" + userId)) {
                        // Only the first match is removed; the model and its index are kept for
                        // restoreRemovedUser and getLastRemovedUser.
                        removedUser = entry;
                        removedPosition = i;
                        items.remove(entry);
                        if (hasHeader()) {
                            // The removal notice uses the adapter position, one past the list
                            // index when a header is present.
                            notifyItemRemoved(removedPosition + 1);
                            return;
                        } else {
                            notifyItemRemoved(removedPosition);
                            return;
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * Re-inserts the last item passed to {@link #removeUserById(long)}.
     */
    public void restoreRemovedUser() {
        try {
            // removedPosition may equal the size, which appends at the end. Example: removing the
            // last of 5 records index 4, the size drops to 4, and add(4, user) puts it back last;
            // an index above the size is skipped.
            if (removedPosition != -1 && removedUser != null && removedPosition <= items.size()) {
                if (items != null) {
                    items.add(removedPosition, removedUser);
                    // notifyDataSetChanged follows the insert notice, so every row is rebound
                    // afterwards.
                    notifyItemInserted(removedPosition);
                    notifyDataSetChanged();
                    // Only the position is reset. removedUser stays set, but getLastRemovedUser now
                    // returns null.
                    removedPosition = -1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Covers the cards from startIndex on and sends taps on them to the
     * subscription screen.
     */
    public void setLocked(boolean isLock, int startIndex) {
        // No notify is sent here; covers appear or go as each card is next bound.
        lockEnabled = isLock;
        lockStartIndex = startIndex;
    }

    /**
     * Drops the undo record so neither getLastRemovedUser nor restoreRemovedUser can bring the
     * user back.
     */
    public void clearRemovedUser() {
        removedUser = null;
        removedPosition = -1;
    }

    /**
     * No notify, so visible cards change only when rebound.
     */
    public void setShowInstantChat(boolean isShow) {
        showInstantChat = isShow;
    }

    /**
     * Either flag keeps row 0 as a header; the position mappings in this adapter use this to shift
     * list indexes by one.
     */
    public boolean hasHeader() {
        return extraHeader || showHeader;
    }

    /**
     * Without a header no position is a header, not even 0.
     */
    public boolean isHeaderPosition(int position) {
        return hasHeader() && position == 0;
    }

    /**
     * The listener is used by both header holders for close and boost tip taps.
     */
    public void setHeaderActionListener(HeaderActionListener listener) {
        headerListener = listener;
    }

    /**
     * Also decides, in the header bind, whether the boost block may replace the completion block.
     * The row count depends on this flag, and no notify is sent here.
     */
    public void setShowBoostHeader(boolean isShowHeader) {
        showHeader = isShowHeader;
    }

    /**
     * Keeps a header row even with the boost header off; as with the other setters, no notify is
     * sent.
     */
    public void setShowCompletionHeader(boolean extraHeader) {
        this.extraHeader = extraHeader;
    }

    /**
     * Stored as given; header binds clamp it to 100. No rebind is triggered.
     */
    public void setCompletionPercent(int percent) {
        completionPercent = percent;
    }

    /**
     * Reports only the extra header flag, not whether a header row exists.
     */
    public boolean isShowCompletionHeader() {
        return extraHeader;
    }

    /**
     * Read at tap time by the rewind entry, so a change applies to later taps without rebinding.
     */
    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    /**
     * Receives the list index captured when the card was bound, not the adapter position.
     */
    public interface ItemSwipeListener {
        void onItemSwiped(int position);
    }

    /**
     * The close icon and boost tip button of the header row and of the boost tip row all call into
     * these two methods.
     */
    public interface HeaderActionListener {
        void onCloseClick();
        void onBoostTipClick();
    }

    /**
     * Holds the boost tip row's text and close icon; both get their click handlers in
     * onBindViewHolder.
     */
    static class BoostTipViewHolder extends RecyclerView.ViewHolder {
        FontMediueTextView boostTipText;
        ImageView closeIcon;

        BoostTipViewHolder(View view) {
            super(view);
            boostTipText = view.findViewById(R.id.tv_get_boost_tip);
            closeIcon = view.findViewById(R.id.iv_close);
        }
    }

    /**
     * Fields read by the completion banner branch: the circular progress bar, the percent and
     * title texts and the banner frame that step 9 hides.
     */
    static class CompleteBannerViewHolder extends RecyclerView.ViewHolder {
        GradientCircleProgressBar progressBar;
        FontSemiBoldTextView percentText;
        FontSemiBoldTextView titleText;
        FrameLayout bannerLayout;

        protected CompleteBannerViewHolder() {
            super((View) null);
        }
    }


    /**
     * Fields read by the compact card branch, which sets padding by list index, the online dot,
     * rewind entry and boost layout.
     */
    static class CardViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        CustomVideoView videoView;
        EmptyAvatarView emptyAvatar;
        FontSemiBoldTextView infoText;
        View onlineIndicator;
        FontBoldTextView nameText;
        ImageView verifiedIcon;
        LinearLayout contentLayout;
        LinearLayout boostLayout;
        FrameLayout rewindLayout;

        protected CardViewHolder() {
            super((View) null);
        }
    }

    /**
     * Views of one discover card, looked up once by id so each bind reuses them.
     */
    static class DiscoverItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * The boost pulse running on this holder, kept so a later bind can cancel it; null when
         * none runs.
         */
        AnimatorSet boostAnimatorSet;
        View strokeView;
        ImageView instantChatIcon;
        RelativeLayout chatLayout;
        RelativeLayout showCoupleTips;
        CardView itemCard;
        CardView hideCover;
        LinearLayout dataLayout;
        ImageView boostIcon;
        ImageView affectiveIcon;
        FontBoldTextView nameText;
        FontRegularTextView ageText;
        ImageView verifiedIcon;
        ImageView avatarView;
        CustomVideoView videoView;
        EmptyAvatarView emptyAvatarView;
        LinearLayout onlineStateLayout;
        FontBoldTextView onlineStateText;
        View onlineView;
        FontRegularTextView locationText;
        RecyclerView labelRecycler;
        RelativeLayout affectiveLayout;
        RelativeLayout likeAnimationLayout;
        View likeAnimationBg;
        ImageView likeAnimationIv;
        ImageView likeAnimationLikeIv;
        View likeAnimationRound;
        ImageView likeAnimationIvSmall;
        RelativeLayout hideAnimationLayout;
        View hideAnimationBg;
        View hideAnimationRound;
        ImageView hideAnimationIv;
        RelativeLayout giftAnimationLayout;
        View giftAnimationBg;
        ImageView giftAnimationIv;
        ImageView giftAnimationGiftIv;
        View giftAnimationRound;
        ImageView giftAnimationIvSmall;

        /**
         * Every field except boostAnimatorSet is looked up from the item root; an id absent from
         * the layout leaves its field null.
         */
        public DiscoverItemViewHolder(View itemRoot) {
            super(itemRoot);
            strokeView = itemRoot.findViewById(R.id.item_discover_stroke);
            instantChatIcon = itemRoot.findViewById(R.id.item_discover_instant_chat_iv);
            chatLayout = itemRoot.findViewById(R.id.item_discover_chat_layout);
            showCoupleTips = itemRoot.findViewById(R.id.show_couple_tips);
            dataLayout = itemRoot.findViewById(R.id.discover_item_data_layout);
            hideCover = itemRoot.findViewById(R.id.hide_cover);
            itemCard = itemRoot.findViewById(R.id.item_card);
            boostIcon = itemRoot.findViewById(R.id.item_discover_boost);
            affectiveIcon = itemRoot.findViewById(R.id.item_discover_affective);
            affectiveLayout = itemRoot.findViewById(R.id.item_discover_affective_layout);
            avatarView = itemRoot.findViewById(R.id.iv_avatar);
            emptyAvatarView = itemRoot.findViewById(R.id.empty_avatar_view);
            videoView = itemRoot.findViewById(R.id.video_view);
            nameText = itemRoot.findViewById(R.id.item_discover_name);
            ageText = itemRoot.findViewById(R.id.item_discover_age);
            verifiedIcon = itemRoot.findViewById(R.id.item_discover_verified);
            onlineStateLayout = itemRoot.findViewById(R.id.view_online_state);
            onlineView = itemRoot.findViewById(R.id.profile_online_view);
            onlineStateText = itemRoot.findViewById(R.id.profile_online_state);
            locationText = itemRoot.findViewById(R.id.item_discover_location);
            labelRecycler = itemRoot.findViewById(R.id.item_discover_label);
            likeAnimationLayout = itemRoot.findViewById(R.id.item_discover_like_animation_layout);
            likeAnimationBg = itemRoot.findViewById(R.id.item_discover_like_animation_bg);
            likeAnimationIv = itemRoot.findViewById(R.id.item_discover_like_animation_iv);
            likeAnimationLikeIv = itemRoot.findViewById(R.id.item_discover_like_animation_like_iv);
            likeAnimationRound = itemRoot.findViewById(R.id.item_discover_like_animation_round);
            likeAnimationIvSmall = itemRoot.findViewById(R.id.item_discover_like_animation_iv_small);
            hideAnimationLayout = itemRoot.findViewById(R.id.item_discover_hide_animation_layout);
            hideAnimationBg = itemRoot.findViewById(R.id.item_discover_hide_animation_bg);
            hideAnimationRound = itemRoot.findViewById(R.id.item_discover_hide_animation_round);
            hideAnimationIv = itemRoot.findViewById(R.id.item_discover_hide_animation_iv);
            giftAnimationLayout = itemRoot.findViewById(R.id.item_discover_gift_animation_layout);
            giftAnimationBg = itemRoot.findViewById(R.id.item_discover_gift_animation_bg);
            giftAnimationIv = itemRoot.findViewById(R.id.item_discover_gift_animation_iv);
            giftAnimationGiftIv = itemRoot.findViewById(R.id.item_discover_gift_animation_gift_iv);
            giftAnimationRound = itemRoot.findViewById(R.id.item_discover_gift_animation_round);
            giftAnimationIvSmall = itemRoot.findViewById(R.id.item_discover_gift_animation_iv_small);
        }
    }

    /**
     * Views of the header row: the completion block with its two weighted bar views and score
     * text, and the boost block with its tip text, button and close icon.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        CardView completeLayout;
        FontMediueTextView boostTipsText;
        LinearLayout headerLayout;
        ImageView closeIcon;
        FontMediueTextView boostTipButton;
        RelativeLayout boostLayout;
        View completePercentView;
        View unCompletePercentView;
        FontSemiBoldTextView completeNumText;
        FontRegularTextView completePercentText;
        LinearLayout completeNumLayout;

        /**
         * Looks up every header view once; the bind then sets visibility, texts, weights and click
         * handlers on them.
         */
        public HeaderViewHolder(@NonNull View view) {
            super(view);
            completeLayout = view.findViewById(R.id.header_complete_layout);
            boostTipsText = view.findViewById(R.id.header_boost_tips_tv);
            headerLayout = view.findViewById(R.id.header_layout);
            closeIcon = view.findViewById(R.id.iv_close);
            boostTipButton = view.findViewById(R.id.tv_get_boost_tip);
            boostLayout = view.findViewById(R.id.header_boost_layout);
            completePercentView = view.findViewById(R.id.discover_header_complete_percent);
            unCompletePercentView = view.findViewById(R.id.discover_header_un_complete_percent);
            completeNumText = view.findViewById(R.id.discover_complete_num_tv);
            completePercentText = view.findViewById(R.id.discover_complete_percent_tv);
            completeNumLayout = view.findViewById(R.id.discover_complete_num_layout);
        }
    }
}
