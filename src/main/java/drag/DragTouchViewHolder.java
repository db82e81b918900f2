package drag;

/**
 * View holder that shows when it is picked up for a drag and when it is let go.
 */
public interface DragTouchViewHolder {
    /** The item was picked up: show it raised. */
    void enlargeScale();

    /** The item was let go: back to normal size. */
    void restoreScale();
}
