/*
 * Shows the signed-in user's own card next to a partner slot, and lets the user fill that slot
 * from a friend invite page or clear it again. Partner details live in fields that can be filled
 * from three places: fragment arguments, the invite page's result, or a user-detail reply. Each of
 * these paths then calls refreshPartnerView, which shows or hides the partner views depending on
 * whether partnerId is positive. initData draws the user's card from the session store, asks for
 * fresh partner details when a partner is already set, and then refreshes the slot. The host
 * activity is cast to NewGroupActivity to flag whether a partner exists and to toggle its bottom
 * area.
 */
package com.calnodor.unicorn.module.newgroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseFragment;
import com.calnodor.unicorn.entity.common.AppConfigBean;
import com.calnodor.unicorn.entity.common.LabelBean;
import com.calnodor.unicorn.entity.realm.FriendBean;
import com.calnodor.unicorn.entity.realm.UserBean;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.friend.FriendInviteActivity;
import com.calnodor.unicorn.module.main.discover.adapter.DiscoverLabelAdapter;
import com.calnodor.unicorn.widgets.custom.EmptyAvatarView;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;
import com.calnodor.unicorn.widgets.custom.image.RoundImageView;

import datingorhookup.theunicorn.threesomechat.R;

import util.DisplayUtils;
import util.DistanceUtils;
import util.ResourceUtil;

import app.presenter.DetailContract;
import app.presenter.UserInfoPresenter;

import app.callback.UserInfoUpdateCallback;

import app.data.RealmStore;

import app.image.ImageLoader;

import java.util.ArrayList;

import presenter.ActivityPresenter;
import presenter.Presenter;

import contract.ActivityView;

/**
 * Passes itself as the view to both presenters built in initViews, so those presenters must be
 * detached in releaseResources.
 */
public class SelectPartnerFragment extends BaseFragment implements ActivityView, UserInfoUpdateCallback {

    public Presenter presenter;
    /**
     * Created in initViews; requestPartnerInfo silently does nothing while this is still null.
     */
    private DetailContract partnerPresenter;
    /**
     * Copied from the session's user info in loadUserInfo.
     */
    private String partnerUid;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.iv_user_avatar)
    RoundImageView mIvUserAvatar;
    @BindView(R.id.iv_verify)
    ImageView mIvVerify;
    @BindView(R.id.tv_invite)
    FontMediueTextView mTvInvite;
    @BindView(R.id.tv_pending)
    FontMediueTextView mTvPending;
    @BindView(R.id.tv_title)
    FontBoldTextView mTvTitle;
    @BindView(R.id.tv_gender_and_sexual)
    FontBoldTextView mTvGenderAndSexual;
    @BindView(R.id.tv_address)
    FontSemiBoldTextView mTvAddress;
    @BindView(R.id.tv_info)
    FontSemiBoldTextView mTvInfo;
    @BindView(R.id.iv_decline)
    ImageView mIvDecline;
    @BindView(R.id.layout_name_and_age)
    LinearLayout mLayoutPartnerNameAndAge;
    @BindView(R.id.iv_partner_verify)
    ImageView mIvPartnerVerify;
    @BindView(R.id.tv_partner_gender_and_sexual)
    FontBoldTextView mTvPartnerGenderAndSexual;
    @BindView(R.id.tv_partner_address)
    FontSemiBoldTextView mTvPartnerAddress;
    @BindView(R.id.iv_partner_avatar)
    RoundImageView mIvPartnerAvatar;
    @BindView(R.id.layout_partner)
    RelativeLayout mLayoutPartner;
    @BindView(R.id.layout_user)
    RelativeLayout mLayoutUser;
    @BindView(R.id.empty_avatar_view)
    EmptyAvatarView mEmptyAvatarView;
    @BindView(R.id.view_dash)
    View mViewDash;
    @BindView(R.id.layout_partner_avatar)
    CardView mLayoutPartnerAvatar;
    @BindView(R.id.partner_gradient)
    View partnerGradient;
    @BindView(R.id.partner_online_view)
    View onlineView;
    @BindView(R.id.partner_online_tv)
    FontBoldTextView onlineViewTv;
    @BindView(R.id.partner_online_layout)
    LinearLayout partnerOnlineLayout;
    @BindView(R.id.item_discover_label)
    RecyclerView recyclerViewLabel;
    @BindView(R.id.partner_label)
    RecyclerView recyclerViewPartnerLabel;
    /**
     * Treated as miles by refreshPartnerView, which converts it for metric display.
     */
    private int distance;
    /**
     * 1 shows the active badge, 2 shows the recently-active badge, and any other value hides the
     * badge.
     */
    private int onlineStatus;

    /**
     * Sends a detail request only when the id is non-empty and passes both session-store checks;
     * otherwise the view keeps whatever partner data it already has.
     */
    private void requestPartnerInfo(String partnerId){
        if ( partnerPresenter != null && !TextUtils.isEmpty(partnerId) && UserSessionStore.isNotZero(partnerId) && UserSessionStore.isNotFlagOne(partnerId)) {
            CommonIDRequest request = new CommonIDRequest();
            request.setId(partnerId);
            partnerPresenter.getDetail(request);
        }
    }

    /**
     * Each key written here is read back in onArgumentsReceived, so a key renamed in one place
     * must be renamed in the other, including "onlin_status" exactly as spelled.
     */
    public static SelectPartnerFragment newInstance(long id, String avatar, int gender, int so, String city, String name, int age, boolean isCouple, int distance, int onlineStatus, boolean haveCouple) {
        Bundle args = new Bundle();
        args.putLong("id", id);
        args.putString("avatar", avatar);
        args.putInt("gender", gender);
        args.putInt("so", so);
        args.putInt("age", age);
        args.putString("city", city);
        args.putString("name", name);
        args.putInt("distance", distance);
        args.putInt("onlin_status", onlineStatus);
        args.putBoolean("have_couple",haveCouple);
        args.putBoolean("is_couple", isCouple);
        SelectPartnerFragment fragment = new SelectPartnerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A positive value means a partner is selected; resetPartner and a missing "id" argument both
     * leave it at -1.
     */
    private long partnerId;
    private String partnerAvatar;
    private boolean isCouple;
    private boolean haveCouple;
    private int partnerGender;
    private int partnerSexualOrientation;
    private int partnerAge;
    private String partnerName;
    private String partnerCity;

    /**
     * Only stores the values; every caller invokes refreshPartnerView afterwards to redraw.
     */
    private void setPartnerData(long partnerId, String partnerAvatar, int partnerGender, int v_so, String partnerCity, String partnerName, int partnerAge, int distance, int onlineStatus, boolean haveCouple) {
        this.partnerId = partnerId;
        this.partnerAvatar = partnerAvatar;
        this.partnerSexualOrientation = v_so;
        this.partnerGender = partnerGender;
        this.partnerAge = partnerAge;
        this.partnerName = partnerName;
        this.partnerCity = partnerCity;
        this.distance = distance;
        this.onlineStatus = onlineStatus;
        this.haveCouple = haveCouple;
        // A non-positive id leaves the host's bottom area as it was rather than hiding it;
        // resetPartner is what hides it.
        boolean hasPartner = partnerId > 0;
        if (hasPartner) {
            // 选中伴侣再进行状态修改
           ((NewGroupActivity) getActivity()).setBottomVisible(true);
        }
    }

    /**
     * The placeholder is sized at 54dp converted to pixels, and it draws from the partner's id,
     * gender and capitalised name, so those fields must be set before this runs.
     */
    private void updateEmptyAvatar(boolean showEmpty) {
        if (showEmpty) {
            int avatarSize = DisplayUtils.dipToPixel(AppApplication.getInstance(), 54.0F);
            mEmptyAvatarView.setVisibility(View.VISIBLE);
            mEmptyAvatarView.setEmptyData(partnerGender, UserSessionStore.getUidIndex(partnerId + "", partnerGender), UserSessionStore.capitalizeFirst(partnerName), false, avatarSize, 0);
        } else {
            mEmptyAvatarView.setVisibility(View.GONE);
        }
    }

    private void refreshPartnerView() {
        // Partner fields must already be filled here, because every visible view below is drawn
        // from them.
        boolean hasPartner = partnerId > 0;
        if (hasPartner) {
            partnerGradient.setVisibility(View.VISIBLE);
            mViewDash.setVisibility(View.GONE);
            mLayoutPartnerNameAndAge.setVisibility(View.VISIBLE);
            ((NewGroupActivity) getActivity()).hasPartner = true;
            mLayoutPartnerAvatar.setVisibility(View.VISIBLE);
            mIvPartnerAvatar.setVisibility(View.VISIBLE);
            mIvDecline.setVisibility(View.VISIBLE);
            // With no avatar URL, no image load is started and the placeholder is shown directly.
            if (TextUtils.isEmpty(partnerAvatar)) {
                updateEmptyAvatar(true);
                mIvPartnerAvatar.setVisibility(View.GONE);
            } else {
                // Glide reports the load result through these callbacks, which swap between the
                // real image and the placeholder; returning false lets Glide apply the loaded or
                // error drawable as usual.
                ImageLoader.loadImageFromUrl(getContext(), partnerAvatar, mIvPartnerAvatar, ResourceUtil.getDrawableById(R.drawable.placeholder), new RequestListener() {
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        mIvPartnerAvatar.setVisibility(View.VISIBLE);
                        updateEmptyAvatar(false);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        updateEmptyAvatar(true);
                        mIvPartnerAvatar.setVisibility(View.GONE);
                        return false;
                    }
                });
            }

            mTvPartnerAddress.setVisibility(View.VISIBLE);
            mTvPartnerGenderAndSexual.setVisibility(View.VISIBLE);
            mTvPartnerGenderAndSexual.setSelected(true);
            mTvPartnerGenderAndSexual.setText(partnerName + " " + partnerAge);
            UserSessionStore.buildProfileSubtitleShort(partnerGender,partnerAge,haveCouple,partnerCity,distance);
            mTvPartnerAddress.setText(partnerCity);

            // A status stored by resetPartner (0) falls to the default case and hides the badge.
            switch (onlineStatus) {
                case 1:
                    partnerOnlineLayout.setVisibility(View.VISIBLE);
                    onlineView.setBackgroundResource(R.drawable.shape_radius_20_00c366);
                    onlineViewTv.setText(ResourceUtil.getStringById(R.string.common_active));
                    onlineViewTv.setTextColor(ResourceUtil.getColorById(R.color.color_00C366));
                    break;
                case 2:
                    partnerOnlineLayout.setVisibility(View.VISIBLE);
                    onlineView.setBackgroundResource(R.drawable.shape_radius_20_stroke_1_ff7f38);
                    onlineViewTv.setText(ResourceUtil.getStringById(R.string.profile_recently_active));
                    onlineViewTv.setTextColor(ResourceUtil.getColorById(R.color.color_ff7f38));
                    break;
                default:
                    partnerOnlineLayout.setVisibility(View.GONE);
                    break;
            }

            // Chips are added in a fixed order: orientation, then gender, then distance, each one
            // only when it yields text.
            DiscoverLabelAdapter adapter = new DiscoverLabelAdapter();
            AppConfigBean bean = UserSessionStore.getCurrentAppConfigBean();
            LabelBean soBean = null;
            if (bean != null) {
                // The orientation number is matched as a string against the config's label list;
                // without a config or a match, the orientation chip is left out.
                soBean = LabelBean.getLabelBeanByValue(bean.getSexual_orientations(), partnerSexualOrientation + "");
            }
            String soText = "";
            if (soBean != null) {
                soText = soBean.getLabel();
                if(!TextUtils.isEmpty(soText)){
                    // Drops a trailing " Men" or " Women" word, so a label "X Men" becomes "X".
                    soText=soText.replace(" Men","").replace(" Women","");
                }
            }
            if (soText != null && !soText.isEmpty()) {
                adapter.addData(soText);
            }
            String genderLabel = UserSessionStore.getGenderLabelShort(partnerGender);
            if (genderLabel != null && !genderLabel.isEmpty()) {
                adapter.addData(genderLabel);
            }
            // The distance chip appears only at 50 miles or less; anything farther shows no
            // distance chip at all.
            int shownDistance = distance;
            if (shownDistance <= 50) {
                String singular = ResourceUtil.getStringById(R.string.common_zero_or_one_mile_away);
                String plural = ResourceUtil.getStringById(R.string.common_multiple_miles_away);
                // In imperial mode, distance 0 or 1 uses the singular string formatted with "1",
                // and 5 uses the plural string formatted with "5".
                if (!UserSessionStore.isImperialUnits()) {
                    // metric units: show the converted distance with the km label
                    singular = ResourceUtil.getStringById(R.string.settings_km);
                    plural = ResourceUtil.getStringById(R.string.settings_km);
                    // Truncates toward zero after converting: 5 miles is about 8.05 km and shows
                    // as "8 " plus the km string, while 0 miles becomes 0 and shows as "<1" plus
                    // the km string, with no space.
                    shownDistance = (int) (float) DistanceUtils.milesToKm(shownDistance);
                }
                adapter.addData(!UserSessionStore.isImperialUnits() ? shownDistance < 1 ? "<1" + singular : shownDistance + " " + singular : (shownDistance > 1 ? String.format(plural, shownDistance + "") : String.format(singular, "1")));
            }
            // Wrap with start alignment lets the chips flow onto as many rows as they need.
            FlexboxLayoutManager manager = new FlexboxLayoutManager(requireContext());
            manager.setFlexWrap(FlexWrap.WRAP);
            manager.setJustifyContent(JustifyContent.FLEX_START);
            recyclerViewPartnerLabel.setLayoutManager(manager);
            recyclerViewPartnerLabel.setAdapter(adapter);
        } else {
            ((NewGroupActivity) getActivity()).hasPartner = false;
            partnerOnlineLayout.setVisibility(View.GONE);
            mLayoutPartnerAvatar.setVisibility(View.GONE);
            mIvPartnerAvatar.setVisibility(View.GONE);
            mIvDecline.setVisibility(View.GONE);
            mTvPartnerAddress.setVisibility(View.GONE);
            mTvPartnerGenderAndSexual.setVisibility(View.GONE);
            updateEmptyAvatar(false);
            partnerGradient.setVisibility(View.GONE);
            mViewDash.setVisibility(View.VISIBLE);
            mLayoutPartnerNameAndAge.setVisibility(View.GONE);
        }
    }

    /**
     * The root's status-bar padding is reapplied on each theme change, and initData also calls
     * this once on first load.
     */
    @Override
    public void onThemeChanged(int themeMode) {
        super.onThemeChanged(themeMode);
        DisplayUtils.applyStatusBarPadding(getContext(), mLayoutRoot);
    }

    /**
     * With no cached user info, the user's card is left untouched, but the partner part below
     * still runs.
     */
    public void loadUserInfo() {
        UserInfoResponse response = UserSessionStore.getUserInfoResponse();
        if (response != null) {
            String avatar = response.getAvatarOnlyUrl();
            int gender = response.getGender();
            response.getSexualOrientations();
            String userInfoCity = response.getCity();
            partnerUid = response.getPartnerUid();
            String userName = response.getName();
            int age = response.getAge();
            // The user's avatar always goes through the placeholder loader; unlike the partner
            // avatar, there is no empty-avatar fallback here.
            ImageLoader.loadImageWithPlaceholder(getContext(), avatar, mIvUserAvatar, ResourceUtil.getDrawableById(R.drawable.placeholder));

            mTvGenderAndSexual.setText(userName + " " + age);
            mTvGenderAndSexual.setSelected(true);
            UserSessionStore.buildProfileSubtitleShort(gender,age,response.havePartner(),userInfoCity,0);
            mTvAddress.setText(userInfoCity);
            // The verified icon appears only when the flag is exactly 1.
            if (response.getIsVerify() == 1) {
                mIvVerify.setVisibility(View.VISIBLE);
            } else {
                mIvVerify.setVisibility(View.GONE);
            }
            DiscoverLabelAdapter adapter = new DiscoverLabelAdapter();
            int soOrientation = response.getSexualOrientations();


            AppConfigBean bean = UserSessionStore.getCurrentAppConfigBean();
            LabelBean soBean = null;
            if (bean != null) {
                soBean = LabelBean.getLabelBeanByValue(bean.getSexual_orientations(), soOrientation + "");
            }
            String soText = "";
            if (soBean != null) {
                soText = soBean.getLabel();
                if(!TextUtils.isEmpty(soText)){
                    soText=soText.replace(" Men","").replace(" Women","");
                }
            }
            if (soText != null && !soText.isEmpty()) {
                adapter.addData(soText);
            }
            String genderLabel = UserSessionStore.getGenderLabelShort(gender);
            if (genderLabel != null && !genderLabel.isEmpty()) {
                adapter.addData(genderLabel);
            }
            FlexboxLayoutManager manager = new FlexboxLayoutManager(requireContext());
            manager.setFlexWrap(FlexWrap.WRAP);
            manager.setJustifyContent(JustifyContent.FLEX_START);
            recyclerViewLabel.setLayoutManager(manager);
            recyclerViewLabel.setAdapter(adapter);
        }
        //展示伴侣信息
        if(partnerId>0){
            // The id is sent as its decimal string; the refresh right after draws the partner from
            // argument data until a detail reply replaces it.
            requestPartnerInfo(partnerId+"");
        }
        refreshPartnerView();
    }

    @OnClick({R.id.iv_decline, R.id.tv_invite, R.id.layout_partner})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_decline) {
            resetPartner();
        } else if (id == R.id.layout_partner) {
            // Tapping a slot that already holds a partner does nothing; the partner has to be
            // cleared with the decline icon first.
            if (partnerId <= 0) {
                openFriendInvite();
            }
        }
    }

    /**
     * Puts every partner field back to the empty sentinels, so refreshPartnerView takes its
     * no-partner branch, and then hides the host's bottom area.
     */
    public void resetPartner() {
        partnerId = -1;
        partnerAvatar = "";
        isCouple = false;
        partnerCity = "";
        distance = -1;
        onlineStatus = 0;
        partnerGender = -1;
        partnerSexualOrientation = -1;
        partnerName = "";
        refreshPartnerView();
        ((NewGroupActivity) getActivity()).setBottomVisible(false);
    }

    /**
     * 释放
     */
    @Override
    public void releaseResources() {
        // Each presenter is detached only if it was created, because initViews may not have run.
        if (presenter != null) {
            presenter.detachView();
        }
        if(partnerPresenter != null){
            partnerPresenter.detachView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("unicorn_tag", "onActivityResult");
        if (resultCode == Activity.RESULT_OK) {
            // 6000 is the request code used in openFriendInvite.
            if (requestCode == 6000) {

                Bundle bundle = data.getExtras();
                if (bundle == null) return;
                // Only the first friend in the returned list is used; an empty or missing list
                // leaves the current partner as it is.
                ArrayList<FriendBean> parcelableArrayList = bundle.getParcelableArrayList("parcelable_list_obj");
                if (parcelableArrayList != null) {
                    if (parcelableArrayList.size() > 0) {
                        FriendBean bean = parcelableArrayList.get(0);
                        if (bean != null) {
                            try {
                                // If the id can't be parsed, the outer catch drops the whole
                                // selection and the slot stays unchanged.
                                long partnerId = Long.parseLong(bean.getId());
                                String avatar = bean.getAvatar();
                                String city = bean.getCity();
                                String name = bean.getName();
                                int distance = bean.getDistanceInt();
                                int onlineState = bean.getOnlineState();
                                int age = 0;
                                int GENDER = -1;
                                int v_so = -1;
                                // The fields are parsed in order, and the first failure stops the
                                // rest: an age of "abc" leaves age at 0 and gender and orientation
                                // at -1, while a bad gender keeps the parsed age but leaves gender
                                // and orientation at -1.
                                try {
                                    age = Integer.parseInt(bean.getAge());
                                    GENDER = Integer.parseInt(bean.getGender());
                                    v_so = Integer.parseInt(bean.getSexual_orientations());
                                } catch (NumberFormatException numberFormatException) {
                                    numberFormatException.printStackTrace();
                                }
                                setPartnerData(partnerId, avatar, GENDER, v_so, city, name, age, distance, onlineState, bean.havePartner());
                                refreshPartnerView();
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Own info loads first, and then the theme padding is applied to the bound root layout.
     */
    @Override
    public void initData() {
        loadUserInfo();
        onThemeChanged(UserSessionStore.getThemeMode());
    }

    @Override
    public void onUserInfoUpdated(UserInfoResponse response) {
        if (response != null) {
            try {
                // Only a risk status below 2 updates the partner slot; the storage steps further
                // down run whatever the status is, even when the id fails to parse.
                if (response.getRiskStatus() < 2) {
                    long id = Long.parseLong(response.getId());
                    String avatarOnlyUrl = response.getAvatarOnlyUrl();
                    int mGender = response.getGender();
                    int mSexualOrientation = response.getSexualOrientations();
                    String userInfoCity = response.getCity();
                    String mAlias = response.getName();
                    int distance = response.getDistanceInt();
                    setPartnerData(id,avatarOnlyUrl,mGender,mSexualOrientation,userInfoCity,mAlias,response.getAge(),distance,response.getOnlineStatus(),response.havePartner());
                    // The partner's verified icon is set only here, so partners picked from the
                    // invite page or passed in arguments keep whatever state this icon had before.
                    if (response.getIsVerify() == 1) {
                        mIvPartnerVerify.setVisibility(View.VISIBLE);
                    } else {
                        mIvPartnerVerify.setVisibility(View.GONE);
                    }
                    refreshPartnerView();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            //update friend
            RealmStore.saveUserAsync(AppApplication.getInstance(), UserBean.userInfoBeanConvertToUserBean(response), null);
            // A separate store instance is opened for the avatar update and closed in finally,
            // even if the update throws.
            RealmStore realmStore = new RealmStore(AppApplication.getInstance());
            try {
                realmStore.updateFriendAvatar(response.getId(), response.getAvatarOnlyUrl(), null);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                realmStore.close();
            }
        }
    }

    /**
     * Both presenters must exist before initData runs, or the partner detail request is skipped.
     */
    @Override
    public void initViews() {
        presenter = new ActivityPresenter(this);
        partnerPresenter = new UserInfoPresenter(this);
    }

    @Override
    protected void onArgumentsReceived() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys fall back to -1 for the id, empty strings for text and 0 for numbers;
            // an id of -1 means the slot starts empty.
            partnerId = bundle.getLong("id", -1L);
            partnerAvatar = bundle.getString("avatar", "");
            partnerCity = bundle.getString("city", "");
            distance = bundle.getInt("distance");
            onlineStatus = bundle.getInt("onlin_status");
            partnerGender = bundle.getInt("gender");
            partnerAge = bundle.getInt("age");
            partnerSexualOrientation = bundle.getInt("so");
            partnerName = bundle.getString("name", "");
            isCouple = bundle.getBoolean("is_couple", false);
            haveCouple = bundle.getBoolean("have_couple", false);
        }
    }

    /**
     * The result comes back through onActivityResult under the same request code.
     */
    private void openFriendInvite() {
        openPageForResult(FriendInviteActivity.class, 6000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_partner;
    }

    @Override
    public void onReload() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onVisible() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void responseFailure(int failureTag, String message) {
        // Failures go to the base class handling with nothing extra done here.
        super.responseFailure(failureTag, message);
    }


    /**
     * Returns -1 or another non-positive value when no partner is chosen, so callers should test
     * for a value greater than 0.
     */
    public long getPartnerId() {
        return partnerId;
    }

    /**
     * A failed detail request leaves the partner fields as they were, so the slot keeps showing
     * the argument or invite data.
     */
    @Override
    public void onUserInfoUpdateFailed(String errorCode, int errorType, String message) {

    }

    @Override
    public void onFirstHide() {

    }
}
