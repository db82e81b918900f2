/*
 * Paints a TextView's text with a horizontal two-color gradient spanning the width of its current
 * text.
 */
package util;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

public class TextGradientUtil {

    public static void applyGradient(TextView view, int gradientStartColor, int gradientEndColor) {

        String targetString = view.getText().toString();

        // The width is measured once, from the text present now. Text set later keeps this
        // gradient, and CLAMP repeats the end color past that width.
        float width = view.getPaint().measureText(targetString);
        LinearGradient linearGradient = new LinearGradient(0, 0, width, 0, gradientStartColor, gradientEndColor,
                Shader.TileMode.CLAMP);
        view.getPaint().setShader(linearGradient);
        // Requests a redraw so the new shader becomes visible.
        view.invalidate();
    }

}
