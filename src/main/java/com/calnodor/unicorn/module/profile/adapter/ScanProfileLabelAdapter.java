/*
 * Puts each string from the adapter's list into the label view of one item_scan_profile_label row,
 * with nothing else bound per row.
 */
package com.calnodor.unicorn.module.profile.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import datingorhookup.theunicorn.threesomechat.R;

public class ScanProfileLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

	public ScanProfileLabelAdapter() {
		super(R.layout.item_scan_profile_label);
	}

	@Override
	protected void convert(@NonNull BaseViewHolder helper, String item) {
		helper.setText(R.id.label, item);
	}
}
