/*
 * Presents a group invitation as a full-screen bottom sheet with accept and decline buttons. It
 * shows the group's description, city and distance, up to three member avatars, and read-only rows
 * for sexual preference, age range and distance. Callers build it with an optional
 * GroupDetailCallback. They may call applyTheme to pick dark styling (theme 1) or light styling,
 * and they call bindGroup to fill the views and store the notification. Accept and decline pass
 * that stored notification to the callback and then dismiss, while a backdrop tap or a
 * content-layout close only dismisses. Member avatars open ProfileActivity by casting the Context
 * to BaseActivity, so the Context passed in must be one.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.dialog.CloseListener;
import util.ResourceUtil;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.common.AppConfigBean;
import com.calnodor.unicorn.entity.common.ConfigMaxValueBean;
import com.calnodor.unicorn.entity.common.GroupInfoBean;
import com.calnodor.unicorn.entity.common.LabelBean;
import com.calnodor.unicorn.entity.realm.AvatarAndNameBean;
import com.calnodor.unicorn.entity.response.NotificationResponse;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.profile.ProfileActivity;
import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.CommonItemLayout;
import com.calnodor.unicorn.widgets.custom.dialog.DlgContentLinearLayout;
import com.calnodor.unicorn.widgets.custom.font.FontMediueTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import java.util.List;

public class GroupDetailDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept only for the avatar click handlers, which cast it to BaseActivity to start the profile
     * screen.
     */
    private Context context;
    private LinearLayout preLayout;
    private View dividerView;
    private LinearLayout buttonLayout;
    private FontSemiBoldTextView titleView;
    private FontMediueTextView locationView;
    private AvatarView avatarView1;
    private AvatarView avatarView2;
    private AvatarView avatarView3;
    private CommonItemLayout sexualPreRow;
    private CommonItemLayout ageRangeRow;
    private CommonItemLayout distanceRow;
    private FontSemiBoldTextView declineView;
    private FontSemiBoldTextView acceptView;
    private DlgContentLinearLayout contentLayout;
    @Nullable
    private GroupDetailCallback listener;
    /**
     * Held as a field so that the avatar click handlers read the list at tap time; a later
     * bindGroup replaces it, and the handlers then index into the new list.
     */
    private List<UserInfoResponse> members;
    /**
     * Set by bindGroup when the group is non-null and handed unchanged to onAccept or onDecline;
     * it stays null if no group was ever bound.
     */
    private NotificationResponse notification;
    private FontSemiBoldTextView preTextView;

    public GroupDetailDialog(Context context, @Nullable GroupDetailCallback listener) {
        super(context, R.style.FullScreenDialogMaterial);
        setContentView(R.layout.dialog_group_detail);

        this.context = context;

        preTextView = findViewById(R.id.tv_pre);
        preLayout = findViewById(R.id.layout_pre);
        dividerView = findViewById(R.id.view_divider_line_1);
        buttonLayout = findViewById(R.id.layout_btn);

        titleView = findViewById(R.id.tv_title);
        locationView = findViewById(R.id.tv_location);
        avatarView1 = findViewById(R.id.avatar_view_1);
        avatarView2 = findViewById(R.id.avatar_view_2);
        avatarView3 = findViewById(R.id.avatar_view_3);

        sexualPreRow = findViewById(R.id.cil_sexual_pre);
        ageRangeRow = findViewById(R.id.cil_age_range);
        distanceRow = findViewById(R.id.cil_distance);
        // The three rows only display values here, so their navigation arrows are hidden.
        sexualPreRow.setIsShowRightArrow(false);
        ageRangeRow.setIsShowRightArrow(false);
        distanceRow.setIsShowRightArrow(false);

        declineView = findViewById(R.id.tv_decline);
        acceptView = findViewById(R.id.tv_accept);

        RelativeLayout rootLayout = findViewById(R.id.layout_root);

        this.listener = listener;

        declineView.setOnClickListener(this);
        acceptView.setOnClickListener(this);
        // Only decline, accept and the backdrop root are routed to onClick; the avatars get their
        // own handlers in bindGroup.
        rootLayout.setOnClickListener(this);

        setupWindow();

        contentLayout = findViewById(R.id.layout_content);
        contentLayout.setCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                // Unlike accept and decline, a close from the content layout reaches no callback.
                dismiss();
            }
        });

    }

    private void setupWindow() {
        // 设置dialog尺寸
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // 宽高
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // 灰度
        lp.dimAmount = 0.3f;

        // A failure in any of these calls is printed and skipped, and the size and dim on lp still
        // get applied.
        try {
            dialogWindow.setNavigationBarColor(Color.TRANSPARENT);
            dialogWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            // 挖孔屏刘海适配
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Allows drawing into the short-edge cutout on Android 9 and later, where the
                // field exists.
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialogWindow.setAttributes(lp);
        onWindowAttributesChanged(lp);

        // 透明状态栏
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialogWindow.setWindowAnimations(R.style.bottom_in_out);
        // 去除Dialog的白色背景
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        // The back key and outside touches close the sheet without a callback.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void applyTheme(int theme) {
        // The value 1 selects the dark drawables and colours; any other value falls through to the
        // light set.
        if (theme == 1) {
            contentLayout.setBackgroundResource(R.drawable.bg_top_left_right_radius_20_292929);
            dividerView.setBackgroundColor(ResourceUtil.getColorById(R.color.divider_line_color_dark));
            preLayout.setDividerDrawable(ResourceUtil.getDrawableById(R.drawable.divider_dark));
            titleView.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
            preTextView.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
            declineView.setBackgroundResource(R.drawable.bg_common_black_rc_dark);
        } else {
            contentLayout.setBackgroundResource(R.drawable.bg_common_white_rc_tl_tr_60);
            dividerView.setBackgroundColor(ResourceUtil.getColorById(R.color.divider_line_color));
            preLayout.setDividerDrawable(ResourceUtil.getDrawableById(R.drawable.divider));
            titleView.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            preTextView.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            declineView.setBackgroundResource(R.drawable.bg_common_black_rc);
        }
        // Each row themes itself from the same integer, so the rows follow whichever branch ran
        // above.
        ageRangeRow.applyTheme(theme);
        sexualPreRow.applyTheme(theme);
        distanceRow.applyTheme(theme);
    }

    public void bindGroup(GroupInfoBean groupInfoBean, NotificationResponse notification) {
        // A null group leaves every view and the stored notification as they were.
        if (groupInfoBean != null) {
            this.notification = notification;

            String title = groupInfoBean.getDescriptionContent();
            // If the distance string cannot be parsed as a number, realDistance stays 0 and is
            // formatted like any other value.
            double realDistance = 0d;
            String distanceStr = groupInfoBean.getRealDistance();
            try {
                realDistance = Double.parseDouble(distanceStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // The parsed double is turned back into a string before formatting, so "12.5" goes
            // through as "12.5" and a failed parse goes through as "0.0"; the city and the
            // distance are split by a comma and a line break.
            String location = groupInfoBean.getCity() + ",\n" + UserSessionStore.formatDistanceFromString(realDistance + "");
            titleView.setText(title);
            locationView.setText(location);

            // All three avatars are reset to offline, with an empty image and no pending-join
            // mark, so a rebind does not keep state from an earlier group.
            avatarView1.setOnline(false);
            avatarView2.setOnline(false);
            avatarView3.setOnline(false);

            avatarView1.setData("", 4);
            avatarView2.setData("", 4);
            avatarView3.setData("", 4);
            avatarView3.setPendingJoinMark(false);

            // When the list is null, the avatar visibility and click handlers are left as they
            // were.
            members = groupInfoBean.getDisplayMembers();
            if (members != null) {
                // 最多显示三个成员
                int total = members.size();
                if (total > 3) {
                    total = 3;
                }
                // Slots past the member count are hidden with GONE. For 2 members, avatars 1 and 2
                // show and avatar 3 is hidden; an empty list hides all three.
                if (total == 3) {
                    avatarView1.setWavingHandVisible(false);
                    avatarView2.setWavingHandVisible(false);
                    avatarView3.setWavingHandVisible(false);
                    avatarView1.setVisibility(View.VISIBLE);
                    avatarView2.setVisibility(View.VISIBLE);
                    avatarView3.setVisibility(View.VISIBLE);
                } else if (total == 2) {
                    avatarView1.setVisibility(View.VISIBLE);
                    avatarView2.setVisibility(View.VISIBLE);
                    avatarView1.setWavingHandVisible(false);
                    avatarView2.setWavingHandVisible(false);
                    avatarView3.setWavingHandVisible(true);
                    avatarView3.setVisibility(View.GONE);
                } else if (total == 1) {
                    avatarView1.setVisibility(View.VISIBLE);
                    avatarView1.setWavingHandVisible(false);
                    avatarView2.setWavingHandVisible(true);
                    avatarView3.setWavingHandVisible(true);
                    avatarView2.setVisibility(View.GONE);
                    avatarView3.setVisibility(View.GONE);
                } else {
                    avatarView1.setWavingHandVisible(true);
                    avatarView2.setWavingHandVisible(true);
                    avatarView3.setWavingHandVisible(true);
                    avatarView1.setVisibility(View.GONE);
                    avatarView2.setVisibility(View.GONE);
                    avatarView3.setVisibility(View.GONE);
                }

                // Slots are filled in list order. A null entry is skipped, and its slot keeps the
                // reset empty data while staying visible.
                for (int i = 0; i < total; i++) {
                    UserInfoResponse member = members.get(i);
                    if (member != null) {
                        String avatar = "";
                        // The cached avatar for the member's id comes first; if the cache has none
                        // or it is empty, the member's own avatar URL is used.
                        AvatarAndNameBean avatarAndNameBean = UserSessionStore.getCachedAvatarAndName(member.getId());
                        if (avatarAndNameBean != null) {
                            avatar = avatarAndNameBean.getAvatar();
                        }
                        if (TextUtils.isEmpty(avatar)) {
                            avatar = member.getAvatarOnlyUrl();
                        }

                        // A status of 1 marks the avatar online; any other value leaves the
                        // offline state set by the reset.
                        int status = member.getStatus();
                        int joinWay = member.getJoinWay();
                        if (i == 0) {
                            avatarView1.setData(avatar, member, 4);
                            if (status == 1) {
                                avatarView1.setOnline(true);
                            }
                            avatarView1.setWavingHandVisible(false);
                            avatarView1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The size is checked again at tap time because members may
                                    // have been replaced by a later bindGroup.
                                    if (members != null && members.size() > 0) {
                                        Bundle arguments = new Bundle();
                                        // The tapped member goes to the profile screen as a
                                        // parcelable under this key.
                                        arguments.putParcelable("parcelable_obj", members.get(0));
                                        ((BaseActivity) context).startActivityFromBottom(ProfileActivity.class, arguments);
                                    }
                                }
                            });
                        } else if (i == 1) {
                            avatarView2.setData(avatar, member, 4);
                            if (status == 1) {
                                avatarView2.setOnline(true);
                            }
                            avatarView2.setWavingHandVisible(false);
                            avatarView2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (members != null && members.size() > 1) {
                                        Bundle arguments = new Bundle();
                                        arguments.putParcelable("parcelable_obj", members.get(1));
                                        ((BaseActivity) context).startActivityFromBottom(ProfileActivity.class, arguments);
                                    }
                                }
                            });
                        } else {
                            avatarView3.setData(avatar, member, 4);
                            if (status == 1) {
                                avatarView3.setOnline(true);
                            }
                            avatarView3.setWavingHandVisible(false);
                            // Only the third slot ever shows the pending-join mark, and only when
                            // joinWay is -1.
                            if (joinWay == -1) {
                                avatarView3.setPendingJoinMark(true);
                            } else {
                                avatarView3.setPendingJoinMark(false);
                            }
                            avatarView3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (members != null && members.size() > 2) {
                                        Bundle arguments = new Bundle();
                                        arguments.putParcelable("parcelable_obj", members.get(2));
                                        ((BaseActivity) context).startActivityFromBottom(ProfileActivity.class, arguments);
                                    }
                                }
                            });
                        }
                    }
                }
            }

            // Starts from the default value of a new ConfigMaxValueBean and folds each of the
            // group's preference values into it through UserSessionStore.bitwiseOr.
            ConfigMaxValueBean maxValueBean = new ConfigMaxValueBean();
            int sexual_orientations_max = maxValueBean.getSexual_orientations_max();
            AppConfigBean appConfigBean = UserSessionStore.getCurrentAppConfigBean();
            List<Integer> sexualPreferences = groupInfoBean.getSexualPreferences();
            for (Integer integer : sexualPreferences) {
                sexual_orientations_max = UserSessionStore.bitwiseOr(sexual_orientations_max, integer);
            }

            int distance = groupInfoBean.getDistance();
            int maxAge = groupInfoBean.getMaxAge();
            int minAge = groupInfoBean.getMinAge();
            // Distance is clamped to 10–200, so 5 becomes 10 and 350 becomes 200.
            if (distance < 10) {
                distance = 10;
            } else if (distance > 200) {
                distance = 200;
            }
            // Each age bound is clamped on its own to 18–55, so a range of 16–70 is shown as
            // 18–55.
            if (maxAge < 18) {
                maxAge = 18;
            } else if (maxAge > 55) {
                maxAge = 55;
            }
            if (minAge < 18) {
                minAge = 18;
            } else if (minAge > 55) {
                minAge = 55;
            }

            List sexualOrientationMetas = null;
            List currentSexualPreferences = null;
            // Without an app config there are no label lists, and the preference row keeps its
            // earlier text.
            if (appConfigBean != null) {
                sexualOrientationMetas = appConfigBean.getSexual_orientations();
                // The combined value is passed as a decimal string to pick the matching labels.
                currentSexualPreferences = LabelBean.getLabelBeanListByValue(sexualOrientationMetas, sexual_orientations_max + "");
            }
            if (sexualPreRow != null && currentSexualPreferences != null && sexualOrientationMetas != null) {
                sexualPreRow.setDescTextByLabelList(currentSexualPreferences, sexualOrientationMetas);
            }

            if (distanceRow != null) {
                // The row gets both the formatted text and the raw clamped distance.
                distanceRow.setDescText(UserSessionStore.formatDistanceCompact(distance, true));
                distanceRow.setIntData(distance);
            }

            if (ageRangeRow != null) {
                // 55 is passed as the third argument, the same value as the age clamp ceiling.
                ageRangeRow.setDescTextByValueRange(minAge, maxAge, 55);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the backdrop or the content only dismisses; no callback runs.
        switch (v.getId()) {
            case R.id.layout_root:
            case R.id.layout_content:
                dismiss();
                break;
            case R.id.tv_decline:
                if (listener != null) {
                    // Passes the notification stored by the last bindGroup, which may be null.
                    listener.onDecline(notification);
                }
                dismiss();
                break;
            case R.id.tv_accept:
                if (listener != null) {
                    listener.onAccept(notification);
                }
                dismiss();
                break;
        }
    }

    /**
     * Each method receives the notification stored by bindGroup and runs before the dialog
     * dismisses.
     */
    public interface GroupDetailCallback {
        void onAccept(NotificationResponse notification);
        void onDecline(NotificationResponse notification);
    }

}
