package app.dialog;

/**
 * Answer of a two-button dialog: confirm or cancel.
 */
public interface ConfirmListener {
    void onConfirm();

    void onCancel();
}
