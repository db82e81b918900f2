/*
 * Fills each item_photo_ban row with one image from a MediaBean, loading it into item_img through
 * ImageLoader with the adapter's context and null final arguments.
 */
package com.calnodor.unicorn.module.me.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnodor.unicorn.entity.common.MediaBean;

import datingorhookup.theunicorn.threesomechat.R;

import app.image.ImageLoader;

import java.util.List;

public class PhotoBanAdapter extends BaseQuickAdapter<MediaBean, BaseViewHolder> {

    public PhotoBanAdapter(List<MediaBean> data) {
        super(R.layout.item_photo_ban, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MediaBean item) {
        ImageView image = helper.getView(R.id.item_img);
        String url;
        // Video items show their thumbnail URL; every other item shows its display URL.
        if (item.isVideo()) {
            url = item.getThumbnailUrl();
        } else {
            url = item.getDisplayUrl();
        }
        ImageLoader.loadImageFromUrl(mContext, url, image, null, null);
    }
}
