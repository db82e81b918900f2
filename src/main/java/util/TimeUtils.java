package util;

import java.util.Locale;

public class TimeUtils {

    /**
     * Formats a number of seconds as hours, minutes and seconds, e.g. 90 gives "00:01:30" and
     * 93784 gives "26:03:04". Negative values count as 0.
     */
    public static String formatDuration(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
    }
}
