/*
 * RecyclerView adapter that inflates one card layout per row and, when bound, fills both its text
 * and its image from the CardItem at that position. Row 0 shows only the text block and every
 * other row only the picture block, and each row's view tag records which one: 0 for text, 1 for
 * picture.
 */
package com.calnodor.unicorn.module.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import datingorhookup.theunicorn.threesomechat.R;

import contract.CardItem;

import java.util.List;

public class SimpleAdapter extends RecyclerView.Adapter<SimpleAdapter.ItemViewHolder> {
    private Context context;
    private List<CardItem> items;

    public SimpleAdapter(Context context, List<CardItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    @NonNull
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        View layout = LayoutInflater.from(context).inflate(R.layout.item_seeking_item_list, parent, false);
        return new ItemViewHolder(layout);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout textLayout;
        private FrameLayout picLayout;

        private TextView textView;
        private ImageView imageView;

        public ItemViewHolder(View view) {
            super(view);
            textLayout = (LinearLayout) view.findViewById(R.id.layout_text);
            picLayout = (FrameLayout) view.findViewById(R.id.layout_pic);
            textView = (TextView) view.findViewById(R.id.tv_text);
            imageView = (ImageView) view.findViewById(R.id.iv_pic);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        CardItem item = items.get(position);
        // A null entry skips all binding, so a recycled holder keeps whatever it showed before.
        if (item != null) {
            String text = item.getTitle();
            int resId = item.getResId();
            // Both views are filled for every row, even though only one block is visible.
            holder.textView.setText(text);
            holder.imageView.setImageResource(resId);

            if (position == 0) {
                // 显示文字
                holder.textLayout.setVisibility(View.VISIBLE);
                holder.picLayout.setVisibility(View.GONE);
                holder.itemView.setTag(0);
            } else {
                // 显示图片
                holder.textLayout.setVisibility(View.GONE);
                holder.picLayout.setVisibility(View.VISIBLE);
                holder.itemView.setTag(1);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }
}
