package drag;

/**
 * Adapter whose items can be reordered by dragging.
 */
public interface ItemMoveAdapter {
    /**
     * Moves the item at fromPosition to toPosition.
     *
     * @return whether the move was made
     */
    boolean onItemMove(int fromPosition, int toPosition);
}
