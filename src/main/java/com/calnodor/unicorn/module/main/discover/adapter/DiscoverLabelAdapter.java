/*
 * Shows a list of strings as labels, one per row, by writing each string into the row's label
 * TextView.
 */
package com.calnodor.unicorn.module.main.discover.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import datingorhookup.theunicorn.threesomechat.R;

public class DiscoverLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Inflates the regular label row, while the boolean constructor inflates the big row layout.
     */
    public DiscoverLabelAdapter() {
        super(R.layout.item_discover_label);
    }

    public DiscoverLabelAdapter(boolean big) {
        super(R.layout.item_discover_label_big);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        // BaseQuickAdapter calls this for each row it shows, passing the string at that position.
        helper.setText(R.id.label, item);
    }
}
