/*
 * Filter settings screen with two modes, chosen by the "is_from_discover" extra: discover shows
 * every item, while seeking hides age, height, relationship and only-verified. init wires the
 * items, reads the extras and applies the filter cached in UserSessionStore to the items, then
 * asks FetchFilterService for a fresh copy; FilterFetchEvent applies it again. Tapping an item
 * opens a picker for a result. onActivityResult compares the picked value with the cached baseline
 * fields, updates the baseline, and sends a partial FilterUpdateRequest. The only-verified switch
 * can route to payment, and onResume completes that flow through the awaitingVerifyPayment flag.
 */
package com.calnodor.unicorn.module.filter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.common.AppConfigBean;
import com.calnodor.unicorn.entity.common.FilterAgeBean;
import com.calnodor.unicorn.entity.common.FilterDistanceBean;
import com.calnodor.unicorn.entity.common.FilterHeightBean;
import com.calnodor.unicorn.entity.common.FilterInfoBean;
import com.calnodor.unicorn.entity.common.FilterLocationBean;
import com.calnodor.unicorn.entity.common.FilterLocationValueBean;
import com.calnodor.unicorn.entity.common.FilterNormalBean;
import com.calnodor.unicorn.entity.common.FilterSimpleBean;
import com.calnodor.unicorn.entity.common.FilterValueAgeRangeBean;
import com.calnodor.unicorn.entity.common.FilterValueHeightRangeBean;
import com.calnodor.unicorn.entity.common.LabelBean;
import com.calnodor.unicorn.entity.event.FilterFetchEvent;
import com.calnodor.unicorn.entity.event.FilterUpdateEvent;
import com.calnodor.unicorn.entity.event.PaySuccessEvent;
import com.calnodor.unicorn.entity.event.RefreshLocationEvent;
import com.calnodor.unicorn.entity.event.VerifySubmitSuccessEvent;
import com.calnodor.unicorn.entity.request.FilterUpdateRequest;
import com.calnodor.unicorn.module.agerange.AgeRangeActivity;
import com.calnodor.unicorn.module.bodytype.BodyTypeActivity;
import com.calnodor.unicorn.module.distancerange.DistanceActivity;
import com.calnodor.unicorn.module.genderpreferences.GenderPreferencesActivity;
import com.calnodor.unicorn.module.height.HeightActivity;
import com.calnodor.unicorn.module.location.LocationEditActivity;
import com.calnodor.unicorn.module.relationshipstatus.StatusActivity;
import com.calnodor.unicorn.module.signup.SignUpVerificationHelpActivity;
import com.calnodor.unicorn.module.sortby.SortByActivity;
import com.calnodor.unicorn.module.travel.TravelModeCheckActivity;
import com.calnodor.unicorn.module.travel.TravelModeIntroActivity;
import com.calnodor.unicorn.service.FetchFilterService;
import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.CommonItemLayout;
import com.calnodor.unicorn.widgets.custom.TopBar;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;

import datingorhookup.theunicorn.threesomechat.R;

import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import app.dialog2.TipsDialog;

import statusbar.StatusBarUtils;

import presenter.ActivityPresenter;
import presenter.Presenter;

import contract.ActivityView;

/**
 * discover和seeking页面的顶部筛选界面，即Filter界面
 * <p>
 * 说明：
 * 1.Filter界面根据传过来的参数显示不同的项，即：如果参数传来类型是discover，则多几项（AgeRange，Height，RelationShip，Only Verified）。
 * 2.根据显示的项，需要监听项点击事件，进而打开相应界面（Setting），并且界面返回时要获取其值，最终通过接口传到后台，达到数据更新的目的。
 * 3.获取Filter条件需要调用获取过滤条件接口，之后从本地读取更新到界面。
 */
public class FilterActivity extends BaseActivity implements ActivityView, CommonItemLayout.CommonItemListener {
    /**
     * Popup anchored next to the verified icon, used only at verify level 1; its scale and alpha
     * are driven by animatePendingPoint.
     */
    @BindView(R.id.iv_verified_pending) LinearLayout pendingLayout;
    @BindView(R.id.layout_root) RelativeLayout mLayoutRoot;
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.layout_bottom)
    BottomBtnLayout mLayoutBottom;
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;
    @BindView(R.id.cil_sort_by)
    CommonItemLayout mCilSortBy;
    @BindView(R.id.cil_sexual_pre)
    CommonItemLayout mCilSexualPre;
    @BindView(R.id.cil_relationship_status)
    CommonItemLayout mCilRelationshipStatus;
    @BindView(R.id.cil_distance)
    CommonItemLayout mCilDistance;
    @BindView(R.id.cil_age_range)
    CommonItemLayout mCilAgeRange;
    @BindView(R.id.cil_height)
    CommonItemLayout mCilHeight;
    @BindView(R.id.cil_body_type)
    CommonItemLayout mCilBodyType;
    @BindView(R.id.divider_top)
    View mDividerTop;
    @BindView(R.id.cil_location)
    CommonItemLayout mCilLocation;
    @BindView(R.id.cil_travel)
    CommonItemLayout mCilTravel;
    @BindView(R.id.divider_line_travel)
    View mDivideTravel;

    /**
     * Created in initPresenter and detached in detachView.
     */
    public Presenter presenter;
    /**
     * Built lazily on first use by showPendingDialog and then reused.
     */
    private TipsDialog pendingDialog;
    /**
     * True while pendingLayout is scaled in; animatePendingPoint reads it to pick the animation
     * direction and then flips it.
     */
    private boolean pendingVisible = false;
    @BindView(R.id.cil_only_verified)
    CommonItemLayout mCilOnlyVerified;
    @BindView(R.id.filter_only_verified_tips)
    FontRegularTextView onlyVerifiedTips;
    /**
     * Set just before every toPay call and cleared in onResume, so only a return from that payment
     * screen triggers the verify-filter follow-up.
     */
    private boolean awaitingVerifyPayment; // 是否正在处理只看验证用户的付费流程

    private long filterId; // 当前过滤器的id，默认-1
    /**
     * Also selects which UserSessionStore bean is read (getFilterBean or getFilterGroupBean) and
     * which FetchFilterService update call sendFilterUpdate uses.
     */
    private boolean isFromDiscover; // 是否是从discover页面的filter请求进来的
    /**
     * Set from the travel value's turnOn flag (1 means enabled); it keeps its old value when the
     * travel section has no value. It decides whether a travel tap opens the check screen or the
     * intro screen.
     */
    private boolean travelEnabled;
    /**
     * Last travel value read from the store; its city and country are passed to
     * TravelModeCheckActivity.
     */
    private FilterLocationValueBean travelLocation;

    /**************************缓存的数据*************************/
    private int sortByValue = 1; // 缓存的sortBy Value，更新的时候需要与当前的value进行对比，有变化才更新
    /**
     * These baseline fields are filled by applyFilterInfo and compared by the getChanged* helpers;
     * onActivityResult overwrites a field once its change has been queued for sending.
     */
    private int distanceValue = 0;
    private int ageMaxValue = 0;
    private int ageMinValue = 0;
    private int heightMaxValue = 0;
    private int heightMinValue = 0;
    private int showCoupleMask = 0; // show couple选中项的掩码
    /**
     * Built by OR-ing the selected body-type values in applyFilterInfo.
     */
    private int bodyTypeMask;
    private int sexualPrefMask = 0; // sexualPreferences选中项的掩码
    private int sortOrder = 1;

    private boolean filterUpdated = false; // 标识是否有进行过过滤更新操作
    /**
     * Set in init and lazily refilled by buildTrackingParams; sent as "un_filters_from" with every
     * tracking event.
     */
    private String filterSource; // filters来源

    private ArrayList<LabelBean> sexualPrefConfig = null; // 性取向列表
    private ArrayList<LabelBean> sortByConfig = null; // sort by配置
    private ArrayList<LabelBean> bodyTypeConfig = null; // body type配置
    private ArrayList<LabelBean> relationshipConfig = null; // 关系状态配置
    private ArrayList<LabelBean> relationshipSelected = null; // 关系状态选中了的项
    /**
     * Filter bean last loaded for discover mode; an empty FilterInfoBean stands in when the store
     * has none.
     */
    private FilterInfoBean discoverFilter;
    /**
     * Same as discoverFilter, but for seeking mode, loaded from the group filter bean.
     */
    private FilterInfoBean seekingFilter;

    /**
     * Returns the item's current minimum age, or -1 when it equals the baseline; callers treat any
     * value >= 0 as changed. Example: with baseline 18, a UI value of 25 returns 25 and a UI value
     * of 18 returns -1. The baseline is not updated here.
     */
    private int getChangedAgeMin() {
        int temp = mCilAgeRange.getMinValue();
        if (temp == ageMinValue) return -1;
        return temp;
    }

    /**
     * Same sentinel scheme as getChangedAgeMin, using the maximum age and ageMaxValue.
     */
    private int getChangedAgeMax() {
        int temp = mCilAgeRange.getMaxValue();
        if (temp == ageMaxValue) return -1;
        return temp;
    }

    /**
     * Same sentinel scheme as getChangedAgeMin, comparing the height item's minimum with
     * heightMinValue.
     */
    private int getChangedHeightMin() {
        int temp = mCilHeight.getHeightMinValue();
        if (temp == heightMinValue) return -1;
        return temp;
    }

    /**
     * Same sentinel scheme as getChangedAgeMin, comparing the height item's maximum with
     * heightMaxValue.
     */
    private int getChangedHeightMax() {
        int temp = mCilHeight.getHeightMaxValue();
        if (temp == heightMaxValue) return -1;
        return temp;
    }

    /**
     * Returns the distance item's int data, or -1 when it matches distanceValue; onActivityResult
     * stores the new value itself.
     */
    private int getChangedDistance() {
        int temp = mCilDistance.getIntData();
        if (temp == distanceValue) {
            return -1;
        }
        return temp;
    }

    /**
     * Maps the user's verify status to a level. Status 0x01 or 0x10 gives 0, status 0x02 or 0x20
     * gives 1, status 0x08 or 0x80 gives 3, and any other status gives 2. Elsewhere, level 2 lets
     * the only-verified filter work without payment, and level 1 shows the verifying icon and the
     * pending popup.
     */
    private int getVerifyLevel() {
        int level = 2;
        int status = UserSessionStore.getUserInfoResponse().getVerifyStatus();
        if (status == 0x01 || status == 0x10) {
            level = 0;
        } else if (status == 0x02 || status == 0x20) {
            level = 1;
        } else if (status == 0x08 || status == 0x80) {
            level = 3;
        }
        return level;
    }

    /**
     * Combines the values of the labels now shown in the relationship item with
     * UserSessionStore.bitwiseOr and compares the result with showCoupleMask. When they differ, it
     * stores the new mask as a side effect and returns every selected value, not only the new
     * ones. It returns null when the masks match or when a value is not an integer. An empty
     * selection gives an empty list, which case 1022 does not send.
     */
    private List<Integer> getChangedRelationships() {
        int mask = 0;
        try {
            List<Integer> changedList = new ArrayList<>();
            List<LabelBean> list = mCilRelationshipStatus.getLabelBeanList();
            if (null != list) {
                for (LabelBean labelBean : list) {
                    if (null == labelBean) continue;
                    int val = Integer.parseInt(labelBean.getValue());
                    mask = UserSessionStore.bitwiseOr(mask, val);
                    changedList.add(val);
                }
            }
            // Updating the baseline here means a second call with the same selection returns null.
            if (mask != showCoupleMask) {
                showCoupleMask = mask;
                return changedList;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same scheme as getChangedRelationships, but for the sexual preference (gender) item against
     * sexualPrefMask. It returns the full selection when the combined mask differs and null
     * otherwise; a label value that is not a number is caught and also yields null.
     */
    private List<Integer> getChangedSexualPreferences() {
        int mask = 0;
        try {
            List<Integer> changedList = new ArrayList<>();
            List<LabelBean> list = mCilSexualPre.getLabelBeanList();
            if (null != list) {
                for (LabelBean labelBean : list) {
                    if (null == labelBean) continue;
                    int val = Integer.parseInt(labelBean.getValue());
                    mask = UserSessionStore.bitwiseOr(mask, val);
                    changedList.add(val);
                }
            }

            if (mask != sexualPrefMask) {
                sexualPrefMask = mask;
                return changedList;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses the single selected sort label; no selection counts as 0. It returns the value when
     * it differs from sortByValue and -1 otherwise. The baseline is left for the caller to update,
     * and a value that is not a number throws NumberFormatException to the caller.
     */
    private int getChangedSortBy() {
        LabelBean bean = mCilSortBy.getLabelBean();
        int val = bean != null ? Integer.parseInt(bean.getValue()) : 0;
        if (val != sortByValue) {
            return val;
        }
        return -1;
    }

    /**
     * 本地值和界面的值比较，检测是否进行过改变
     *
     * @return
     */
    private boolean hasFilterChanged() {
        LabelBean sortBy = mCilSortBy.getLabelBean();
        List<LabelBean> sexualPrefs = mCilSexualPre.getLabelBeanList();
        List<LabelBean> relationships = mCilRelationshipStatus.getLabelBeanList();
        int distance = mCilDistance.getIntData();
        int ageMax = mCilAgeRange.getMaxValue();
        int ageMin = mCilAgeRange.getMinValue();
        int heightMax = mCilHeight.getHeightMaxValue();
        int heightMin = mCilHeight.getHeightMinValue();
        List<LabelBean> bodyTypes = mCilBodyType.getLabelBeanList();

        int changedSortBy = 0;
        int changedSexualPrefs = 0;
        int changedRelationships = 0;
        int changedBodyTypes = 0;

        // This local shadows the field of the same name. It is built from the relationshipSelected
        // list loaded by applyFilterInfo rather than from the item, and a parse error in this loop
        // is not caught by the try below.
        int showCoupleMask = 0;
        if (null != relationshipSelected) {
            for (LabelBean labelBean : relationshipSelected) {
                if (null == labelBean) continue;
                int val = Integer.parseInt(labelBean.getValue());
                showCoupleMask = UserSessionStore.bitwiseOr(showCoupleMask, val);
            }
        }

        // A parse error stops the remaining loops and leaves their combined values partly built,
        // so the comparison below can report a change.
        try {
            if (null != sortBy) {
                changedSortBy = Integer.parseInt(sortBy.getValue());
            }

            if (null != sexualPrefs) {
                for (LabelBean labelBean : sexualPrefs) {
                    if (null == labelBean) continue;
                    int val = Integer.parseInt(labelBean.getValue());
                    changedSexualPrefs = UserSessionStore.bitwiseOr(changedSexualPrefs, val);
                }
            }

            if (null != relationships) {
                for (LabelBean labelBean : relationships) {
                    if (null == labelBean) continue;
                    int val = Integer.parseInt(labelBean.getValue());
                    changedRelationships = UserSessionStore.bitwiseOr(changedRelationships, val);
                }
            }

            if (null != bodyTypes) {
                for (LabelBean labelBean : bodyTypes) {
                    if (null == labelBean) continue;
                    int val = Integer.parseInt(labelBean.getValue());
                    changedBodyTypes = UserSessionStore.bitwiseOr(changedBodyTypes, val);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reports a change if any of sort, distance, age bounds, height bounds, relationship mask
        // or sexual preference mask differs from its baseline.
        if ((changedSortBy != sortByValue)
                || (distance != distanceValue)
                || (ageMax != ageMaxValue)
                || (ageMin != ageMinValue)
                || (heightMax != heightMaxValue)
                || (heightMin != heightMinValue)
                || (showCoupleMask != this.showCoupleMask)
                || (changedSexualPrefs != sexualPrefMask)) {
            return true;
        }
        return false;
    }

    /**
     * value is the stored verify filter code: 2 when the filter is on, -1 when the bean has no
     * verify section. The method sets the verified icon, wires the pending popup, and builds the
     * tips text. The text is plain when the user is at level 2, already has the filter on, or is
     * VIP. Otherwise it contains a bold, white, underlined clickable phrase that leads to payment
     * at level 1 and to the verification help screen at other levels.
     */
    private void updateVerifiedSection(int value) {
        int verifyLevel = getVerifyLevel();
        if (verifyLevel == 1) {
            mCilOnlyVerified.setVerified(R.drawable.icon_filter_verifying, true);
        } else {
            mCilOnlyVerified.setVerified(R.drawable.icon_filter_verified, false);
        }
        // Setting pendingVisible to true before animating makes animatePendingPoint run the
        // shrink-out animation, so the popup hides while the dialog opens.
        pendingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPendingDialog();
                pendingVisible = true;
                animatePendingPoint();
            }
        });
        // Copied into a variable that is never reassigned so the anonymous ClickableSpan can
        // capture it; verifyLevel itself can't be captured.
        int finalVerifyLevel = verifyLevel;
        if (verifyLevel == 1) {
            // Aligns the popup's left margin with the verified icon, then posts the show step so
            // it runs after the new layout params are applied. Each tap toggles the popup through
            // animatePendingPoint, so a second tap shrinks it again.
            mCilOnlyVerified.setOnIvVerifiedClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pendingLayout.getLayoutParams();
                    params.leftMargin = mCilOnlyVerified.getIvVerifiedIconLeftMargin();
                    pendingLayout.setLayoutParams(params);
                    pendingLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            pendingLayout.setVisibility(View.VISIBLE);
                            animatePendingPoint();
                        }
                    });
                }
            });
        }
        if (verifyLevel == 2 || value == 2 || UserSessionStore.isVip()) {
            onlyVerifiedTips.setText(ResourceUtil.getStringById(R.string.filters_filter_your_matches_to_show_only_verified_users));
        } else {
            // Level 1 users get the shorter text, whose link is the payment phrase; the other
            // levels get the text that links to verification.
            String totalStr = ResourceUtil.getStringById(R.string.filters_filter_your_matches_to_show_only_verified_users_complete_your_verification_or_get_yolo_pro_to_access_this_feature);
            if (verifyLevel == 1) {
                totalStr = ResourceUtil.getStringById(R.string.filters_filter_your_matches_to_show_only_verified_users_get_yolo_pro_to_access_this_feature);
            }
            String longestStr = ResourceUtil.getStringById(R.string.filters_complete_your_verification);
            if (verifyLevel == 1) {
                longestStr = ResourceUtil.getStringById(R.string.payment_get_yolo_pro_1);
            }
            SpannableString spannableString = new SpannableString(totalStr);
            // indexOf returns -1 when the link phrase is not found inside the full sentence, as in
            // a translation that words it differently; the text is then shown with no spans or
            // link.
            int start = totalStr.indexOf(longestStr);
            if (start != -1) {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        if (finalVerifyLevel == 1) {
                            awaitingVerifyPayment = true;
                            AppApplication.trackEventName("filters_only_verified_open");
                            toPay(4, "verified_only");
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("can_skip", true);
                            bundle.putBoolean("is_from_edit", true);
                            startActivity(SignUpVerificationHelpActivity.class, bundle);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(true);
                    }
                };
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                // All three spans cover the same range, start to start plus the phrase length, so
                // the styling and the click area match exactly.
                spannableString.setSpan(styleSpan, start, start + longestStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ResourceUtil.getColorById(R.color.color_white));
                spannableString.setSpan(foregroundColorSpan, start, start + longestStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(clickableSpan, start, start + longestStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // Alpha 00 makes the tap highlight invisible, and LinkMovementMethod is required
                // for the ClickableSpan to receive touches at all.
                onlyVerifiedTips.setHighlightColor(Color.parseColor("#00FFFFFF"));
                onlyVerifiedTips.setMovementMethod(LinkMovementMethod.getInstance());
            }
            onlyVerifiedTips.setText(spannableString);
        }
    }

    /**
     * Reads the cached bean for the current mode and applies it, using an empty bean when the
     * store has none so the defaults in applyFilterInfo fill the items. It then refreshes the
     * location text. It is called from getData, after a successful fetch, and after a verification
     * submit.
     */
    private void loadFilterInfo() {
        if (isFromDiscover) {
            FilterInfoBean filterInfoBean = UserSessionStore.getFilterBean();
            if (filterInfoBean == null) {
                filterInfoBean = new FilterInfoBean();
            }
            discoverFilter = filterInfoBean;
            applyFilterInfo(discoverFilter);
        } else {
            FilterInfoBean filterInfoBean = UserSessionStore.getFilterGroupBean();
            if (filterInfoBean == null) {
                filterInfoBean = new FilterInfoBean();
            }
            seekingFilter = filterInfoBean;
            applyFilterInfo(seekingFilter);
        }

        String location = UserSessionStore.getLocationCity();
        setLocationDesc(location);
    }

    /**
     * Copies a FilterInfoBean into the items and into the baseline fields used for change
     * detection. Missing sections fall back to defaults: distance 200, age 18 to 55, height 36 to
     * 95. Selections are also combined into the showCoupleMask, sexualPrefMask and bodyTypeMask
     * fields with UserSessionStore.bitwiseOr.
     */
    private void applyFilterInfo(FilterInfoBean filterInfoBean) {
        if (filterInfoBean == null) {
            return;
        }
        FilterNormalBean sortBy = filterInfoBean.getSortBy();
        filterInfoBean.getSexualOrientations();
        filterInfoBean.getRelationships();
        FilterDistanceBean distance = filterInfoBean.getDistance();
        FilterAgeBean ageRange = filterInfoBean.getAgeRange();
        FilterHeightBean heightRange = filterInfoBean.getHeightRange();
        FilterNormalBean bodyTypes = filterInfoBean.getBodyTypes();
        FilterNormalBean showCouples = filterInfoBean.getShowCouple();

        FilterNormalBean genderFilter = filterInfoBean.getGender();
        FilterSimpleBean verifyStatus = filterInfoBean.getVerifyStatus();

        FilterLocationBean travel = filterInfoBean.getTravel();
        // When travel is missing or turned off, the travel item's description is cleared.
        String travelCity = "";
        if (travel != null) {
            FilterLocationValueBean value = travel.getValue();
            if (value != null) {
                travelCity = value.getCity();
                travelEnabled = value.getTurnOn() == 1;
            }
            travelLocation = value;
        }
        if (mCilTravel != null) {
            if (travelEnabled) {
                mCilTravel.setDescText(travelCity);
            } else {
                mCilTravel.setDescText("");
            }
        }

        LabelBean sortByLabelBean = null;
        ArrayList<LabelBean> genderConfig = null;
        ArrayList<LabelBean> genderSelected = null;

        if (sortBy != null) {
            sortByConfig = sortBy.getConfigList();
            // Requires a non-empty selected list whenever a sort section exists; a value that is
            // not a number keeps the previous sortByValue.
            sortByLabelBean = sortBy.getSelectedList().get(0);
            try {
                sortByValue = Integer.parseInt(sortByLabelBean.getValue());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if (genderFilter != null) {
            genderConfig = genderFilter.getConfigList();
            genderSelected = genderFilter.getSelectedList();
            // Overwrites each gender label in place with the short label for its numeric value, so
            // the picker and the item show the same text.
            for (LabelBean labelBean : genderConfig) {
                labelBean.setLabel(UserSessionStore.getGenderLabelShort(Integer.parseInt(labelBean.getValue())));
            }
            for (LabelBean labelBean : genderSelected) {
                labelBean.setLabel(UserSessionStore.getGenderLabelShort(Integer.parseInt(labelBean.getValue())));
            }
        }

        // Null when the bean has no gender section; the sexual preference picker then receives a
        // null config.
        sexualPrefConfig = genderConfig;

        if (bodyTypes != null) {
            bodyTypeConfig = bodyTypes.getConfigList();
        }

        int showDistance = 200;
        int ageMaxValue = 55;
        int ageMinValue = 18;
        int heightMaxValue = 95;
        int heightMinValue = 36;
        if (distance != null) {
            showDistance = distance.getValue();
        }
        if (ageRange != null) {
            FilterValueAgeRangeBean ageVal = ageRange.getValue();
            if (ageVal != null) {
                ageMaxValue = ageVal.getAgeEnd();
                ageMinValue = ageVal.getAgeStart();
            }
        }
        if (heightRange != null) {
            FilterValueHeightRangeBean heightVal = heightRange.getValue();
            if (heightVal != null) {
                heightMaxValue = heightVal.getMaxHeight();
                heightMinValue = heightVal.getMinHeight();
            }
        }
        if (showCouples != null) {
            relationshipConfig = showCouples.getConfigList();
            relationshipSelected = showCouples.getSelectedList();
            // Relabels the relationship beans in place with the explore labels for their values.
            for (LabelBean labelBean : relationshipConfig) {
                labelBean.setLabel(UserSessionStore.getExploreLabel(Integer.parseInt(labelBean.getValue())));
            }
            for (LabelBean labelBean : relationshipSelected) {
                labelBean.setLabel(UserSessionStore.getExploreLabel(Integer.parseInt(labelBean.getValue())));
            }

            for (LabelBean labelBean : relationshipSelected) {
                if (null == labelBean) continue;
                int val = Integer.parseInt(labelBean.getValue());
                this.showCoupleMask = UserSessionStore.bitwiseOr(this.showCoupleMask, val);
            }
        }

        if (null != mCilRelationshipStatus) {
            if (null != relationshipSelected && null != relationshipConfig) {
                mCilRelationshipStatus.setDescTextByLabelList(relationshipSelected, relationshipConfig);
            }
        }

        if (null != mCilSortBy) {
            mCilSortBy.setDescTextByLabel(sortByLabelBean);
        }

        if (null != mCilSexualPre && null != genderSelected && null != genderConfig) {
            mCilSexualPre.setDescTextByLabelList(genderSelected, genderConfig);
            for (LabelBean labelBean : genderSelected) {
                if (null == labelBean) continue;
                int val = Integer.parseInt(labelBean.getValue());
                sexualPrefMask = UserSessionStore.bitwiseOr(sexualPrefMask, val);
            }
        }

        // Clamps distance into the range 10 to 200 before caching it, so the baseline matches what
        // the item shows. Example: a stored 250 becomes 200, and 0 becomes 10.
        if (showDistance > 200) {
            showDistance = 200;
        }else if (showDistance < 10){
            showDistance = 10;
        }
        this.distanceValue = showDistance;
        if (null != mCilDistance) {
            mCilDistance.setDescText(UserSessionStore.formatDistanceCompact(showDistance, true));
            mCilDistance.setIntData(showDistance);
        }
        if (null != mCilAgeRange) {
            mCilAgeRange.setDescTextByValueRange(ageMinValue, ageMaxValue, 55);
        }

        // The switch is checked only for code 2; updateVerifiedSection gets -1 when there is no
        // verify section.
        if (verifyStatus != null) {
            int code = verifyStatus.getValue();
            if (mCilOnlyVerified != null) {
                mCilOnlyVerified.setChecked(code == 2);
            }
            updateVerifiedSection(code);
        } else {
            updateVerifiedSection(-1);
        }

        // Age bounds are cached as received, without clamping.
        this.ageMinValue = ageMinValue;
        this.ageMaxValue = ageMaxValue;
        // A height of 0 falls back to its default. Both bounds are then clamped into the range 36
        // to 95 and swapped if inverted. Example: min 100 and max 40 become min 95 and max 40,
        // which swap to min 40 and max 95.
        if (heightMaxValue == 0) {
            heightMaxValue = 95;
        }
        if (heightMinValue == 0) {
            heightMinValue = 36;
        }
        if (heightMaxValue > 95) {
            heightMaxValue = 95;
        } else if (heightMaxValue < 36) {
            heightMaxValue = 36;
        }
        if (heightMinValue > 95) {
            heightMinValue = 95;
        } else if (heightMinValue < 36) {
            heightMinValue = 36;
        }
        if (heightMinValue > heightMaxValue) {
            int temp = heightMinValue;
            heightMinValue = heightMaxValue;
            heightMaxValue = temp;
        }
        this.heightMaxValue = heightMaxValue;
        this.heightMinValue = heightMinValue;

        if (null != mCilHeight) {
            mCilHeight.setDescTextByHeightRange(heightMinValue, heightMaxValue);
        }

        // body type
        if (mCilBodyType != null && bodyTypes != null && bodyTypeConfig != null) {
            List<LabelBean> bodyTypeSelected = bodyTypes.getSelectedList();
            if (bodyTypeSelected != null) {
                mCilBodyType.setDescTextByLabelList(bodyTypeSelected, bodyTypeConfig);
                for (LabelBean bodyTypeBean : bodyTypeSelected) {
                    if (null == bodyTypeBean) continue;
                    int bodyType = Integer.parseInt(bodyTypeBean.getValue());
                    bodyTypeMask = UserSessionStore.bitwiseOr(bodyTypeMask, bodyType);
                }
            }
        }
    }

    /**
     * Scales and fades pendingLayout around a pivot 30dp from its left edge at the top, so it
     * appears to grow from the icon. If the popup is showing, it animates from 1 to 0; otherwise
     * from 0 to 1. The flag flips in either case, and all three animators run together for 500 ms.
     */
    private void animatePendingPoint() {
        pendingLayout.setPivotX(DisplayUtils.dipToPixel(mContext, 30.0F));
        pendingLayout.setPivotY(0);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimatorScaleY = ObjectAnimator.ofFloat(pendingLayout, "scaleY", 0, 1f);
        ObjectAnimator objectAnimatorScaleX = ObjectAnimator.ofFloat(pendingLayout, "scaleX", 0, 1f);
        ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(pendingLayout, "alpha", 0, 1f);
        if (pendingVisible) { //如果目前是显示状态，动画要反过来
            objectAnimatorScaleY = ObjectAnimator.ofFloat(pendingLayout, "scaleY", 1f, 0);
            objectAnimatorScaleX = ObjectAnimator.ofFloat(pendingLayout, "scaleX", 1f, 0);
            objectAnimatorAlpha = ObjectAnimator.ofFloat(pendingLayout, "alpha", 1f, 0);
            pendingVisible = false;
        } else {
            pendingVisible = true;
        }
        objectAnimatorAlpha.setDuration(500);
        objectAnimatorScaleX.setDuration(500);
        objectAnimatorScaleY.setDuration(500);
        animatorSet.playTogether(objectAnimatorScaleY, objectAnimatorScaleX, objectAnimatorAlpha);
        animatorSet.start();
    }

    /**
     * Both dialog callbacks only dismiss it; show is skipped while it is already visible, so
     * repeated triggers open a single dialog.
     */
    private void showPendingDialog() {
        if (pendingDialog == null) {
            pendingDialog = new TipsDialog(this, new TipsDialog.TipsDialogListener() {
                @Override
                public void onGotClick() {
                    pendingDialog.dismiss();
                }

                @Override
                public void cancel() {
                    pendingDialog.dismiss();
                }
            });
            pendingDialog.setTitleImage(R.drawable.icon_pending_point);
            pendingDialog.setTitle(ResourceUtil.getStringById(R.string.common_pending));
            pendingDialog.setContent(ResourceUtil.getStringById(R.string.filters_your_verification_photo_is_under_review_if_successful_you_ll_be_able_to_access_this_feature));
            pendingDialog.setGotText(ResourceUtil.getStringById(R.string.common_got_it));
        }
        if (!pendingDialog.isShowing()) {
            pendingDialog.show();
        }
    }

    /**
     * A null request means nothing changed, so no service call is made. Otherwise the update is
     * routed to the discover or group endpoint by mode.
     */
    private void sendFilterUpdate(FilterUpdateRequest request) {
        if (request == null) {
            return;
        }
        if (isFromDiscover) {
            FetchFilterService.startDiscoverFilterUpdate(AppApplication.getInstance(), request);
        } else {
            FetchFilterService.startGroupFilterUpdate(AppApplication.getInstance(), request);
        }
    }

    /**
     * Re-reads only the travel section from the store after a filter update, since the travel
     * screens change it elsewhere. It returns early when the store holds no bean for this mode.
     */
    private void refreshTravelItem() {
        FilterInfoBean filterInfoBean;
        if (isFromDiscover) {
            filterInfoBean = UserSessionStore.getFilterBean();
        } else {
            filterInfoBean = UserSessionStore.getFilterGroupBean();
        }
        if (filterInfoBean == null) {
            return;
        }
        FilterLocationBean travel = filterInfoBean.getTravel();
        String travelCity = "";
        if (travel != null) {
            FilterLocationValueBean value = travel.getValue();
            if (value != null) {
                travelCity = value.getCity();
                travelEnabled = value.getTurnOn() == 1;
            }
            travelLocation = value;
        }
        if (mCilTravel != null) {
            if (travelEnabled) {
                mCilTravel.setDescText(travelCity);
            } else {
                mCilTravel.setDescText("");
            }
        }
    }

    /**
     * Sends a full request built from the current item values. The relationship values come from
     * relationshipSelected, not from the item. A parse error leaves sort at 0 and the gender list
     * partly filled. initView hides and disables the bottom button that calls this method.
     */
    private void done() {
        int val = 0;
        LabelBean labelBean = mCilSortBy.getLabelBean();
        List<LabelBean> list = mCilSexualPre.getLabelBeanList();
        int distance = mCilDistance.getIntData();
        int ageMax = mCilAgeRange.getMaxValue();
        int ageMin = mCilAgeRange.getMinValue();
        int heightMax = mCilHeight.getHeightMaxValue();
        int heightMin = mCilHeight.getHeightMinValue();

        List<Integer> valueList = new ArrayList<>(); // gender的值列表
        List<Integer> showCoupleValueList = new ArrayList<>(); // show couple的值列表
        try {
            if (null != labelBean) {
                val = Integer.parseInt(labelBean.getValue());
            }
            if (null != list) {
                for (LabelBean labelBean1 : list) {
                    if (null == labelBean1) continue;
                    int v = Integer.parseInt(labelBean1.getValue());
                    valueList.add(v);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != relationshipSelected) {
            for (LabelBean labelBean1 : relationshipSelected) {
                if(null == labelBean1) continue;
                int v = Integer.parseInt(labelBean1.getValue());
                showCoupleValueList.add(v);
            }
        }

        FilterUpdateRequest request = new FilterUpdateRequest();

        if (isFromDiscover) {
            request.setDistance(distance);
            request.setSortBy(val);
            request.setAgeEnd(ageMax);
            request.setAgeStart(ageMin);
            request.setMaxHeight(heightMax);
            request.setMinHeight(heightMin);
            request.setShowCouple(showCoupleValueList);
            request.setGender(valueList);
            FetchFilterService.startDiscoverFilterUpdate(AppApplication.getInstance(), request);
        } else {
            request.setDistance(distance);
            request.setSortBy(val);
            request.setGender(valueList);
            request.setAgeEnd(null);
            request.setAgeStart(null);
            request.setMaxHeight(null);
            request.setMinHeight(null);
            request.setShowCouple(null);

            FetchFilterService.startGroupFilterUpdate(AppApplication.getInstance(), request);
        }

        finish();
    }

    /**
     * Shows the cached filter at once, then starts a fetch with argument 1; its FilterFetchEvent
     * applies the fresh data again.
     */
    private void getData() {
        loadFilterInfo();
        FetchFilterService.startFilterFetch(AppApplication.getInstance(), 1);
    }

    /**
     * initData must run before getData because isFromDiscover decides which bean is loaded. The
     * theme is applied after the items are set up.
     */
    @Override
    public void init() {
        mTopBar.setTopBarListener(this);
        initView();
        initData();
        getData();

        setupTheme(UserSessionStore.getThemeMode());

        filterSource = isFromDiscover ? "discover" : "seeking";
        AppApplication.trackEvent("filters_open", "un_filters_from", filterSource);
    }

    /**
     * The "id" and "is_from_discover" extras default to -1 and false when absent. Discover shows
     * age, height, relationship, travel, location, only-verified and its tips; seeking keeps only
     * travel and location of these. Body type is hidden in both modes. The premium items use the
     * red diamond icon when isAlwaysAllowed is true and the VIP icon otherwise.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            filterId = bundle.getLong("id", -1L);
            isFromDiscover = bundle.getBoolean("is_from_discover", false);

        }

        if (isFromDiscover) {
            mCilHeight.setVisibility(View.VISIBLE);
            mCilAgeRange.setVisibility(View.VISIBLE);
            mCilBodyType.setVisibility(View.GONE);
            mCilRelationshipStatus.setVisibility(View.VISIBLE);
            mCilTravel.setVisibility(View.VISIBLE);
            mCilLocation.setVisibility(View.VISIBLE);
            mCilOnlyVerified.setVisibility(View.VISIBLE);
            if (UserSessionStore.isAlwaysAllowed()){
                mCilTravel.setLabelIcon(R.drawable.icon_diamond_red);
                mCilOnlyVerified.setLabelIcon(R.drawable.icon_diamond_red);
            }else {
                mCilTravel.setLabelIcon(R.drawable.icon_vip);
                mCilOnlyVerified.setLabelIcon(R.drawable.icon_vip);
            }
            mDivideTravel.setVisibility(View.VISIBLE);
            onlyVerifiedTips.setVisibility(View.VISIBLE);
        } else {
            mCilHeight.setVisibility(View.GONE);
            mCilAgeRange.setVisibility(View.GONE);
            mCilBodyType.setVisibility(View.GONE);
            mCilRelationshipStatus.setVisibility(View.GONE);
            mCilOnlyVerified.setVisibility(View.GONE);

            mCilTravel.setVisibility(View.VISIBLE);
            mCilLocation.setVisibility(View.VISIBLE);
            if (UserSessionStore.isAlwaysAllowed()){
                mCilTravel.setLabelIcon(R.drawable.icon_diamond_red);
            }else {
                mCilTravel.setLabelIcon(R.drawable.icon_vip);
            }
            mDivideTravel.setVisibility(View.GONE);
            onlyVerifiedTips.setVisibility(View.GONE);
        }
    }

    /**
     * Every item reports to this activity through CommonItemListener, and onItemClick tells them
     * apart by identity.
     */
    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);

        mCilSortBy.setCommonItemListener(this);
        mCilSexualPre.setCommonItemListener(this);
        mCilRelationshipStatus.setCommonItemListener(this);
        mCilDistance.setCommonItemListener(this);
        mCilAgeRange.setCommonItemListener(this);
        mCilHeight.setCommonItemListener(this);
        mCilBodyType.setCommonItemListener(this);
        mCilLocation.setCommonItemListener(this);
        mCilTravel.setCommonItemListener(this);
        mCilOnlyVerified.setCommonItemListener(this);

        mLayoutBottom.setBottomBtnLayoutListener(new BottomBtnLayout.BottomBtnLayoutListener() {
            @Override
            public void onButtonClick() { // done
                done();
            }

            @Override
            public void onBackClick() {

            }
        });

        mLayoutBottom.setBtnEnable(false);
        mLayoutBottom.setVisibility(View.GONE);
    }

    /**
     * Always includes the filter source; the extra pair is added only when both the name and the
     * value are non-empty, so passing null, null gives just the source.
     */
    private Map<String, String> buildTrackingParams(String paramName, String paramValue) {
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(this.filterSource)) {
            this.filterSource = isFromDiscover ? "discover" : "seeking";
        }
        params.put("un_filters_from", this.filterSource);
        if (!TextUtils.isEmpty(paramName) && !TextUtils.isEmpty(paramValue)) {
            params.put(paramName, paramValue);
        }
        return params;
    }

    /**
     * Picker items start with request codes that onActivityResult handles: 1001 sort, 1002 sexual
     * preference, 1022 relationship, 1007 distance, 1006 age, 1005 height, 1003 body type.
     * Location and travel start without a result; their changes arrive through
     * RefreshLocationEvent and FilterUpdateEvent. Only-verified sends a non-VIP user below level 2
     * to payment and does nothing otherwise.
     */
    @Override
    public void onItemClick(CommonItemLayout commonItemLayout) {
        if (null != commonItemLayout) {
            int requestCode = -1;
            if (commonItemLayout == mCilSortBy) {
                // sort by filter
                Bundle bundle = new Bundle();
                ArrayList<LabelBean> selectList = mCilSortBy.getLabelBeanList();
                if (null != selectList) {
                    bundle.putParcelableArrayList("parcelable_list_obj", selectList);
                }
                ArrayList<LabelBean> configList = sortByConfig;
                // The config list may be null if the bean had no sort section.
                bundle.putParcelableArrayList("config", configList);
                requestCode = 1001;
                startActivityForResult(SortByActivity.class, requestCode, bundle);
            } else if (commonItemLayout == mCilSexualPre) {
                // 性向偏好
                Bundle bundle = new Bundle();
                ArrayList<LabelBean> selectList = mCilSexualPre.getLabelBeanList();
                if (null != selectList) {
                    bundle.putParcelableArrayList("parcelable_list_obj", selectList);
                }
                // Flags tell the gender picker it was opened from this filter and in which mode.
                bundle.putParcelableArrayList("config", sexualPrefConfig);
                bundle.putBoolean("is_from_discover", isFromDiscover);
                bundle.putBoolean("is_from_filter", true);

                requestCode = 1002;
                startActivityForResult(GenderPreferencesActivity.class, requestCode, bundle);
            } else if (commonItemLayout == mCilRelationshipStatus) {
                Bundle bundle = new Bundle();
                ArrayList<LabelBean> selectList = mCilRelationshipStatus.getLabelBeanList();
                if (null != selectList) {
                    bundle.putParcelableArrayList("parcelable_list_obj", selectList);
                }
                bundle.putParcelableArrayList("config", relationshipConfig);
                requestCode = 1022;
                startActivityForResult(StatusActivity.class, requestCode, bundle);
            } else if (commonItemLayout == mCilDistance) {
                // distance
                Bundle bundle = new Bundle();
                bundle.putInt("data", mCilDistance.getIntData());
                requestCode = 1007;
                startActivityForResult(DistanceActivity.class, requestCode, bundle);
            } else if (commonItemLayout == mCilAgeRange) {
                // age range
                Bundle bundle = new Bundle();
                bundle.putInt("min", mCilAgeRange.getMinValue());
                bundle.putInt("max", mCilAgeRange.getMaxValue());
                requestCode = 1006;
                startActivityForResult(AgeRangeActivity.class, requestCode, bundle);
            } else if (commonItemLayout == mCilHeight) {
                // height
                Bundle bundle = new Bundle();
                bundle.putInt("min", mCilHeight.getHeightMinValue());
                bundle.putInt("max", mCilHeight.getHeightMaxValue());
                requestCode = 1005;
                startActivityForResult(HeightActivity.class, requestCode, bundle);
            } else if (commonItemLayout == mCilBodyType) {
                Bundle bundle = new Bundle();
                ArrayList<LabelBean> selectList = mCilBodyType.getLabelBeanList();
                if (null != selectList) {
                    bundle.putParcelableArrayList("parcelable_list_obj", selectList);
                }
                bundle.putParcelableArrayList("config", bodyTypeConfig);
                requestCode = 1003;
                startActivityForResult(BodyTypeActivity.class, requestCode, bundle);
            } else if (commonItemLayout == mCilOnlyVerified) {
                int verifyLevel = getVerifyLevel();
                if (!UserSessionStore.isVip() && (verifyLevel != 2)) {
                    awaitingVerifyPayment = true;
                    AppApplication.trackEventName("filters_only_verified_open");
                    toPay(4, "verified_only");
                }
            } else if (commonItemLayout == mCilLocation) {
                startActivity(LocationEditActivity.class);
            } else if (commonItemLayout == mCilTravel) {
                if (isFromDiscover) {
                    AppApplication.trackEventName("discover_filters_travel_click");
                } else {
                    AppApplication.trackEventName("seeking_filters_travel_click");
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_from_discover", isFromDiscover);
                // The check screen gets the current city and country only when a travel location
                // is known.
                if (travelEnabled) {
                    if (travelLocation != null) {
                        bundle.putString("city", travelLocation.getCity());
                        bundle.putString("country", travelLocation.getCountry());
                    }
                    startActivity(TravelModeCheckActivity.class, bundle);
                } else {
                    startActivity(TravelModeIntroActivity.class, bundle);
                }
            }
        }
    }

    @Override
    public void onItemCheckedChange(CommonItemLayout commonItemLayout, boolean isChecked) {
        if (commonItemLayout == mCilOnlyVerified) {
            int verifyLevel = getVerifyLevel();
            if ((!UserSessionStore.isVip()) && (verifyLevel != 2)) {
                if (isChecked) {
                    awaitingVerifyPayment = true;
                    toPay(4, "verified_only");
                } else {
                    FilterUpdateRequest request = new FilterUpdateRequest();
                    int verifyStatus = getVerifyStatusValue(isChecked);
                    request.setVerifyStatus(verifyStatus);
                    sendFilterUpdate(request);
                }
            } else {
                FilterUpdateRequest request = new FilterUpdateRequest();
                int verifyStatus = getVerifyStatusValue(isChecked);
                request.setVerifyStatus(verifyStatus);
                sendFilterUpdate(request);
            }
        }
    }

    /**
     * @param isChecked
     * @return 2 开启, 1 关闭
     */
    private int getVerifyStatusValue(boolean isChecked) {
        return isChecked ? 2 : 1;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_filter;
    }

    @Override
    public void initPresenter() {
        presenter = new ActivityPresenter(this);
    }

    @Override
    public void detachView() {
        MvpPresenter basePresenter = presenter;
        if (basePresenter != null) {
            basePresenter.detachView();
        }
    }

    @Override
    public void responseFailure(int res, String message) {
        super.responseFailure(res, message);
    }

    @Override
    public void responseSuccess() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Bundle b = data.getExtras();
            if (b == null) {
                return;
            }
            List<LabelBean> labelBeanList = b.getParcelableArrayList("parcelable_list_obj");
            FilterUpdateRequest request = null;
            switch (requestCode) {
                case 1001: { // sort by
                    if (null != labelBeanList) {
                        // Sort returns a single choice, taken as the first element.
                        LabelBean lb = labelBeanList.get(0);
                        mCilSortBy.setDescTextByLabel(lb);
                        int val = getChangedSortBy();
                        if (val >= 0) {
                            sortByValue = val;
                            request = new FilterUpdateRequest();
                            request.setSortBy(val);
                            AppApplication.trackEventWithParams("filters_sort_by_change", buildTrackingParams("un_filters_sort_by", lb.getLabel()));
                        }
                    }

                    break;
                }

                case 1022: {
                    if (null != labelBeanList) {
                        mCilRelationshipStatus.setDescTextByLabelList(labelBeanList, relationshipConfig);
                    }
                    // Runs even when no list was returned; the comparison then uses the item's
                    // existing selection.
                    List<Integer> changeRelationshipList = getChangedRelationships();
                    if (null != changeRelationshipList && changeRelationshipList.size() > 0) {
                        request = new FilterUpdateRequest();
                        request.setShowCouple(changeRelationshipList);
                    }

                    break;
                }

                case 1002: { // 性向
                    if (null != labelBeanList) {
                        mCilSexualPre.setDescTextByLabelList(labelBeanList, sexualPrefConfig);
                    }
                    List<Integer> changeSexualPrefList = getChangedSexualPreferences();
                    if (null != changeSexualPrefList && changeSexualPrefList.size() > 0) {
                        request = new FilterUpdateRequest();
                        request.setGender(changeSexualPrefList);
                        AppApplication.trackEventWithParams("filters_sexual_preferences_change", buildTrackingParams(null, null));
                    }

                    break;
                }

                case 1007: { // distance
                    // Falls back to 10, the lower clamp used in applyFilterInfo, when the picker
                    // returns no distance.
                    int value = b.getInt("data", 10);
                    mCilDistance.setDescText(UserSessionStore.formatDistanceCompact(value, true));
                    mCilDistance.setIntData(value);
                    int changeDistance = getChangedDistance();
                    if (changeDistance >= 0) {
                        distanceValue = changeDistance;
                        request = new FilterUpdateRequest();
                        request.setDistance(changeDistance);
                        AppApplication.trackEventWithParams("filters_distance_change", buildTrackingParams("un_distance", "" + changeDistance));
                    }

                    break;
                }

                case 1006: { // age range
                    // Min and max share one request, so a single call carries whichever bounds
                    // changed. Example: with baseline 18 to 55 and a pick of 25 to 55, the request
                    // sets only ageStart to 25.
                    int min = b.getInt("min", 18);
                    int max = b.getInt("max", 55);
                    mCilAgeRange.setDescTextByValueRange(min, max, 55);
                    int changedMin = getChangedAgeMin();
                    int changedMax = -1;
                    boolean isChanged = false;
                    if (changedMin >= 0) {
                        ageMinValue = changedMin;
                        request = new FilterUpdateRequest();
                        request.setAgeStart(changedMin);
                        isChanged = true;
                    }
                    changedMax = getChangedAgeMax();
                    if (changedMax >= 0) {
                        ageMaxValue = changedMax;
                        if (null == request) {
                            request = new FilterUpdateRequest();
                        }
                        request.setAgeEnd(changedMax);
                        isChanged = true;
                    }
                    if (isChanged) {
                        AppApplication.trackEventWithParams("filters_age_range_change", buildTrackingParams(null, null));
                    }

                    break;
                }

                case 1005: { // height
                    int min = b.getInt("min", 36);
                    int max = b.getInt("max", 95);
                    // Inverted bounds are swapped before display so the comparison sees an ordered
                    // range.
                    if (min > max) {
                        int temp = min;
                        min = max;
                        max = temp;
                    }
                    mCilHeight.setDescTextByHeightRange(min, max);
                    int changedHeightMin = getChangedHeightMin();
                    int changedHeightMax;
                    boolean isChanged = false;
                    if (changedHeightMin >= 0) {
                        heightMinValue = changedHeightMin;
                        request = new FilterUpdateRequest();
                        request.setMinHeight(changedHeightMin);
                        isChanged = true;
                    }
                    changedHeightMax = getChangedHeightMax();
                    if (changedHeightMax >= 0) {
                        heightMaxValue = changedHeightMax;
                        if (null == request) {
                            request = new FilterUpdateRequest();
                        }
                        request.setMaxHeight(changedHeightMax);
                        isChanged = true;
                    }
                    if (isChanged) {
                        AppApplication.trackEventWithParams("filters_height_change", buildTrackingParams(null, null));
                    }

                    break;
                }
                // Body type only updates the item text, using the app config's body types; no
                // request is built, so sendFilterUpdate receives null.
                case 1003: { // 体型
                    if (null != labelBeanList) {
                        AppConfigBean appConfigBean = UserSessionStore.getCurrentAppConfigBean();
                        mCilBodyType.setDescTextByLabelList(labelBeanList, appConfigBean.getBody_types());
                    }
                    break;
                }
                case 1004: { // 关系状态
                    if (null != labelBeanList) {
                        AppConfigBean appConfigBean = UserSessionStore.getCurrentAppConfigBean();
                        mCilRelationshipStatus.setDescTextByLabelList(labelBeanList, appConfigBean.getRelationships());
                    }
                    break;
                }

                default:
                    break;
            }

            // Called for every handled result; a null request makes it a no-op.
            sendFilterUpdate(request);
        }
    }

    @Subscribe
    public void onEventMainThread(RefreshLocationEvent event) {
        LogUtil.logMessage("######RefreshLocationEvent:########\n" + event.toString());
        String city = UserSessionStore.getLocationCity();
        setLocationDesc(city);
    }

    /**
     * The change check runs only while no update has succeeded on this screen; closing is then
     * left to the base class.
     */
    @Override
    public void onLeftClick() {
        if (!filterUpdated) {
            hasFilterChanged();
        }
        super.onLeftClick();
    }

    /**
     * Runs the payment follow-up once per flow because the flag is cleared first. If the user is
     * now VIP or at level 2, the verify filter is turned on; otherwise the switch is unchecked to
     * match the unpaid state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (awaitingVerifyPayment) {
            awaitingVerifyPayment = false;
            if (UserSessionStore.isVip() || getVerifyLevel() == 2) {
                LogUtil.logMessage("[filter]订阅成功，更新onlyVerify");
                FilterUpdateRequest request = new FilterUpdateRequest();
                int verifyStatus = getVerifyStatusValue(true);
                request.setVerifyStatus(verifyStatus);
                sendFilterUpdate(request);
            } else {
                if (mCilOnlyVerified != null) mCilOnlyVerified.setChecked(false);
            }
        }
    }

    /**
     * Routes system back through onLeftClick so both exits share one path.
     */
    @Override
    public void onBackPressed() {
        onLeftClick();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTranslucent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    /**
     * Only-verified uses applyAltTheme while the other items use applyTheme.
     */
    @Override
    public void setupTheme(int theme) {
        super.setupTheme(theme);
        mCilSortBy.applyTheme(theme);
        mCilSexualPre.applyTheme(theme);
        mCilRelationshipStatus.applyTheme(theme);
        mCilDistance.applyTheme(theme);
        mCilAgeRange.applyTheme(theme);
        mCilHeight.applyTheme(theme);
        mCilBodyType.applyTheme(theme);
        mCilLocation.applyTheme(theme);
        mCilTravel.applyTheme(theme);
        mCilOnlyVerified.applyAltTheme(theme);
        mTopBar.applyTitleStyle(theme);
        mLayoutBottom.setTheme(theme);
    }

    /**
     * Only logs the purchase; the verify-filter follow-up after payment happens in onResume.
     */
    @Subscribe
    public void onEventMainThread(PaySuccessEvent event) {
        LogUtil.logMessage("######PaySuccessEvent事件接收:########" + event.toString());
        if (event.isSuccess()) {
            Log.d("unicorn_tag", "[Billing]购买成功！！！！！！！！！");
            event.getType();
        }
    }

    /**
     * A successful fetch re-applies the stored filter, replacing the item values and the baselines
     * with the fetched data.
     */
    @Subscribe
    public void onEventMainThread(FilterFetchEvent event) {
        LogUtil.logMessage("######FilterFetchEvent事件接收:########\n" + event.toString());
        if (event.isSuccess()) {
            loadFilterInfo();
        }
    }

    /**
     * A successful update sets filterUpdated, which makes onLeftClick skip its check, and
     * refreshes the travel item from the store.
     */
    @Subscribe
    public void onEventMainThread(FilterUpdateEvent event) {
        LogUtil.logMessage("######FilterUpdateEvent事件接收:########\n" + event.toString());
        if (event.isSuccess()) {
            filterUpdated = true;
            refreshTravelItem();
        }
    }

    /**
     * Shows the pending-review dialog and reloads the filter so the verified section is redrawn
     * for the new verify status.
     */
    @Subscribe
    public void onEventMainThread(VerifySubmitSuccessEvent event) {
        LogUtil.logDebug("okhttp", "VerifySubmitSuccessEvent");
        showPendingDialog();
        loadFilterInfo();
    }

    /**
     * Expects the location item to be bound already; it is called from loadFilterInfo and the
     * location event.
     */
    private void setLocationDesc(String location) {
        mCilLocation.setDescText(location);
    }
}
