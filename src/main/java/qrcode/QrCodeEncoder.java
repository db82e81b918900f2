package qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws QR codes with ZXing.
 */
public class QrCodeEncoder {

    /**
     * A square QR code bitmap of size pixels.
     *
     * @param charset         character set of content, e.g. "UTF-8"; empty leaves ZXing's default
     * @param errorCorrection "L", "M", "Q" or "H"; empty leaves ZXing's default
     * @param margin          quiet zone in modules, e.g. "0"; empty leaves ZXing's default
     * @param darkBitmap      when given, dark modules take this image's pixels (scaled to size)
     *                        instead of darkColor
     * @param logoBitmap      when given, drawn in the centre at logoPercent (0..1) of the width
     * @return null when content is empty or cannot be encoded
     */
    public static Bitmap createQrCodeBitmap(String content, int size, String charset, String errorCorrection,
                                            String margin, int darkColor, int lightColor,
                                            Bitmap logoBitmap, Bitmap darkBitmap, float logoPercent) {
        if (TextUtils.isEmpty(content) || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        if (!TextUtils.isEmpty(charset)) {
            hints.put(EncodeHintType.CHARACTER_SET, charset);
        }
        if (!TextUtils.isEmpty(errorCorrection)) {
            hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
        }
        if (!TextUtils.isEmpty(margin)) {
            hints.put(EncodeHintType.MARGIN, margin);
        }
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        Bitmap scaledDark = darkBitmap == null ? null : Bitmap.createScaledBitmap(darkBitmap, size, size, false);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * size + x] = scaledDark != null ? scaledDark.getPixel(x, y) : darkColor;
                } else {
                    pixels[y * size + x] = lightColor;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        if (logoBitmap != null && logoPercent > 0 && logoPercent < 1) {
            addLogo(bitmap, logoBitmap, logoPercent);
        }
        return bitmap;
    }

    private static void addLogo(Bitmap qr, Bitmap logo, float logoPercent) {
        int logoSize = (int) (qr.getWidth() * logoPercent);
        if (logoSize <= 0) {
            return;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(logo, logoSize, logoSize, true);
        Canvas canvas = new Canvas(qr);
        float offset = (qr.getWidth() - logoSize) / 2f;
        canvas.drawBitmap(scaled, offset, offset, null);
    }
}
