/*
 * Fills a RecyclerView with one cell per emoji in the given list. Each new cell inflates the emoji
 * layout and gets the same padding on every side. Binding shows the emoji's drawable and sets a
 * click handler that passes that emoji to the listener given through setOnEmojiListener.
 */
package com.calnodor.unicorn.camera.adapter;

import android.content.Context;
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

/**
 * Grid of the emoji stickers in the photo editor's panel; a tap hands the emoji to the listener.
 */
public class EmojiGridAdapter extends RecyclerView.Adapter<EmojiGridAdapter.EmojiHolder> {

    /**
     * Receives the emoji of the tapped cell; a cell whose emoji is null never calls it.
     */
    public interface OnEmojiListener {
        void onEmojiClick(IMGEmoji emoji);
    }

    private final Context context;
    private final List<IMGEmoji> emojiList;
    private final int padding;
    private OnEmojiListener onEmojiListener;

    /**
     * @param padding padding in pixels around each emoji
     */
    public EmojiGridAdapter(Context context, List<IMGEmoji> emojiList, int padding) {
        this.context = context;
        // A null list becomes an empty one, so counting and binding never meet null.
        this.emojiList = emojiList != null ? emojiList : new ArrayList<IMGEmoji>();
        this.padding = padding;
    }

    public void setOnEmojiListener(OnEmojiListener listener) {
        this.onEmojiListener = listener;
    }

    @NonNull
    @Override
    public EmojiHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.image_emoji_view, parent, false);
        // This replaces whatever padding the layout file set, on all four sides.
        view.setPadding(padding, padding, padding, padding);
        return new EmojiHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EmojiHolder holder, int position) {
        final IMGEmoji emoji = emojiList.get(position);
        // A null emoji or a resource id of zero or below hides the image, but the cell keeps its
        // space so the other cells stay in place.
        if (emoji != null && emoji.getEmojiId() > 0) {
            holder.emojiView.setVisibility(View.VISIBLE);
            holder.emojiView.setImageResource(emoji.getEmojiId());
        } else {
            holder.emojiView.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after binding still
                // gets the tap.
                if (emoji != null && onEmojiListener != null) {
                    onEmojiListener.onEmojiClick(emoji);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return emojiList.size();
    }

    static class EmojiHolder extends RecyclerView.ViewHolder {
        final ImageView emojiView;

        EmojiHolder(View itemView) {
            super(itemView);
            emojiView = itemView.findViewById(R.id.iv_emoji);
        }
    }
}
