/*
 * Shows a list of LocationChatBean rows, each with its address text and a check-box image, and
 * tracks which rows are checked through each bean's own check flag. convert paints one row from
 * that flag and from UserSessionStore.isAlwaysAllowed(), which picks between two color and
 * check-box image sets. setChecked and uncheckAll change the flags in the adapter's data list and
 * then ask the RecyclerView to redraw, so the flags in the beans are the only selection state.
 * getUncheckedItems reads the same flags back.
 */
package com.calnodor.unicorn.module.location.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.LocationChatBean;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;

import datingorhookup.theunicorn.threesomechat.R;

import util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class LocationAdapter extends BaseQuickAdapter<LocationChatBean, BaseViewHolder> {
    /**
     * Chooses how setChecked behaves: true makes a tap select exactly one row and clear the rest,
     * false makes a tap toggle only the tapped row.
     */
    private boolean singleSelect = true;

    public LocationAdapter(@Nullable List<LocationChatBean> data) {
        super(R.layout.item_common_list_for_location, data);
    }

    /**
     * Null items are skipped and their row keeps whatever the recycled view last showed. Both the
     * label and the address view are given the bean's address, and the name is read but not shown.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, LocationChatBean item) {
        if (null != item) {
            String address = item.getAddress();
            String name = item.getName();
            boolean isChecked = item.isCheck();
            FontSemiBoldTextView tvLabel = helper.getView(R.id.tv_label);
            ImageView ivCheckMark = helper.getView(R.id.iv_right_check_mark);
            FontSemiBoldTextView tvAddress = helper.getView(R.id.tv_address);
            tvLabel.setText(address);
            tvAddress.setText(address);
            // In both branches the text colors come only from isAlwaysAllowed(), so a checked and
            // an unchecked row share colors. Only the check-box image tells them apart.
            if (isChecked) {
                if (UserSessionStore.isAlwaysAllowed()) {
                    tvLabel.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
                    tvAddress.setTextColor(ResourceUtil.getColorById(R.color.color_333));
                }else {
                    tvLabel.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
                    tvAddress.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
                }

                // The check mark is made visible in both branches, so a recycled row never stays
                // hidden.
                ivCheckMark.setVisibility(View.VISIBLE);
                ivCheckMark.setImageResource(R.drawable.checkbox_s);
            } else {
                if (UserSessionStore.isAlwaysAllowed()) {
                    tvLabel.setTextColor(ResourceUtil.getColorById(R.color.color_f5f));
                    tvAddress.setTextColor(ResourceUtil.getColorById(R.color.color_333));
                }else {
                    tvLabel.setTextColor(ResourceUtil.getColorById(R.color.font_color_primary));
                    tvAddress.setTextColor(ResourceUtil.getColorById(R.color.font_color_gray));
                }

                ivCheckMark.setVisibility(View.VISIBLE);
                // An unchecked row uses checkbox_n_dark when isAlwaysAllowed() is true and
                // checkbox_n otherwise. A checked row always uses checkbox_s.
                if (UserSessionStore.isAlwaysAllowed()) {
                    ivCheckMark.setImageResource(R.drawable.checkbox_n_dark);
                }else {
                    ivCheckMark.setImageResource(R.drawable.checkbox_n);
                }
            }
        }
    }
    /**
     * Builds a new list in adapter order holding every non-null bean whose flag is false. Null
     * entries are dropped, and an empty data list gives an empty result.
     */
    public List<LocationChatBean> getUncheckedItems() {
        List<LocationChatBean> data = getData();
        int size = data.size();
        List<LocationChatBean> uncheckedItems = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            LocationChatBean listBean = data.get(i);
            if (null != listBean && !listBean.isCheck()) {
                uncheckedItems.add(listBean);
            }
        }
        return uncheckedItems;
    }

    /**
     * Clears the flag on every non-null bean, then redraws all rows, because any of them may have
     * been checked.
     */
    public void uncheckAll() {
        List<LocationChatBean> data = getData();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            LocationChatBean listBean = data.get(i);
            if (null != listBean) {
                listBean.setCheck(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A position at or past the end of the list is ignored.
     */
    public void setChecked(int position) {
        List<LocationChatBean> data = getData();
        int size = data.size();
        if (position < size) {
            if (singleSelect) {
                // For example, with three rows and position 1, the flags become false, true,
                // false. A negative position matches no row, so every row is cleared.
                for (int i = 0; i < size; i++) {
                    LocationChatBean listBean = data.get(i);
                    if (null != listBean) {
                        listBean.setCheck(position == i);
                    }
                }
                notifyDataSetChanged();
            } else {
                // The multi-select path indexes the list directly, so the position must not be
                // negative here. Only the tapped row changes, so only that row is redrawn.
                LocationChatBean listBean = data.get(position);
                if (null != listBean) {
                    listBean.setCheck(!listBean.isCheck());
                }
                notifyItemChanged(position);
            }
        }
    }
}
