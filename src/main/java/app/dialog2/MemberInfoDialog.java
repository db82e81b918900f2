/*
 * Shows a full-screen list of members in a RecyclerView and forwards taps on them to
 * MemberInfoListener. The dialog owns the members list and hands that same list object to
 * MemberInfoAdapter at construction. setMembers therefore refills the list in place and notifies
 * the adapter, while updateMemberInfo sends a single change to the adapter by user id. An item
 * tap, the content close signal and a root background tap all dismiss the dialog, but a profile
 * view leaves it open.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnodor.unicorn.common.adapter.MemberInfoAdapter;
import com.calnodor.unicorn.common.decoration.DividerItemLastNoLineDecoration;
import com.calnodor.unicorn.entity.realm.AvatarAndNameBean;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.widgets.custom.dialog.DlgContentLinearLayout;

import app.dialog.CloseListener;

import datingorhookup.theunicorn.threesomechat.R;

import java.util.ArrayList;
import java.util.List;

import util.DisplayUtils;

/**
 * Member info dialog
 */
public class MemberInfoDialog extends Dialog implements View.OnClickListener {
    private RecyclerView recyclerView;
    private MemberInfoListener listener;
    private MemberInfoAdapter adapter;
    /**
     * Shared with the adapter from the constructor on; it has to be changed in place, because a
     * new list assigned here would not reach the adapter.
     */
    private List<AvatarAndNameBean> members = new ArrayList<>();
    private DlgContentLinearLayout contentLayout;

    public MemberInfoDialog(Context context, MemberInfoListener listener) {
        super(context, R.style.FullScreenDialogMaterial);
        setContentView(R.layout.dialog_member_info);
        recyclerView = findViewById(R.id.recycler_view);
        RelativeLayout rootLayout = findViewById(R.id.layout_root);
        rootLayout.setOnClickListener(this);
        this.listener = listener;
        // The adapter receives the list created above, so later refills reach it through that
        // shared reference.
        this.adapter = new MemberInfoAdapter(members);
        this.adapter.setMemberListClickListener(new MemberInfoAdapter.MemberListClickListener() {
            @Override
            public void onItemClick() {
                // Item clicks dismiss first and only then notify the listener, so the caller's
                // handler runs with the dialog already gone.
                MemberInfoDialog.this.dismiss();
                if (listener != null) {
                    listener.onItemClick();
                }
            }

            @Override
            public void viewProfile(UserInfoResponse userInfoResponse) {
                // The profile request is forwarded without dismissing, so the list stays on
                // screen.
                if (listener != null) {
                    listener.viewProfile(userInfoResponse);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With nested scrolling off the list scrolls by itself, and the fixed size means content
        // changes do not make the RecyclerView remeasure itself.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        recyclerView.setAdapter(adapter);
        configureWindow();
        contentLayout = findViewById(R.id.layout_content);
        // Closing from the content layout only dismisses; unlike an item click it calls no
        // listener method.
        contentLayout.setCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                MemberInfoDialog.this.dismiss();
            }
        });
    }

    /**
     * Sets up a full-screen window with a 60 percent dim, a transparent navigation bar and
     * background, and a bottom slide animation, and makes back press and outside touches cancel.
     * An exception in the try block is printed and skipped, so the remaining attributes still
     * apply.
     */
    private void configureWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.dimAmount = 0.6f;

        try {
            window.setNavigationBarColor(Color.TRANSPARENT);
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);

            // Let content extend into the display cutout
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                attributes.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        window.setAttributes(attributes);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setWindowAnimations(R.style.bottom_in_out);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        onWindowAttributesChanged(attributes);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Theme 1 selects the dark panel background and dark divider colour; any other value gives the
     * light style. In both cases a divider decoration is added with a 1 dp thickness converted to
     * pixels and truncated to int.
     */
    public void applyTheme(int theme) {
        if (theme == 1) {
            contentLayout.setBackgroundResource(R.drawable.bg_top_left_right_radius_20_292929);
            recyclerView.addItemDecoration(new DividerItemLastNoLineDecoration(getContext(), 1, (int) DisplayUtils.dipToPixelFloat(getContext(), 1.0F), R.color.divider_line_color_dark));
        } else {
            contentLayout.setBackgroundResource(R.drawable.bg_common_white_rc_tl_tr_60);
            recyclerView.addItemDecoration(new DividerItemLastNoLineDecoration(getContext(), 1, (int) DisplayUtils.dipToPixelFloat(getContext(), 1.0F), R.color.divider_line_color));
        }
    }

    /**
     * Clears the shared list and refills it rather than swapping it out; a null argument leaves
     * the list empty. The adapter is then told that the whole data set changed.
     */
    public void setMembers(List<AvatarAndNameBean> list) {
        if (this.members == null) {
            this.members = new ArrayList<>();
        }
        this.members.clear();

        if (list != null) {
            this.members.addAll(list);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void updateMemberInfo(String userId, AvatarAndNameBean userInfoResponse) {
        // A null or empty id is ignored; otherwise the id and the new data go to the adapter.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.updateMemberInfo(userId, userInfoResponse);
        }

    }

    @Override
    public void onClick(View view) {
        // Both ids dismiss without calling the listener.
        int id = view.getId();
        if (id == R.id.layout_content) {
            dismiss();
        } else if (id == R.id.layout_root) {
            dismiss();
        }
    }

    /**
     * onItemClick arrives after the dialog has been dismissed, while viewProfile arrives with it
     * still showing.
     */
    public interface MemberInfoListener {
        void onItemClick();

        void viewProfile(UserInfoResponse userInfoResponse);
    }
}
