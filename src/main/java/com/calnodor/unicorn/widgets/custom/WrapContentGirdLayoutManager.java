package com.calnodor.unicorn.widgets.custom;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayoutManager that survives RecyclerView's "Inconsistency detected" crash, which an adapter
 * whose data changed without a matching notify can cause: the layout pass is dropped and the next
 * one catches up.
 */
public class WrapContentGirdLayoutManager extends GridLayoutManager {

    public WrapContentGirdLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("WrapContentGridLM", "layout skipped: " + e.getMessage());
        }
    }
}
