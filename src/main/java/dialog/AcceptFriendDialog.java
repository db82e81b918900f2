package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import datingorhookup.theunicorn.threesomechat.R;

/**
 * Sheet that shows a friend request received from the viewed user (its title and message) with
 * an optional reply note and an accept button. Closing it in any way ends in dismiss, which
 * reports onDismiss to the listener.
 */
public class AcceptFriendDialog extends Dialog implements View.OnClickListener {

    private AcceptFriendListener listener;
    private Handler handler = new Handler();
    private TextView titleText;
    private TextView messageText;
    private EditText noteEdit;

    public AcceptFriendDialog(Context context, AcceptFriendListener listener) {
        super(context, R.style.FullScreenDialogMaterial);
        setContentView(R.layout.dialog_accept_friend);
        titleText = findViewById(R.id.tv_accept_title);
        messageText = findViewById(R.id.tv_accept_msg);
        noteEdit = findViewById(R.id.et_note);
        findViewById(R.id.tv_accept_friend).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        this.listener = listener;
        setCanceledOnTouchOutside(false);
    }

    /**
     * An empty message hides its line; the title always shows.
     */
    public void setRequest(String title, String message) {
        titleText.setText(title);
        messageText.setText(message);
        messageText.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public String getNoteText() {
        return noteEdit.getText().toString();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_accept_friend) {
            // The sheet stays open until the AcceptFriendEvent closes it.
            if (listener != null) {
                listener.onAccept();
            }
        } else if (id == R.id.iv_close) {
            hideSheet();
        }
    }

    /**
     * Hides the sheet; the dialog is dismissed with it.
     */
    public void hideSheet() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Closes the dialog at once; after hideSheet it does nothing more.
     */
    public void closeDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Drops pending callbacks; call it only when the dialog is not shown again.
     */
    public void releaseHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public interface AcceptFriendListener {
        void onAccept();

        void onDismiss();
    }
}
