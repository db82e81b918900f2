/*
 * Adds horizontal edge spacing to a thumbnail strip: the item at adapter position 0 gets a left
 * gap of mSpace. When there are more than 10 thumbnails, the last one gets a right gap. All other
 * items get no offset.
 */
package com.calnodor.unicorn.camera.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VideoThumbSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpace;
    private int mThumbnailsCount;

    public VideoThumbSpacingItemDecoration(int space, int thumbnailsCount) {
        this.mSpace = space;
        this.mThumbnailsCount = thumbnailsCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // Position 0 is checked first, so a one-item strip gets only the left gap. With 11
        // thumbnails, position 10 gets the right gap; with 10 or fewer, no item gets one.
        if (pos == 0) {
            outRect.left = mSpace;
            outRect.right = 0;
        } else if (mThumbnailsCount > 10 &&
                pos == mThumbnailsCount - 1) {
            outRect.left = 0;
            outRect.right = mSpace;
        } else {
            outRect.left = 0;
            outRect.right = 0;
        }
    }
}
