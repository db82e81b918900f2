package util;

public class StringUtils {

    /**
     * Removes leading and trailing blanks: whitespace, line breaks and Unicode space characters
     * such as the no-break and ideographic spaces. Null gives "", and "  a b \n" gives "a b".
     */
    public static String trimBlank(String text) {
        if (text == null) {
            return "";
        }
        int start = 0;
        int end = text.length();
        while (start < end && isBlank(text.charAt(start))) {
            start++;
        }
        while (end > start && isBlank(text.charAt(end - 1))) {
            end--;
        }
        return text.substring(start, end);
    }

    private static boolean isBlank(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }
}
