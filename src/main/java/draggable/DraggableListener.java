package draggable;

/**
 * Callbacks of a view that can be dragged down to dismiss the screen it holds.
 */
public interface DraggableListener {
    /** A drag has started. */
    void onDragStart();

    /** The drag ended without dismissing; the view is moving back. */
    void onDragRelease();

    /**
     * The view moved while being dragged or settling.
     *
     * @param top how far, in pixels, the view now sits below its resting place
     */
    void onDragOffset(int top);

    /** The view has left the screen; the host should close. */
    void onDragDismiss();

    /** Return true to keep the view from being dragged at all. */
    boolean shouldBlockDrag();
}
