/*
 * Shows a full-screen, dimmed dialog that pages through a list of tips in a swipeable banner, with
 * a page indicator and one action label that reads Next or Close. setTipData copies the tips,
 * binds each page's title and text, and registers a page-change listener that keeps currentIndex
 * in step with the banner. updateActionText and onClick both read that index through isLastTip.
 * Tapping the label on the last tip notifies the TipCancelListener and dismisses the dialog. On
 * any earlier tip the tap advances the banner, and the page listener then updates the index and
 * the label.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.androidx.XBanner;
import com.stx.xhb.androidx.transformers.Transformer;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.TipInfoBean;
import util.LogUtil;
import util.ResourceUtil;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;
import com.calnodor.unicorn.widgets.custom.indicator.BannerIndicator;

import datingorhookup.theunicorn.threesomechat.R;

import java.util.ArrayList;
import java.util.List;

public class ProfileTipDialog extends Dialog implements View.OnClickListener {

    private BannerIndicator indicator;
    private XBanner banner;
    private FontSemiBoldTextView actionText;
    private FrameLayout tipLayout;
    /**
     * Private copy of the tips last passed to setTipData. It stays null until a non-empty list
     * arrives, and isLastTip treats null as being on the last tip.
     */
    private List<TipInfoBean> tipList;
    /**
     * Position of the banner page currently selected. Only the page-change listener writes it, and
     * it is read through isLastTip; it starts at 0 for the first page.
     */
    private int currentIndex = 0;
    private TipCancelListener cancelListener;
    private ImageView addFriendIcon;
    private ImageView requestSentIcon;
    private ImageView rewindIcon;
    /**
     * Every view id in dialog_profile_tip must exist, because the looked-up views are used later
     * without null checks. Both the action label and the root layout send their clicks to onClick.
     */
    public ProfileTipDialog(@NonNull Context context, TipCancelListener cancelListener) {
        super(context, R.style.FullScreenDialogMaterial);
        setContentView(R.layout.dialog_profile_tip);
        banner = findViewById(R.id.xbanner);
        indicator = findViewById(R.id.indicator);
        actionText = findViewById(R.id.tv_close_or_next);
        addFriendIcon = findViewById(R.id.iv_add_friend);
        requestSentIcon = findViewById(R.id.iv_add_friend_request_sent);
        rewindIcon = findViewById(R.id.iv_rewind);
        tipLayout = findViewById(R.id.layout_tip);
        RelativeLayout rootLayout = findViewById(R.id.layout_root);
        actionText.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        this.cancelListener = cancelListener;

        setupWindow();
    }

    /**
     * Makes the dialog fill the window over a 0.6 dim, with a transparent background and
     * navigation bar, and lets it extend into the short-edge display cutout on Android 9 and
     * later. Exceptions from the bar colour, window type or cutout calls are printed and skipped,
     * so the size, dim and flags below are still applied. The dialog stays cancelable, including
     * by outside touches.
     */
    private void setupWindow() {
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.6f;
        try {
            win.setNavigationBarColor(Color.TRANSPARENT);
            win.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = win.getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        win.setAttributes(params);

        win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        win.setBackgroundDrawableResource(android.R.color.transparent);
        this.onWindowAttributesChanged(params);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * Returns true when no tips are loaded or the selected index is the final one. Example: with
     * three tips, indices 0 and 1 give false and index 2 gives true.
     */
    private boolean isLastTip() {
        if (tipList == null || currentIndex == tipList.size() - 1) {
            return true;
        }
        return false;
    }

    /**
     * Sets the label to Close on the last tip and to Next otherwise. It does nothing until tips
     * have been set.
     */
    private void updateActionText() {
        if (tipList != null) {
            if (isLastTip()) {
                actionText.setText(ResourceUtil.getStringById(R.string.common_close));
            } else {
                actionText.setText(ResourceUtil.getStringById(R.string.common_next));
            }
        }
    }

    /**
     * Theme 1 switches the tip background, the label colour and both add-friend icons to their
     * dark variants; any other value restores the default ones. The rewind icon and the page text
     * are not changed here, because the page text colour is chosen per page from UserSessionStore.
     */
    public void applyTheme(int theme) {
        if (theme == 1) {
            tipLayout.setBackgroundResource(R.drawable.bg_profile_tip_dark);
            actionText.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
            addFriendIcon.setImageResource(R.drawable.ic_add_friend_dark);
            requestSentIcon.setImageResource(R.drawable.ic_add_friend_request_sent_dark);
        } else {
            tipLayout.setBackgroundResource(R.drawable.bg_profile_tip);
            actionText.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
            addFriendIcon.setImageResource(R.drawable.ic_add_friend);
            requestSentIcon.setImageResource(R.drawable.ic_add_friend_request_sent);
        }
    }

    /**
     * A null or empty list is ignored and the dialog is left as it was. Otherwise the method
     * replaces tipList, gives the list to the banner, and sets up paging, the indicator and the
     * icons. enableChat is not read. Only one of the three icons is shown: isRewind wins over
     * isRequestSent, and with both false the add-friend icon shows.
     */
    public void setTipData(List<TipInfoBean> list, boolean enableChat, boolean isRequestSent, boolean isRewind) {
        if (banner != null && list != null && list.size() > 0) {
            if (tipList == null) {
                tipList = new ArrayList<>();
            }
            tipList.clear();
            tipList.addAll(list);

            // The banner receives the caller's list, while tipList holds a separate ArrayList copy
            // that is used only to tell where the last page is.
            banner.setBannerData(R.layout.layout_profile_tip_banner_item, list);

            banner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    // Each page model is cast to TipInfoBean. A failed cast or a missing view in
                    // the item layout is printed, and that page is left unbound instead of ending
                    // the bind with an exception.
                    if (model != null) {
                        try {
                            TipInfoBean info = (TipInfoBean) model;
                            String title = info.getTitle();
                            String content = info.getInfo();
                            FontBoldTextView titleText = view.findViewById(R.id.tv_tip_title);
                            FontRegularTextView contentText = view.findViewById(R.id.tv_tip_info);
                            titleText.setText(title);
                            contentText.setText(content);

                            // Page text is white when UserSessionStore.isAlwaysAllowed() is true
                            // and uses the primary font colour otherwise. The check runs again
                            // each time a page binds.
                            if (UserSessionStore.isAlwaysAllowed()) {
                                titleText.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
                                contentText.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
                            } else {
                                titleText.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
                                contentText.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();;
                        }
                    }
                }
            });
            banner.setPageTransformer(Transformer.Default);
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    LogUtil.logMessage("[MV]onPageSelected: pos=" + position);
                    // Keeps currentIndex equal to the page on screen, so the label and the Next
                    // click follow swipes as well as moves made from code.
                    currentIndex = position;
                    updateActionText();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // The indicator is shown and bound to the banner's ViewPager only when there are at
            // least two tips; a single tip hides it.
            if (list.size() > 1) {
                indicator.setVisibility(View.VISIBLE);
                indicator.setShortWidth(true);
                int[] colors = new int[]{0xFFFF5886, 0xFFFF5886, 0xFFFF5886, 0xFFFF5886};
                indicator.setPColor(colors, new int[]{0xFFEBE8F5, 0xFFEBE8F5, 0xFFEBE8F5, 0xFFEBE8F5});
                indicator.setNeedChangeColor(true);
                indicator.setUpWidthViewPager(banner.getViewPager());
                indicator.setSmall(1);
            } else {
                indicator.setVisibility(View.GONE);
            }

            if (isRewind) {
                addFriendIcon.setVisibility(View.GONE);
                requestSentIcon.setVisibility(View.GONE);
                rewindIcon.setVisibility(View.VISIBLE);
            } else {
                if (isRequestSent) {
                    addFriendIcon.setVisibility(View.GONE);
                    requestSentIcon.setVisibility(View.VISIBLE);
                    rewindIcon.setVisibility(View.GONE);
                } else {
                    addFriendIcon.setVisibility(View.VISIBLE);
                    requestSentIcon.setVisibility(View.GONE);
                    rewindIcon.setVisibility(View.GONE);
                }
            }

            // Sets the first label right away, so a list with one tip shows Close at once.
            updateActionText();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the action label is handled here; clicks from the root layout also arrive but match
        // no branch. On the last tip the listener is told before the dialog is dismissed.
        // Otherwise the banner moves one page ahead, for example from index 1 to 2, and the page
        // listener then updates currentIndex and the label.
        if (v.getId() == R.id.tv_close_or_next) {
            if (isLastTip()) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
            } else {
                try {
                    if (banner != null) {
                        banner.setBannerCurrentItem(currentIndex + 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Callback fired when the user closes the dialog from the last tip. Calling dismiss by itself
     * does not fire it.
     */
    public interface TipCancelListener {
        void onCancel();
    }
}
