package date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Chat message times, all in epoch milliseconds and the device's time zone.
 */
public class DateUtils {

    /**
     * Messages sent less than a minute apart count as one run.
     */
    private static final long CLOSE_IN_TIME_MS = 60 * 1000L;

    public static boolean isSameDay(long timeMs1, long timeMs2) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(timeMs1);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(timeMs2);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isCloseInTime(long timeMs1, long timeMs2) {
        return Math.abs(timeMs2 - timeMs1) < CLOSE_IN_TIME_MS;
    }

    /**
     * Clock time of the message, e.g. "9:05 PM".
     */
    public static String formatTime(long timeMs) {
        return new SimpleDateFormat("h:mm a", Locale.getDefault()).format(new Date(timeMs));
    }
}
