/*
 * Shows a list of IMGEmoji in a RecyclerView, one image per row, and hands the tapped emoji to the
 * EmojiListener given to the constructor. onCreateViewHolder inflates a row, ViewHolder finds its
 * ImageView, and onBindViewHolder fills that image and sets the row's click listener from the list
 * entry.
 */
package com.calnodor.unicorn.camera.image.core.emoji;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calnodor.unicorn.camera.image.core.IMGEmoji;

import datingorhookup.theunicorn.threesomechat.R;

import java.util.ArrayList;
import java.util.List;

public class EmojiViewAdapter extends RecyclerView.Adapter<EmojiViewAdapter.ViewHolder> {
    private EmojiListener mFilterListener;
    private List<IMGEmoji> mEmojiList = new ArrayList<>();

    public EmojiViewAdapter(EmojiListener filterListener, List<IMGEmoji> emojiList) {
        // The caller's list is kept as is, so getItemCount and binding read whatever it holds at
        // the time.
        mEmojiList = emojiList;
        mFilterListener = filterListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final IMGEmoji emoji = mEmojiList.get(position);
        // A null entry sets nothing, leaving the holder's image and click listener as they were.
        if (emoji != null) {

            // The id is used as a drawable resource id; zero or below hides the image instead.
            if (emoji.getEmojiId() > 0) {
                holder.mIMGEmojiView.setVisibility(View.VISIBLE);
                holder.mIMGEmojiView.setImageResource(emoji.getEmojiId());
            } else {
                holder.mIMGEmojiView.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFilterListener.onEmojiSelected(emoji);

                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int pos) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_emoji_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mEmojiList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIMGEmojiView;

        ViewHolder(View itemView) {
            super(itemView);
            mIMGEmojiView = itemView.findViewById(R.id.iv_emoji);
        }
    }
}
