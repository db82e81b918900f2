/*
 * Converts heights between a feet-and-inches string, whole inches and centimetres at 2.54 cm per
 * inch. parseHeightToCm adds feetToInches of the feet part to the inch part, formatHeight treats
 * its input as inches, and every numeric converter returns 0 for zero or negative input.
 */
package util;

import android.text.TextUtils;

public class UnitConverter {
    /**
     * 身高字段转换为英寸
     *
     * @param height 如6'7"
     */
    public static int parseHeightToCm(String height) {
        String replace = height.replace("'", "_").replace("\"", "_");
        if (!TextUtils.isEmpty(replace)) {
            // Both marks become "_", so 6'7" turns into "6_7_". split drops the trailing empty
            // piece, leaving "6" and "7", and the result is feetToInches(6) plus 7. Input with
            // only one number, or with non-digits, returns 0.
            String[] split = replace.split("_");
            if (split.length > 1) {
                String feetStr = split[0];
                String inchStr = split[1];
                try {
                    int feet = Integer.valueOf(feetStr);
                    int inch = Integer.valueOf(inchStr);
                    int inches = DistanceUtils.feetToInches(feet);
                    return inches + inch;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    /**
     * 输出身高
     *
     * @param height 英寸
     * @param unit   1: 英尺英寸, 2: 厘米
     */
    public static String formatHeight(int height, int unit) {
        if (height > 0) {
            // Unit 1 splits inches by integer division, so 77 gives 6'5". Unit 2 truncates, so 77
            // gives "195cm". Any other unit, or a height of zero or less, gives "~~".
            if (unit == 1) {
                // 返回6'5"
                return (height / 12 + "'" + height % 12 + "\"");
            } else if (unit == 2) {
                return inchesToCm(height) + "cm";
            }
        }
        return "~~";
    }

    /**
     * 厘米转换为英寸，四舍五入
     */
    public static int cmToInches(int cm) {
        if (cm > 0) {
            // Rounds to the nearest inch: 180 cm / 2.54 = 70.87, giving 71.
            return Math.round(cm / 2.54f);
        }
        return 0;
    }

    /**
     * 厘米转换为英寸
     */
    public static float cmToInchesExact(float cm) {
        if (cm > 0) {
            return (float) (cm / 2.54f);
        }
        return 0.f;
    }

    /**
     * 厘米转换为英寸，四舍五入取整
     */
    public static int cmToInchesRounded(float cm) {
        if (cm > 0) {
            return Math.round(cm / 2.54f);
        }
        return 0;
    }

    /**
     * 英寸转换为cm，截断取整
     */
    public static int inchesToCm(int inch) {
        if (inch > 0) {
            // The cast truncates, while inchesToCmRounded rounds: 77 inches is 195.58 cm, giving
            // 195 here and 196 there.
            return (int) (inch * 2.54f);
        }
        return 0;
    }

    /**
     * 英寸转换为cm
     */
    public static float inchesToCmExact(float inch) {
        if (inch > 0) {
            return inch * 2.54f;
        }
        return 0.f;
    }

    /**
     * 英寸转换为cm，四舍五入取整
     */
    public static int inchesToCmRounded(float inch) {
        if (inch > 0) {
            return Math.round(inch * 2.54f);
        }
        return 0;
    }
}
