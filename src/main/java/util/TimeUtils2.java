package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Two independent ways of reading the current UTC time in milliseconds, logged side by side at
 * start-up to spot a misconfigured device clock or time zone.
 */
public class TimeUtils2 {

    /**
     * Local calendar time with the zone and daylight-saving offsets taken off.
     */
    public static long getUtcTime() {
        Calendar calendar = Calendar.getInstance();
        int zoneOffset = calendar.get(Calendar.ZONE_OFFSET);
        int dstOffset = calendar.get(Calendar.DST_OFFSET);
        calendar.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset));
        return calendar.getTimeInMillis();
    }

    /**
     * The current time written out in UTC and read back as if it were local time.
     */
    public static long getUtcTimeAlternative() {
        String pattern = "yyyy-MM-dd HH:mm:ss.SSS";
        SimpleDateFormat utcFormat = new SimpleDateFormat(pattern, Locale.US);
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat localFormat = new SimpleDateFormat(pattern, Locale.US);
        try {
            return localFormat.parse(utcFormat.format(new Date())).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }
}
