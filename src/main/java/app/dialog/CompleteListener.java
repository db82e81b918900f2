package app.dialog;

/**
 * Called once a pending step (a dialog, a presenter's preparation) has finished.
 */
public interface CompleteListener {
    void onComplete();
}
