/*
 * Shows a full-screen, cancelable tips popup with a title, body text, an optional image, optional
 * secondary text and two buttons. The constructor inflates and binds the views, forwards both
 * button taps to the listener, and applies window flags with a fade animation. Setters fill in
 * text afterwards; those for the optional parts also make their view visible. Neither button
 * handler dismisses the dialog itself.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;

import datingorhookup.theunicorn.threesomechat.R;

public class TipsDialog extends Dialog {

    private FontBoldTextView titleText;
    private FontBoldTextView gotButton;
    private FontRegularTextView contentText;
    private FontRegularTextView smallContentText;
    private FontBoldTextView termsButton;
    private ImageView titleImage;

    /**
     * May be null; both click handlers check it first and otherwise do nothing.
     */
    private TipsDialogListener listener;
    private Context context;

    public TipsDialog(Context context, TipsDialogListener callback) {
        super(context, R.style.FullScreenDialogMaterial);
        setContentView(R.layout.layout_tips_dialog);
        titleImage = findViewById(R.id.tip_dialog_title_img);
        titleText = findViewById(R.id.tip_dialog_title);
        contentText = findViewById(R.id.tip_dialog_content);
        smallContentText = findViewById(R.id.tip_dialog_small_content);
        gotButton = findViewById(R.id.tip_dialog_got);
        termsButton = findViewById(R.id.tip_dialog_term_of_use);
        this.listener = callback;
        gotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onGotClick();
                }
            }
        });
        termsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    // The terms button reports through the listener's cancel method, and the
                    // dialog itself stays open.
                    listener.cancel();
                }
            }
        });
        this.context = context;
        setupWindow();
    }

    private void setupWindow() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Same full-screen window setup as TakeGiftDialog, but with a lighter 0.2 dim and a fade
        // animation.
        int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(visibility);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.dimAmount = 0.2f;

        window.setNavigationBarColor(Color.TRANSPARENT);
        window.setType(1000);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.fade_in_out);
        this.onWindowAttributesChanged(layoutParams);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // Unlike TakeGiftDialog, back presses and outside touches close this dialog, and that path
        // calls no listener method.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void setGotText(String text) {
        // Null checks skip the update when the view is absent; setting the text also forces the
        // button visible.
        if (null != gotButton) {
            gotButton.setText(text);
            gotButton.setVisibility(View.VISIBLE);
        }
    }

    public void setContent(String text) {
        // Only the text changes; visibility stays as the layout defines it.
        if (null != contentText) {
            contentText.setText(text);
        }
    }

    public void setTitleImage(int image) {
        if (null != titleImage) {
            titleImage.setVisibility(View.VISIBLE);
            titleImage.setImageResource(image);
        }
    }

    public void setSmallContent(String text) {
        if (null != smallContentText) {
            smallContentText.setText(text);
            smallContentText.setVisibility(View.VISIBLE);
        }
    }

    public void setTermsText(String text) {
        if (null != termsButton) {
            termsButton.setText(text);
            termsButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes a String, so it overloads Dialog's setTitle(CharSequence) instead of overriding it; a
     * call with a String sets this text view, not the window title.
     */
    public void setTitle(String text) {
        if (null != titleText) {
            titleText.setText(text);
        }
    }

    @Override
    public void dismiss() {
        // Adds nothing to the base dismiss, so closing the dialog triggers no listener callback.
        super.dismiss();
    }

    public interface TipsDialogListener {
        void onGotClick();
        void cancel();
    }
}
