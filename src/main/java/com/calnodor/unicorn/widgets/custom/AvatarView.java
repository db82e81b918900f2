/*
 * Shows a user avatar: an image loaded through ImageLoader, or an EmptyAvatarView placeholder
 * built from gender, index and name, with an optional ring and status dots on top. initView reads
 * the XML attributes, inflates layout_avatar and sizes the content frame, image inset and online
 * dot. The typed setData overloads take gender, a uid-based index and a name from each bean and
 * pass them to the six-argument setData. That method fills in the placeholder and then calls
 * setData(avatar, circleType), which starts the load. On a successful load the image is shown; on
 * failure the placeholder is shown, unless the waving-hand frame is visible. The online,
 * recentlyActive and banned flags are shared by the status setters and updateOnlineBackground.
 */
package com.calnodor.unicorn.widgets.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.PartnerBean;
import com.calnodor.unicorn.entity.realm.AvatarAndNameBean;
import com.calnodor.unicorn.entity.realm.FriendBean;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.widgets.custom.image.RoundImageView;

import datingorhookup.theunicorn.threesomechat.R;

import app.image.ImageLoader;

import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;

public class AvatarView extends FrameLayout {

    private Context context;
    private RoundImageView avatarImageView;
    private FrameLayout contentLayout;
    private FrameLayout wavingHandLayout;
    private FrameLayout pendingLayout;
    private EmptyAvatarView emptyAvatarView;
    private View circleView;
    private View onlineView;
    private View onlineBigView;
    /**
     * Set to the URL once a load succeeds and to an empty string when the placeholder path runs;
     * it is logged before each new load.
     */
    private String currentAvatar;
    /**
     * Pixel width from the XML attribute, 0 when there are no attributes; the load methods replace
     * 0 with defaultSize before working out the requested image size.
     */
    private int size;
    private int circleType;  // 头像边框 0是白色 1是红色 2是双层红 3是红色2 4冰白色
    private boolean online;  //在线
    private boolean recentlyActive;  //最近上线
    /**
     * Each constructor sets 40, but initView overwrites it with the pixel size of R.dimen.dp48,
     * which is also the attribute default for width and height.
     */
    private int defaultSize;
    private boolean banned; //是否封号
    /**
     * Only assigned when a circle type attribute is present; otherwise it stays 0 and loads
     * request the full size.
     */
    private int avatarMargin;  // 头像和外框的距离
    private int onlineMargin;  //在线标志的距离
    /**
     * Starts as 24dp in pixels, is scaled in initView by size over defaultSize, and is passed to
     * the placeholder by every typed setData overload.
     */
    private int emptyDataSize;  //默认大小
    private AvatarClickListener avatarClickListener;  //点击事件

    private AvatarLoadCallBack avatarLoadCallBack;


    public interface AvatarClickListener {
    }

    /**
     * All three constructors reset the same flag defaults before initView, so a change to a
     * default has to be repeated in each of them.
     */
    public AvatarView(Context context) {
        super(context);
        this.circleType = 0;
        this.online = false;
        this.recentlyActive = false;
        this.defaultSize = 40;
        this.banned = false;
        initView(context, null);
    }

    public AvatarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.circleType = 0;
        this.online = false;
        this.recentlyActive = false;
        this.defaultSize = 40;
        this.banned = false;
        initView(context, attributeSet);
    }

    public AvatarView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.circleType = 0;
        this.online = false;
        this.recentlyActive = false;
        this.defaultSize = 40;
        this.banned = false;
        initView(context, attributeSet);
    }


    /**
     * Reads the styled attributes, inflates layout_avatar into this view and caches its children,
     * then applies the ring, content size, image inset and online dot geometry. The children are
     * looked up before setCircleType runs because that method touches circleView.
     */
    private void initView(Context context, AttributeSet attributeSet) {
        int margin;
        TypedArray typedArray;
        int onlineSize;
        int height;
        int type;
        int onlineSpacing;
        this.context = context;
        this.defaultSize = context.getResources().getDimensionPixelSize(R.dimen.dp48);
        int width = 0;
        // Without attributes every dimension and the circle type fall back to 0, so the ring gets
        // type 0 and the inset and online dot blocks below are skipped.
        if (attributeSet == null || (typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AvatarView)) == null) {
            margin = 0;
            onlineSize = 0;
            height = 0;
            type = 0;
            onlineSpacing = 0;
        } else {
            // Indices are positions in R.styleable.AvatarView, so reordering that array
            // remaps every read here. A circle type of -1 means the attribute was absent.
            width = typedArray.getDimensionPixelSize(6, this.defaultSize);
            height = typedArray.getDimensionPixelSize(2, this.defaultSize);
            // Missing attributes give a 10 px dot, a 5 px inset and 4 px dot spacing.
            onlineSize = typedArray.getDimensionPixelSize(5, 10);
            type = typedArray.getInt(1, -1);
            typedArray.getBoolean(3, false);
            margin = typedArray.getDimensionPixelSize(0, 5);
            onlineSpacing = typedArray.getDimensionPixelSize(4, 4);
            typedArray.recycle();
        }
        this.size = width;
        this.emptyDataSize = DisplayUtils.dipToPixel(AppApplication.getInstance(), 24.0f);
        int currentSize = this.size;
        int baseSize = this.defaultSize;
        // Example: with defaultSize 144 px, a 72 px width and a 72 px placeholder size, the result
        // is 72 * 72 / 144 = 36 px; the float math keeps the ratio from truncating to 0.
        if (currentSize != baseSize) {
            // scale the placeholder size with the avatar size
            this.emptyDataSize = (int) ((((float) currentSize) * ((float) this.emptyDataSize)) / ((float) baseSize));
        }
        View.inflate(context, R.layout.layout_avatar, this);
        this.contentLayout = (FrameLayout) findViewById(R.id.layout_content);
        this.wavingHandLayout = (FrameLayout) findViewById(R.id.layout_waving_hand);
        this.avatarImageView = (RoundImageView) findViewById(R.id.iv_user_avatar);
        this.emptyAvatarView = (EmptyAvatarView) findViewById(R.id.empty_avatar_view);
        this.circleView = findViewById(R.id.view_circle);
        this.onlineView = findViewById(R.id.view_online_circle);
        this.onlineBigView = findViewById(R.id.view_online_circle_big);
        this.pendingLayout = (FrameLayout) findViewById(R.id.layout_pending);
        // A type of -1 from a missing attribute matches none of the ring cases, so the ring ends
        // up hidden.
        setCircleType(type);
        // The content frame takes the attribute width and height directly, whatever the ring type.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.contentLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        this.contentLayout.setLayoutParams(layoutParams);
        // The same LayoutParams object is given to the image and the waving-hand frame, so both
        // get one inset on all four sides.
        if (type >= 0) {
            this.avatarMargin = margin;
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) this.avatarImageView.getLayoutParams();
            layoutParams2.leftMargin = this.avatarMargin;
            layoutParams2.rightMargin = this.avatarMargin;
            layoutParams2.topMargin = this.avatarMargin;
            layoutParams2.bottomMargin = this.avatarMargin;
            this.avatarImageView.setLayoutParams(layoutParams2);
            this.wavingHandLayout.setLayoutParams(layoutParams2);
        }
        // Example: 4 px spacing and a 10 px dot give a 10 x 10 dot with right margin 4 and bottom
        // margin 2, because the bottom margin is half the right one.
        if (onlineSpacing != 0) {
            this.onlineMargin = onlineSpacing;
            FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) this.onlineView.getLayoutParams();
            layoutParams3.rightMargin = this.onlineMargin;
            layoutParams3.bottomMargin = layoutParams3.rightMargin / 2;
            layoutParams3.width = onlineSize;
            layoutParams3.height = onlineSize;
            this.onlineView.setLayoutParams(layoutParams3);
        }
    }

    /**
     * Picks one drawable by priority: online, then recently active, then banned. The _dark
     * variants of the last two are used when isAlwaysAllowed is true. With all three flags false
     * the background is left as it was, and visibility is never changed here.
     */
    public void updateOnlineBackground() {
        if (UserSessionStore.isAlwaysAllowed()) {
            if (this.online) {
                this.onlineView.setBackgroundResource(R.drawable.online_oval_with_bg);
            } else if (this.recentlyActive) {
                this.onlineView.setBackgroundResource(R.drawable.online_oval_recently_with_bg_dark);
            } else if (this.banned) {
                this.onlineView.setBackgroundResource(R.drawable.online_oval_banned_dark);
            }
        }else {
            if (this.online) {
                this.onlineView.setBackgroundResource(R.drawable.online_oval_with_bg);
            } else if (this.recentlyActive) {
                this.onlineView.setBackgroundResource(R.drawable.online_oval_recently_with_bg);
            } else if (this.banned) {
                this.onlineView.setBackgroundResource(R.drawable.online_oval_banned);
            }
        }
    }

    /**
     * Does nothing when pendingLayout was not found.
     */
    public void setPendingJoinMark(boolean visible) {
        FrameLayout frameLayout = this.pendingLayout;
        if (frameLayout != null) {
            frameLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Showing the hand hides the image, the placeholder and the online dot. Hiding it brings back
     * only the image, and the dot stays hidden until a status setter runs again.
     */
    public void setWavingHandVisible(boolean visible) {
        if (visible) {
            this.wavingHandLayout.setVisibility(View.VISIBLE);
            this.avatarImageView.setVisibility(View.GONE);
            this.emptyAvatarView.setVisibility(View.GONE);
            this.onlineView.setVisibility(View.GONE);
            return;
        }
        this.wavingHandLayout.setVisibility(View.GONE);
        this.avatarImageView.setVisibility(View.VISIBLE);
        this.emptyAvatarView.setVisibility(View.GONE);
    }

    /**
     * Ignores ids of 0 or below, so it cannot clear the image. Unlike setData(int), it also checks
     * that the image view exists.
     */
    public void setAvatarByRes(int resId) {
        RoundImageView roundImageView;
        if (!(resId <= 0 || (roundImageView = this.avatarImageView) == null)) {
            roundImageView.setImageResource(resId);
            this.avatarImageView.setVisibility(View.VISIBLE);
            this.emptyAvatarView.setVisibility(View.GONE);
        }
    }


    /**
     * The callback fires only after a successful load from setData or setDataGender, never on
     * failure.
     */
    public void setAvatarLoadCallBack(AvatarLoadCallBack avatarLoadCallBack) {
        LogUtil.logMessage("[头像]setAvatarLoadCallBack=" + avatarLoadCallBack);
        this.avatarLoadCallBack = avatarLoadCallBack;
    }

    public AvatarLoadCallBack getAvatarLoadCallBack() {
        return avatarLoadCallBack;
    }

    /**
     * setBanned, setOnline and setRecentlyActive each set the dot's visibility from their own flag
     * alone, so the last one called decides whether the dot shows. updateOnlineBackground then
     * picks the drawable from all three flags; for example, setBanned(true) while online is true
     * shows the online drawable.
     */
    public void setBanned(boolean banned) {
        this.banned = banned;
        if (banned) {
            this.onlineView.setVisibility(View.VISIBLE);
            this.onlineView.setBackgroundResource(R.drawable.online_oval_banned);
        } else {
            this.onlineView.setVisibility(View.GONE);
        }
        updateOnlineBackground();
    }

    /**
     * The if chain picks the ring drawable: 1 and 3 share red_circle, and 4 has a _dark variant
     * when isAlwaysAllowed is true. The check after the chain then leaves the ring visible only
     * for types 1 to 4.
     */
    public void setCircleType(int circleType) {
        this.circleType = circleType;
        View view = this.circleView;
        if (view != null) {
            if (circleType != 0) {
                if (circleType != 1) {
                    if (circleType != 2) {
                        if (circleType != 3) {
                            if (circleType != 4) {
                                view.setVisibility(View.GONE);
                            } else {
                                view.setVisibility(View.VISIBLE);
                                if (UserSessionStore.isAlwaysAllowed()) {
                                    this.circleView.setBackgroundResource(R.drawable.white_circle_dark);
                                } else {
                                    this.circleView.setBackgroundResource(R.drawable.white_circle);
                                }

                            }
                        } else {
                            view.setVisibility(View.VISIBLE);
                            this.circleView.setBackgroundResource(R.drawable.red_circle);
                        }
                    } else {
                        view.setVisibility(View.VISIBLE);
                        this.circleView.setBackgroundResource(R.drawable.white_red_circle);
                    }
                } else {
                    view.setVisibility(View.VISIBLE);
                    this.circleView.setBackgroundResource(R.drawable.red_circle);
                }
            } else {
                view.setVisibility(View.VISIBLE);
                this.circleView.setBackgroundResource(R.drawable.white_circle);
            }
        }
        if ((circleType == 1 || circleType == 2 || circleType == 3 || circleType == 4)) {
            this.circleView.setVisibility(View.VISIBLE);
        } else {
            this.circleView.setVisibility(View.GONE);
        }
    }


    /**
     * Same effect as setAvatarByRes for positive ids; ids of 0 or below leave the view unchanged.
     */
    public void setData(int resId) {
        if (resId > 0) {
            this.avatarImageView.setVisibility(View.VISIBLE);
            this.avatarImageView.setImageResource(resId);
            this.emptyAvatarView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a gender icon instead of a photo: 1 maps to the woman icon, 2 to the man icon and any
     * other value to the neutral icon. avatar_def or avatar_def_dark is the placeholder. The ring
     * is applied after the load starts, even if starting the load threw.
     */
    public void setDataGender(int circleType, int gender) {
        try {
            // A width of 0 is replaced once and kept, so getSize reports defaultSize from then on.
            if (this.size == 0) {
                this.size = this.defaultSize;
            }
            this.emptyAvatarView.setVisibility(View.GONE);
            this.avatarImageView.setVisibility(View.VISIBLE);
            int iconRes = R.drawable.avatar_def;
            if(UserSessionStore.isAlwaysAllowed()){
                iconRes = R.drawable.avatar_def_dark;
            }
            Drawable genderIcon;
            if(gender == 1){
                genderIcon = ResourceUtil.getDrawableById(R.drawable.icon_user_woman);
            } else if(gender == 2){
                genderIcon = ResourceUtil.getDrawableById(R.drawable.icon_user_man);
            } else {
                genderIcon = ResourceUtil.getDrawableById(R.drawable.icon_user_non);
            }
            // Example: size 144 px and avatarMargin 5 px request a 134 x 134 image. Returning
            // false from both listener methods leaves Glide's normal handling of the target in
            // place.
            ImageLoader.loadResized(this.context,genderIcon,this.avatarImageView,this.size-this.avatarMargin*2,this.size-this.avatarMargin*2,ResourceUtil.getDrawableById(iconRes), new RequestListener() {
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    if (avatarLoadCallBack != null) {
                        avatarLoadCallBack.onAvatarLoaded();
                    }
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        setCircleType(circleType);
    }

    /**
     * Also hides the big dot. setOnlineBig does the reverse, and both methods write the same
     * online flag.
     */
    public void setOnline(boolean online) {
        this.online = online;
        if (online) {
            this.onlineView.setVisibility(View.VISIBLE);
            this.onlineView.setBackgroundResource(R.drawable.online_oval_with_bg);
        } else {
            this.onlineView.setVisibility(View.GONE);
        }
        updateOnlineBackground();
        this.onlineBigView.setVisibility(View.GONE);
    }


    /**
     * Writes the same online flag as setOnline but skips updateOnlineBackground, so here only
     * onlineBigView gets a background.
     */
    public void setOnlineBig(boolean online) {
        this.online = online;
        if (online) {
            this.onlineBigView.setVisibility(View.VISIBLE);
            this.onlineBigView.setBackgroundResource(R.drawable.online_oval_with_bg);
        } else {
            this.onlineBigView.setVisibility(View.GONE);
        }
        this.onlineView.setVisibility(View.GONE);
    }

    public void setRecentlyActive(boolean recentlyActive) {
        this.recentlyActive = recentlyActive;
        if (recentlyActive) {
            this.onlineView.setVisibility(View.VISIBLE);
            this.onlineView.setBackgroundResource(R.drawable.online_oval_recently_with_bg);
        } else {
            this.onlineView.setVisibility(View.GONE);
        }
        updateOnlineBackground();
    }


    /**
     * Fills in the placeholder with gender, index and name before the load starts, so a failed or
     * empty avatar falls back to current placeholder content.
     */
    public void setData(String avatar, int circleType, int gender, int index, String name, int placeholderSize) {
        EmptyAvatarView emptyView = this.emptyAvatarView;
        if (emptyView != null) {
            emptyView.setEmptyData(gender, index, name, true, placeholderSize,0);
        }
        setData(avatar, circleType);
    }


    /**
     * All avatar loads pass through here. An avatar that isNullPlaceholder accepts skips the load,
     * clears currentAvatar and shows the placeholder. Any other avatar is requested at size minus
     * twice avatarMargin. Exceptions are logged and swallowed, and the ring is applied last either
     * way.
     */
    public void setData(final String avatar, int circleType) {
        try {
            if (!UserSessionStore.isNullPlaceholder(avatar)) {
                if (this.size == 0) {
                    this.size = this.defaultSize;
                }
                this.emptyAvatarView.setVisibility(View.GONE);
                this.avatarImageView.setVisibility(View.VISIBLE);
                LogUtil.logMessage("[头像]avatar="+avatar);
                LogUtil.logMessage("[头像]mCurAvatar="+currentAvatar);
                avatar.equals(this.currentAvatar);
                int iconRes = R.drawable.avatar_def;
                if(UserSessionStore.isAlwaysAllowed()){
                    iconRes = R.drawable.avatar_def_dark;
                }
                ImageLoader.loadResizedUrl(context, avatar, avatarImageView,size-avatarMargin*2,size-avatarMargin*2, ResourceUtil.getDrawableById(iconRes), new RequestListener() {
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // Recorded only on success, so while a request is still running
                        // currentAvatar still holds the previous URL.
                        currentAvatar = avatar;
                        LogUtil.logMessage("[头像]加载完成 mCurAvatar="+currentAvatar);
                        avatarImageView.setVisibility(View.VISIBLE);
                        emptyAvatarView.setVisibility(View.VISIBLE);
                        if (avatarLoadCallBack != null) {
                            avatarLoadCallBack.onAvatarLoaded();
                        }
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        LogUtil.logMessage("[头像]加载onLoadFailed="+avatar);
                        // The waving hand takes priority over the failure fallback, so a late
                        // failure does not replace the hand with the placeholder.
                        if (!isWavingHandVisible()) {
                            emptyAvatarView.setVisibility(View.VISIBLE);
                            emptyAvatarView.refresh();
                            avatarImageView.setVisibility(View.GONE);
                        }
                        return false;
                    }
                });
            } else {
                this.currentAvatar = "";
                // The placeholder is refreshed even while the hand is shown; only its visibility
                // waits.
                if (!isWavingHandVisible()) {
                    this.avatarImageView.setVisibility(View.GONE);
                    this.emptyAvatarView.setVisibility(View.VISIBLE);
                }
                this.emptyAvatarView.refresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setCircleType(circleType);
    }


    public int getSize() {
        return size;
    }

    public interface AvatarLoadCallBack {
        /*头像加载完成*/
        void onAvatarLoaded();
    }


    /**
     * Uses ring type 0 and leaves the placeholder's gender, index and name as they were.
     */
    public void setData(String avatar) {
        setData(avatar, 0);
    }

    /**
     * Each typed overload takes gender, a uid-based index from UserSessionStore.getUidIndex and a
     * capitalized name, then delegates with emptyDataSize. A null bean gives gender 0, index 0 and
     * an empty name. This one uses ring type 0.
     */
    public void setData(String avatar,UserInfoResponse userInfoResponse) {
        try {
            if (userInfoResponse != null) {
                String uid = userInfoResponse.getId();
                int sex = userInfoResponse.getGender();
                int index = UserSessionStore.getUidIndex(uid, sex);
                String name = UserSessionStore.capitalizeFirst(userInfoResponse.getName());
                setData(avatar, 0, sex, index, name, this.emptyDataSize);
                return;
            }
            setData(avatar, 0, 0, 0, "", this.emptyDataSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the two-argument form, but passes the caller's ring type through.
     */
    public void setData(String avatar,UserInfoResponse userInfoResponse, int circleType) {
        try {
            if (userInfoResponse != null) {
                String uid = userInfoResponse.getId();
                int sex = userInfoResponse.getGender();
                int index = UserSessionStore.getUidIndex(uid, sex);
                String name = UserSessionStore.capitalizeFirst(userInfoResponse.getName());
                setData(avatar, circleType, sex, index, name, this.emptyDataSize);
                return;
            }
            setData(avatar, circleType, 0, 0, "", this.emptyDataSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setData(String avatar,PartnerBean userInfoResponse) {
        try {
            if (userInfoResponse != null) {
                String uid = userInfoResponse.getId();
                int sex = userInfoResponse.getGender();
                int index = UserSessionStore.getUidIndex(uid, sex);
                String name = UserSessionStore.capitalizeFirst(userInfoResponse.getName());
                setData(avatar, 0, sex, index, name, this.emptyDataSize);
                return;
            }
            setData(avatar, 0, 0, 0, "", this.emptyDataSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * FriendBean holds gender as a string: an empty value becomes 0. A non-numeric value throws
     * NumberFormatException before any delegate call; it is caught here, so neither the
     * placeholder nor the image is updated.
     */
    public void setData(String avatar,FriendBean userInfoResponse) {
        try {
            if (userInfoResponse != null) {
                String uid = userInfoResponse.getId();
                String strSex = userInfoResponse.getGender();
                int sex = 0;
                if (!TextUtils.isEmpty(strSex)) {
                    sex = Integer.parseInt(strSex);
                }
                int index = UserSessionStore.getUidIndex(uid, sex);
                String name = UserSessionStore.capitalizeFirst(userInfoResponse.getName());
                setData(avatar, 0, sex, index, name, this.emptyDataSize);
                return;
            }
            setData(avatar, 0, 0, 0, "", this.emptyDataSize);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public boolean isWavingHandVisible() {
        return this.wavingHandLayout.getVisibility() == View.VISIBLE;
    }


    /**
     * AvatarAndNameBean supplies the uid through getUid; otherwise this behaves like the
     * UserInfoResponse overload with a ring type.
     */
    public void setData(String avatar,AvatarAndNameBean userInfoResponse, int circleType) {
        try {
            if (userInfoResponse != null) {
                String uid = userInfoResponse.getUid();
                int sex = userInfoResponse.getGender();
                int index = UserSessionStore.getUidIndex(uid, sex);
                String name = UserSessionStore.capitalizeFirst(userInfoResponse.getName());
                setData(avatar, circleType, sex, index, name, this.emptyDataSize);
                return;
            }
            setData(avatar, circleType, 0, 0, "", this.emptyDataSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setData(String avatar,AvatarAndNameBean userInfoResponse) {
        try {
            if (userInfoResponse != null) {
                String uid = userInfoResponse.getUid();
                int sex = userInfoResponse.getGender();
                int index = UserSessionStore.getUidIndex(uid, sex);
                String name = UserSessionStore.capitalizeFirst(userInfoResponse.getName());
                setData(avatar, 0, sex, index, name, this.emptyDataSize);
                return;
            }
            setData(avatar, 0, 0, 0, "", this.emptyDataSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAvatarOnClickListener(AvatarClickListener avatarClickListener) {
        this.avatarClickListener = avatarClickListener;
    }
}
