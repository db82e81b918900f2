package com.calnodor.unicorn.common.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same margin, in pixels, on every side of each grid cell.
 */
public class GridMarginDecoration extends RecyclerView.ItemDecoration {
    private final int margin;

    public GridMarginDecoration(Context context, int margin) {
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(margin, margin, margin, margin);
    }
}
