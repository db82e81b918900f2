/*
 * Binds each profile label bean to a row of item_profile_label, showing the bean's value as the
 * text and showing its icon only when the bean carries a nonzero icon resource id.
 */
package com.calnodor.unicorn.module.profile.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnodor.unicorn.entity.common.ProfileItemLabelBean;

import datingorhookup.theunicorn.threesomechat.R;

public class ProfileTagAdapter extends BaseQuickAdapter<ProfileItemLabelBean, BaseViewHolder> {

	public ProfileTagAdapter() {
		super(R.layout.item_profile_label);
	}

	@Override
	protected void convert(@NonNull BaseViewHolder helper, ProfileItemLabelBean item) {
        helper.setText(R.id.label, item.getValue());
		ImageView ivIcon = helper.getView(R.id.iv_icon);
		// Hide the icon when the label has none
		if (item.getIcon() == 0) {
			ivIcon.setVisibility(View.GONE);
		} else {
			// Visibility is set on both branches because recycled rows can arrive in whatever
			// state the previous item left them.
			ivIcon.setVisibility(View.VISIBLE);
			ivIcon.setImageResource(item.getIcon());
		}
    }
}
