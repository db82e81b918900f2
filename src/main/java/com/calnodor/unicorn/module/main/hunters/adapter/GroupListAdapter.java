/*
 * Binds each group entry to an item_group_list row: at most two other members' names and avatars,
 * an expandable description, the looking-for distance text, the city, and a join button. The
 * button's label and look depend on whether the current user is already in the group and on the
 * dark-mode flag. convert runs on recycled views, so it resets visibility, text and click
 * listeners before filling them from the bean. The name column width is measured once after layout
 * and kept in fields shared by all rows. setContext must be called before rows bind, and join taps
 * go to the GroupJoinListener given to setJoinListener.
 */
package com.calnodor.unicorn.module.main.hunters.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.common.GroupInfoSimpleBean;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.profile.ProfileActivity;
import com.calnodor.unicorn.widgets.custom.AvatarView;
import com.calnodor.unicorn.widgets.custom.ExpandableTextView;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import util.DisplayUtils;
import util.ResourceUtil;
import util.TextGradientUtil;

import java.util.List;

/**
 * Extends the quick-adapter base class, which supplies the holder and calls convert for each item
 * that binds.
 */
public class GroupListAdapter extends BaseQuickAdapter<GroupInfoSimpleBean, BaseViewHolder> {

    /**
     * Used to convert dp to pixels and cast to BaseActivity in click handlers, so it must be a
     * BaseActivity and be set before any row binds.
     */
    private Context context;

    /**
     * Notified on a join tap; while null, join taps do nothing beyond the member-count check.
     */
    private GroupJoinListener listener;

    /**
     * Passed to ExpandableTextView together with the row's layout position when the description is
     * bound.
     */
    private SparseBooleanArray expandStates;

    /**
     * Max width in pixels for the first name when two names share the row. It stays 0 until the
     * first post-layout measurement, and while it is 0 or less every bind schedules another
     * measurement.
     */
    public int columnWidth;//列宽 控制多宽时name显示..

    /**
     * Max width for the first name when the row shows a single member. The post stores the full
     * layout width, while the fallback in convert subtracts 16dp.
     */
    private int layoutWidth;


    /**
     * Data may be null; the base adapter inflates item_group_list for each row.
     */
    public GroupListAdapter(@Nullable List<GroupInfoSimpleBean> data) {
        super(R.layout.item_group_list, data);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setJoinListener(GroupJoinListener listener) {
        this.listener = listener;
    }

    /**
     * Fills one recycled row each time a position binds, so every view state set for one row must
     * be set again for the next.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, GroupInfoSimpleBean bean) {
        if (bean != null) {
            bean.getId();
            String description = bean.getDescription();
            String lookingFor = bean.getLookingFor();
            float lookingForDistance = bean.getLookingForDistance();
            String city = bean.getCity();

            FrameLayout rootLayout = (FrameLayout) holder.getView(R.id.layout_root);//最外层背景
            ImageView bgImage = (ImageView) holder.getView(R.id.iv_bg);
            TextView locationText = holder.getView(R.id.tv_location);  // city
            FontBoldTextView joinText = holder.getView(R.id.tv_join); //加入按钮
            FrameLayout joinBgLayout = (FrameLayout) holder.getView(R.id.layout_tv_join_bg); //加入按钮背景
            ProgressBar loadingBar = (ProgressBar) holder.getView(R.id.pb_loading);//转菊花

            ExpandableTextView descriptionView = (ExpandableTextView) holder.getView(R.id.expand_text_view);
            TextView lookingForText = (TextView) holder.getView(R.id.tv_looking_for);
            LinearLayout nameAndCityLayout = (LinearLayout) holder.getView(R.id.layout_name_and_city);
            FontSemiBoldTextView namePart1Text = holder.getView(R.id.tv_name_p1); //用户昵称1
            TextView namePart2Text = holder.getView(R.id.tv_name_p2);//用户昵称2
            View dotView = holder.getView(R.id.view_dot);
            AvatarView avatarView1 = holder.getView(R.id.avatar_view_1); // 用户头像1
            AvatarView avatarView2 = holder.getView(R.id.avatar_view_2); // 用户头像2

            // Members excluding the current user; the visibility choices, width choice and avatar
            // loop all count only these.
            List<UserInfoResponse> members = bean.getDisplayMembersWithoutCurUser();
            int membersNum = members.size();

            // Exactly one other member hides the second name, the separating dot and the second
            // avatar; zero, two or more members keep them visible.
            if (membersNum == 1) { // 只有一个用户
                namePart2Text.setVisibility(View.GONE);
                dotView.setVisibility(View.GONE);
                avatarView2.setVisibility(View.GONE);
            } else {
                namePart2Text.setVisibility(View.VISIBLE);
                dotView.setVisibility(View.VISIBLE);
                avatarView2.setVisibility(View.VISIBLE);
            }

            // Measured lazily: post runs after the row is laid out, so getWidth returns the real
            // width. Example: w = 1000px and 16dp = 32px give columnWidth = (1000 - 32) / 2 =
            // 484px. The divisor is always 2; colNum, capped at 2, only decides whether to store a
            // width and whether to apply it to this row's first name.
            if (columnWidth <= 0) {
                nameAndCityLayout.post(() -> {
                    int w = nameAndCityLayout.getWidth(); // 按顺序 先获取宽度
                    int colNum = members.size();
                    if (colNum > 2) {
                        colNum = 2;
                    }
                    layoutWidth = w; //记住 layout 的宽度
                    if (colNum > 0) {
                        columnWidth = (w -  DisplayUtils.dipToPixel(context, 16.0F)) / 2;
                        //w是整个布局的宽度 colNum是文字列数
                        if (columnWidth > 0 && colNum > 1) {
                            namePart1Text.setMaxWidth(columnWidth);  //名称长度 控制在两个名称的中间 出现省略号
                            namePart1Text.postInvalidate();
                        }
                    }
                });
            }

            // A single member lets the first name use the whole row. Before the post has stored a
            // width, the current width minus 16dp is used. No members, or several, use
            // columnWidth, which is still 0 until measured.
            if (membersNum == 1) {
                if (layoutWidth <= 0) {
                    layoutWidth = nameAndCityLayout.getWidth() - DisplayUtils.dipToPixel(context, 16.0F); //第一个 也可控制宽度
                }
                namePart1Text.setMaxWidth(layoutWidth);
            } else {
                namePart1Text.setMaxWidth(columnWidth);
            }

            // The description's expanded or collapsed state is looked up through expandStates by
            // layout position.
            if (descriptionView != null) {
                descriptionView.setText(description, expandStates, holder.getLayoutPosition()); //描述展开
            }

            if (lookingForText != null) {
                lookingForText.setText(UserSessionStore.formatDistanceReplace(lookingForDistance, lookingFor));
            }

            locationText.setText(city); //城市

            // Online badges and avatars are reset with an empty URL before the member loop, so
            // slots without a member don't keep a previous row's user.
            avatarView1.setOnline(false); //离线
            avatarView2.setOnline(false);

            avatarView1.setData("", 4);//初始化
            avatarView2.setData("", 4);

            // memberCnt caps the loop at three. The waving hand marks empty avatar slots: with one
            // member only the second slot shows it, and with none both do.
            int memberCnt = members.size();
            if (memberCnt > 3) {
                memberCnt = 3;
            }
            if (memberCnt == 3) {
                avatarView1.setWavingHandVisible(false);
                avatarView2.setWavingHandVisible(false);
            } else if (memberCnt == 2) {
                avatarView1.setWavingHandVisible(false);
                avatarView2.setWavingHandVisible(false);
            } else if (memberCnt == 1) {
                avatarView1.setWavingHandVisible(false);
                avatarView2.setWavingHandVisible(true);
            } else { // 0 个其他用户
                avatarView1.setWavingHandVisible(true);
                avatarView2.setWavingHandVisible(true);
            }


            // The join tap is wired only while fewer than three other members are shown. At three
            // or more the listener is removed so a recycled row can't keep an earlier one.
            if (memberCnt < 3) {
                joinBgLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The count is re-read on tap from getDisplayMembers rather than the list
                        // captured at bind time, so the limit of three is checked against the bean
                        // as it is when tapped.
                        List<UserInfoResponse> members = bean.getDisplayMembers();
                        if (members != null && members.size() < 3) {
                            if (listener != null) {
                                // If the activity's notification permission check fails, the tap
                                // is dropped and no loading state is shown.
                                if (! ((BaseActivity) context).checkNotificationPermission()) {
                                    return;
                                }

                                listener.onJoinClick(bean);
                                // The spinner replaces the button until the row binds again;
                                // INVISIBLE keeps the button's space so the row does not shift.
                                loadingBar.setVisibility(View.VISIBLE);
                                joinBgLayout.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
            } else {
                joinBgLayout.setOnClickListener(null);
            }
            // Every bind restores the button and hides the spinner, clearing any loading state
            // left by a tap on a row this view showed before.
            joinBgLayout.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE); // 隐藏转菊花

            // Names and profile click listeners are cleared because the loop below sets them only
            // for members that exist and are non-null.
            namePart1Text.setText("");
            namePart2Text.setText("");
            namePart1Text.setOnClickListener(null);
            namePart2Text.setOnClickListener(null);
            avatarView1.setOnClickListener(null);
            avatarView2.setOnClickListener(null);

            // Only indexes 0 and 1 have views; index 2 is reached only when memberCnt is 3.
            for (int i = 0; i < memberCnt; i++) { // 对avatarView 进行一些处理 没有其他人 就让其默认图标

                UserInfoResponse member = members.get(i);
                if (member != null) {

                    // Copied into effectively final locals so the click handlers below capture
                    // this member's data at bind time.
                    String memberAvatar = member.getAvatarOnlyUrl();
                    int memberOnlineState = member.getOnlineStatus(); //在线时候
                    int joinWay = member.getJoinWay();

                    String userId = member.getId() + "";
                    String userName = member.getName();

                    if (i == 0) {
                        avatarView1.setData(memberAvatar, member, 4);
                        namePart1Text.setText(userName);
                        // Status 1 shows the online badge and 2 the recently-active one; any other
                        // value leaves the offline state set above.
                        if (memberOnlineState == 1) { //在线
                            avatarView1.setOnline(true);
                        } else if (memberOnlineState == 2) {
                            avatarView1.setRecentlyActive(true);
                        }


                        // Name and avatar both open the profile with a new UserInfoResponse
                        // holding only id, name and avatar URL, passed under the parcelable_obj
                        // key. They differ only in the tracked event name.
                        namePart1Text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle data = new Bundle();
                                UserInfoResponse user = new UserInfoResponse();
                                user.setId(userId);
                                user.setName(userName);
                                user.setAvatar(memberAvatar);
                                data.putParcelable("parcelable_obj", user);
                                ((BaseActivity) context).startActivityFromBottom(ProfileActivity.class, data);
                                AppApplication.trackEventName("seeking_username_click");
                            }
                        });
                        avatarView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle data = new Bundle();
                                UserInfoResponse user = new UserInfoResponse();
                                user.setId(userId);
                                user.setName(userName);
                                user.setAvatar(memberAvatar);
                                data.putParcelable("parcelable_obj", user);
                                ((BaseActivity) context).startActivityFromBottom(ProfileActivity.class, data);
                                AppApplication.trackEventName("seeking_avatars_click");
                            }
                        });
                    } else if (i == 1) {
                        // Same wiring as the first slot, applied to the second member's avatar,
                        // name and profile handlers.
                        avatarView2.setData(memberAvatar, member, 4);
                        namePart2Text.setText(userName);
                        if (memberOnlineState == 1) { //在线
                            avatarView2.setOnline(true);
                        } else if (memberOnlineState == 2) {
                            avatarView2.setRecentlyActive(true);
                        }
                        namePart2Text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle data = new Bundle();
                                UserInfoResponse user = new UserInfoResponse();
                                user.setId(userId);
                                user.setName(userName);
                                user.setAvatar(memberAvatar);
                                data.putParcelable("parcelable_obj", user);
                                ((BaseActivity) context).startActivityFromBottom(ProfileActivity.class, data);
                                AppApplication.trackEventName("seeking_username_click");
                            }
                        });
                        avatarView2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle data = new Bundle();
                                UserInfoResponse user = new UserInfoResponse();
                                user.setId(userId);
                                user.setName(userName);
                                user.setAvatar(memberAvatar);
                                data.putParcelable("parcelable_obj", user);
                                ((BaseActivity) context).startActivityFromBottom(ProfileActivity.class, data);
                                AppApplication.trackEventName("seeking_avatars_click");
                            }
                        });
                    } else if (joinWay != -1) {
                        // A third member has no slot; its only effect is hiding the spinner when
                        // its joinWay is not -1.
                        loadingBar.setVisibility(View.GONE);
                    }
                }
            }

            // When the current user is not in the group, the spinner is hidden again and the
            // button is styled as a join action; otherwise it reads as pending.
            boolean hasCurUser = bean.hasCurUser(); //列表数据有无当前用户
            if (!hasCurUser) {
                loadingBar.setVisibility(View.GONE);
            }

            // The dark-mode flag picks the colors and the row's bottom padding, 15dp dark or 1dp
            // light. The button background is a filled gradient when the user is already in the
            // group and an outlined frame otherwise.
            if (UserSessionStore.isAlwaysAllowed()) {//永久允许切换黑暗模式
                namePart1Text.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
                namePart2Text.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
                locationText.setTextColor(ResourceUtil.getColorById(R.color.color_838));
                rootLayout.setPadding(0, 0, 0, DisplayUtils.dipToPixel(context, 15.0F));

                dotView.setBackgroundResource(R.drawable.dot_gray_dark);
                lookingForText.setTextColor(ResourceUtil.getColorById(R.color.color_838));

                if (hasCurUser) {
                    joinBgLayout.setBackgroundResource(R.drawable.bg_common_gradient_rc_40_dark);
                    // This white text color is replaced by the pending color set further down,
                    // because hasCurUser is also true there.
                    joinText.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
                } else {
                    joinBgLayout.setBackgroundResource(R.drawable.bg_common_gradient_rc_frame_40_dark);
                }
            } else {
                namePart1Text.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
                namePart2Text.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
                locationText.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
                rootLayout.setPadding(0, 0, 0, DisplayUtils.dipToPixel(context, 1.0F));

                dotView.setBackgroundResource(R.drawable.dot_gray);
                lookingForText.setTextColor(ResourceUtil.getColorById(R.color.font_color_bfbe));
                if (hasCurUser) {
                    joinBgLayout.setBackgroundResource(R.drawable.bg_common_gradient_rc_40);
                    joinText.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
                } else {
                    joinBgLayout.setBackgroundResource(R.drawable.bg_common_gradient_rc_frame_40);
                }
            }

            if (!hasCurUser) {
                // Not a member: Join label. In dark mode applyGradient gets the same color for
                // both ends; in light mode it gets two different colors.
                joinText.setText(ResourceUtil.getStringById(R.string.common_join));
                if (UserSessionStore.isAlwaysAllowed()) {
                    TextGradientUtil.applyGradient(joinText,
                            ResourceUtil.getColorById(R.color.color_d72323),
                            ResourceUtil.getColorById(R.color.color_d72323));
                } else {
                    TextGradientUtil.applyGradient(joinText,
                            ResourceUtil.getColorById(R.color.btn_bg_gradient_start_color),
                            ResourceUtil.getColorById(R.color.color_d72323));
                }
            } else {
                // Member: Pending label, with one color used for the text color and for both
                // gradient ends.
                joinText.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
                TextGradientUtil.applyGradient(joinText, ResourceUtil.getColorById(R.color.color_f5f),
                        ResourceUtil.getColorById(R.color.color_f5f));

                joinText.setText(ResourceUtil.getStringById(R.string.common_pending));
            }
        }
    }


    /**
     * Callback for join taps; it receives the tapped row's bean, and the adapter shows the row's
     * spinner right after the call returns.
     */
    public interface GroupJoinListener {
        void onJoinClick(GroupInfoSimpleBean group);
    }
}
