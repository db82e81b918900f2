package app.dialog;

/**
 * Called when a dialog's content asks to be closed (for example dragged down).
 */
public interface CloseListener {
    void onClose();
}
