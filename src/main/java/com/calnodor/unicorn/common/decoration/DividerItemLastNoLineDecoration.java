/*
 * Changes only which items get a divider; the parent class still works out the offsets and draws
 * the lines, asking hasDivider about each child.
 */
package com.calnodor.unicorn.common.decoration;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Like {@link DividerItemDecoration}, but the last item gets no line.
 */
public class DividerItemLastNoLineDecoration extends DividerItemDecoration {

    public DividerItemLastNoLineDecoration(Context context, int orientation, int dividerSize, int colorRes) {
        super(context, orientation, dividerSize, colorRes);
    }

    @Override
    protected boolean hasDivider(int position, int itemCount) {
        // With itemCount 5, positions 0 to 3 get a line and position 4 does not; with 0 or 1 items
        // no position passes.
        return position != RecyclerView.NO_POSITION && position < itemCount - 1;
    }
}
