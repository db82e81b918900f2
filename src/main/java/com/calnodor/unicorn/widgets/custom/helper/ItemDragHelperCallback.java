/*
 * Drives drag-only reordering for a RecyclerView through ItemTouchHelper. The layout manager
 * decides the drag directions, swiping stays off, and each move is passed to an ItemMoveAdapter
 * when the adapter is one. Moves between holders of different view types are refused. A
 * DragTouchViewHolder is enlarged when it is picked up and restored in clearView. Long-press start
 * stays off until setLongPressDragEnabled(true) is called, so until then a drag has to be begun
 * through ItemTouchHelper.startDrag.
 */
package com.calnodor.unicorn.widgets.custom.helper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import drag.DragTouchViewHolder;
import drag.ItemMoveAdapter;

public class ItemDragHelperCallback extends ItemTouchHelper.Callback {
    /**
     * ItemTouchHelper reads this through isLongPressDragEnabled; it is false until the setter is
     * called.
     */
    private boolean isLongPressDragEnabled;

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // ItemTouchHelper calls this when it is done with the holder after a drop or cancel, which
        // undoes the enlargeScale applied in onSelectedChanged.
        if (viewHolder instanceof DragTouchViewHolder) {
            DragTouchViewHolder itemTouchHelperViewHolder = (DragTouchViewHolder)viewHolder;
            itemTouchHelperViewHolder.restoreScale();
        }
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Grid and staggered grid layouts allow all four directions; any other layout manager, or
        // none, allows only vertical drags.
        int dragFlags = (layoutManager instanceof GridLayoutManager) ? (ItemTouchHelper.UP
                | ItemTouchHelper.DOWN
                | ItemTouchHelper.LEFT
                | ItemTouchHelper.RIGHT) : (layoutManager instanceof StaggeredGridLayoutManager) ?
                (ItemTouchHelper.UP
                        | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT
                        | ItemTouchHelper.RIGHT) : (ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        int swipeFlags = 0;
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

        // Refusing mixed view types keeps an item from being dropped among holders of a different
        // kind.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        if (recyclerView.getAdapter() instanceof ItemMoveAdapter) {
            ItemMoveAdapter itemMoveAdapter = (ItemMoveAdapter)recyclerView.getAdapter();
            // The adapter's boolean tells ItemTouchHelper whether the move took place.
            return itemMoveAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        }

        // Without an ItemMoveAdapter the move is reported as accepted, although no data is moved.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return isLongPressDragEnabled;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // enlargeScale fires only when a drag begins. The return to idle is handled in clearView
        // through restoreScale.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof DragTouchViewHolder) {
                DragTouchViewHolder itemTouchHelperViewHolder = (DragTouchViewHolder)viewHolder;
                itemTouchHelperViewHolder.enlargeScale();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    public void setLongPressDragEnabled(boolean longPressDragEnabled) {
        isLongPressDragEnabled = longPressDragEnabled;
    }
}
