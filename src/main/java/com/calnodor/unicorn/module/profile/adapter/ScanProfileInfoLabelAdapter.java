/*
 * Shows each string in the list as the text of the label view in one item_scan_profile_info_label
 * row, with no other logic per row.
 */
package com.calnodor.unicorn.module.profile.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import datingorhookup.theunicorn.threesomechat.R;

public class ScanProfileInfoLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

	public ScanProfileInfoLabelAdapter() {
		super(R.layout.item_scan_profile_info_label);
	}

	@Override
	protected void convert(@NonNull BaseViewHolder helper, String item) {
		helper.setText(R.id.label, item);
	}
}
