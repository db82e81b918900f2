/*
 * Converts between server date strings, epoch timestamps and display text for ages, dates and
 * relative times. Incoming ISO-style or numeric strings go through toTimestamp or
 * toTimestampSeconds, which strip fractional seconds and parse in GMT. getAge and getAgeFromDate
 * then pass millisecond values to getAgeYears, which compares calendar year, month and day fields.
 * Display methods read localized month, weekday and "ago" strings through ResourceUtil, so the
 * application instance must already exist. getCurrentServerTime combines two timestamps stored in
 * UserSessionStore with the local clock through correctTimestamp.
 */
package util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import datingorhookup.theunicorn.threesomechat.R;

import com.calnodor.unicorn.app.UserSessionStore;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DateUtil {

    /**
     * Returns epoch seconds as a decimal string, or "" when the input is null, empty or
     * unparseable. A string with no '-' that parses as a long is returned as is, with no unit
     * conversion, so "1700000000000" comes back unchanged. Anything else is treated as
     * yyyy-MM-ddTHH:mm:ss with an optional fraction and 'Z'.
     */
    public static String toTimestamp(String dateStr) {

        if (!TextUtils.isEmpty(dateStr)){

            // Date strings always contain '-', so only plain numbers take this path. If the number
            // parse fails, the method falls through to the date parsing below.
            if (!dateStr.contains("-")) {
                try {
                    long lDate = Long.parseLong(dateStr);
                    LogUtil.logDebug("dateToTimestamp", "dateStr:" + dateStr + ",=> " + lDate);
                    return lDate + "";
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // Fractional seconds are dropped because neither pattern below accepts them, and only
            // a trailing 'Z' is kept. For example, "2024-03-10T12:30:45.123Z" becomes
            // "2024-03-10T12:30:45Z".
            if (dateStr.contains(".")){
                String suffix = dateStr.contains("Z") ? "Z" : "";
                String[] s = dateStr.split("[.]");
                if (s != null) {
                    if (s[0] != null) {
                        dateStr = s[0] + suffix;
                    }
                }
            }

            SimpleDateFormat format;
            // 'Z' is matched as a literal character, not as a zone; the GMT setting below is what
            // makes the value read as UTC.
            if (dateStr.contains("Z")){
                format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            }else {
                format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            }
            // Without this the device's default zone would be used, and the result would shift by
            // that zone's offset.
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date d = null;
            try {
                d = format.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (d != null) {
                LogUtil.logDebug("dateToTimestamp", "dateStr:" + dateStr + ",=> " + d.getTime() / 1000L);
                // The millisecond result is divided by 1000 and truncated to whole seconds.
                return d.getTime() / 1000L + "";
            }
        }
        return "";
    }

    // time => timestamp(value = s)
    public static long toTimestampSeconds(String dateStr) {

        // Parses the same way as toTimestamp but returns a long, and 0 on null, empty or
        // unparseable input. Unlike toTimestamp, a plain numeric string is read as milliseconds
        // and divided by 1000, so "1700000000000" gives 1700000000.
        if (!TextUtils.isEmpty(dateStr)){

            if (!dateStr.contains("-")) {
                try {
                    long lDate = Long.parseLong(dateStr);
                    LogUtil.logDebug("dateToTimestamp", "dateStr:" + dateStr + ",=> " + lDate);
                    return lDate / 1000;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            if (dateStr.contains(".")){
                String suffix = dateStr.contains("Z") ? "Z" : "";
                // Keeps only the part before the first '.', plus 'Z' when the original string had
                // one.
                dateStr = dateStr.split("[.]")[0] + suffix;
            }

            SimpleDateFormat format;
            if (dateStr.contains("Z")){
                format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            }else {
                format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            }
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date d = null;
            try {
                d = format.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (d != null) {
                LogUtil.logDebug("dateToTimestamp", "dateStr:" + dateStr + ",=> " + d.getTime() / 1000L);
                return d.getTime() / 1000L;
            }
        }
        return 0;
    }

    /**
     * Converts a birth date string to whole years as of now. toTimestampSeconds gives seconds,
     * which are multiplied back to milliseconds for getAgeYears. An empty or unparseable string
     * yields 0 seconds, so the age is then measured from the epoch start.
     */
    public static int getAge(String timeToTimestamp) {
        int ageYears = getAgeYears(System.currentTimeMillis(), DateUtil.toTimestampSeconds(timeToTimestamp) * 1000L);
        LogUtil.logMessage("[Date]Age="+ageYears);
        return ageYears;
    }

    /**
     * Formats milliseconds in the device's default time zone as "<month> <day>, <year>" with a
     * localized month name. Calendar.MONTH is zero-based, hence the +1 in each comparison. For 5
     * March 2024 the result is the march string followed by " 5, 2024".
     */
    public static String formatMonthDayYear(long timeMs) {
        Date date = new Date(timeMs);

        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        String monthStr = "";
        if ((month + 1) == 1) monthStr = ResourceUtil.getStringById(R.string.january);
        else if ((month + 1) == 2){
            monthStr = ResourceUtil.getStringById(R.string.february);
        }else if ((month+1) == 3){
            monthStr = ResourceUtil.getStringById(R.string.march);
        }else if ((month+1) == 4){
            monthStr = ResourceUtil.getStringById(R.string.april);
        }else if ((month+1) == 5){
            monthStr = ResourceUtil.getStringById(R.string.may);
        }else if ((month+1) == 6){
            monthStr = ResourceUtil.getStringById(R.string.june);
        }else if ((month+1) == 7){
            monthStr = ResourceUtil.getStringById(R.string.july);
        }else if ((month+1) == 8){
            monthStr = ResourceUtil.getStringById(R.string.august);
        }else if ((month+1) == 9){
            monthStr = ResourceUtil.getStringById(R.string.september);
        }else if ((month+1) == 10){
            monthStr = ResourceUtil.getStringById(R.string.october);
        }else if ((month+1) == 11){
            monthStr = ResourceUtil.getStringById(R.string.november);
        }else if ((month+1) == 12){
            monthStr = ResourceUtil.getStringById(R.string.december);
        }
        return monthStr + " " + day +", " + year;
    }

    /**
     * Counts completed years from startMillis to endMillis using calendar fields in the default
     * time zone, and never returns less than 0. For start 20 May 2000 and end 10 March 2024, the
     * day difference of -10 sets factor to -1. The month difference 2 - 4 = -2 plus -1 is
     * negative, so factor stays -1 and the age is 24 - 1 = 23.
     */
    public static int getAgeYears(long endMillis, long startMillis) {
        Calendar endCal = Calendar.getInstance();
        endCal.setTimeInMillis(endMillis);
        int endYear = endCal.get(Calendar.YEAR);
        int endMonth = endCal.get(Calendar.MONTH);
        int endDay = endCal.get(Calendar.DAY_OF_MONTH);

        Calendar startCal = Calendar.getInstance();
        startCal.setTimeInMillis(startMillis);
        int startYear = startCal.get(Calendar.YEAR);
        int startMonth = startCal.get(Calendar.MONTH);
        int startDay = startCal.get(Calendar.DAY_OF_MONTH);

        int age = 0;
        int factor = 0;
        // Get difference between days
        int days_diff = endDay - startDay;
        if (days_diff < 0) {
            // Uh-oh. Subtraction gave negative.
            // Let's see how many days in the end month
            int days_in_start_month = getDaysInMonth(endYear, endMonth);
            // Decrement age factor
            factor = -1;
        }

        // Get difference between months
        int months_diff = endMonth - startMonth;
        // A later month with an earlier day, such as month difference 1 with factor -1, sums to 0
        // and clears the factor, so the year counts. The same month with an earlier day sums to
        // -1, so the year does not count.
        if (months_diff + factor < 0) {
            factor = -1;
        } else {
            factor = 0;
        }

        // Get difference between years
        int year_diff = endYear - startYear;
        age = year_diff + factor;
        // A start time after the end gives a negative difference, which is clamped to 0.
        return age >= 0 ? age : 0;
    }

    /**
     * Parses a "yyyy-MM-dd" birth date in the default time zone and returns completed years as of
     * now; empty input or a failed parse gives 0. DateFormat.parse reads only a leading match, so
     * "2000-05-20T00:00:00Z" parses as 20 May 2000.
     */
    public static int getAgeFromDate(String date) {
        if (TextUtils.isEmpty(date)) return 0;
        try {
            Date dDate = DateUtil.parseDateOnly(date);
            int ageYears = getAgeYears(System.currentTimeMillis(), dDate.getTime());
            return ageYears;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Takes a one-based month and converts it to Calendar's zero-based field, then rolls the first
     * of that month back one day. roll wraps within the month without changing it, so it lands on
     * the last day; getDaysInMonth(2024, 2) returns 29.
     */
    public static int getDaysInMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month-1);
        cal.set(Calendar.DAY_OF_MONTH, 1); // Always set the first, since some months have 30 days, etc.

        cal.roll(Calendar.DATE, -1);
        return cal.get(Calendar.DATE);
    }

    /**
     * Estimates the server's current time from the last stored server timestamp and the local time
     * recorded with it. correctTimestamp treats both stored values as seconds.
     */
    public static long getCurrentServerTime() {
        long lastServerTimestamp = UserSessionStore.getLastServerTimestamp();
        long correctTimestamp = correctTimestamp(lastServerTimestamp, UserSessionStore.getLastSystemTimestamp());
        return correctTimestamp;
    }

    /*
     * formate time ago
     */
    public static String getTimeAgo(long time) {
        // time is epoch milliseconds. The gap to now selects the largest unit whose threshold it
        // strictly exceeds, and a whole count of that unit is returned, with the singular string
        // when the count is 1. A time in the future gives a negative gap and falls through to the
        // just-now string.
        long now = System.currentTimeMillis();
        long diff = now - time;
        LogUtil.logDebug("okhttp","diff="+ diff);
        // base y
        if(diff > 32140800000l){
            long years = diff / 32140800000l;
            if (years == 1) {
                return ResourceUtil.getFormattedString(R.string.common_zero_or_one_year_ago, "" + years);
            } else {
                return ResourceUtil.getFormattedString(R.string.common_multiple_years_ago, "" + years);
            }
        }
        // base M
        else if(diff > 2678400000l){
            long month = diff / 2678400000l;
            if (month == 1) {
                return ResourceUtil.getFormattedString(R.string.common_zero_or_one_month_ago, "" + month);
            } else {
                return ResourceUtil.getFormattedString(R.string.common_multiple_months_ago, "" + month);
            }
        }
        // base d
        else if(diff > 86400000){
            long days = diff/86400000;
            if (days == 1) {
                return ResourceUtil.getFormattedString(R.string.common_zero_or_one_day_ago, "" + days);
            } else {
                return ResourceUtil.getFormattedString(R.string.common_multiple_days_ago, "" + days);
            }
        }
        // base H
        else if(diff > 3600000){
            long hours = diff/3600000;
            if (hours == 1) {
                return ResourceUtil.getFormattedString(R.string.common_zero_or_one_hour_ago, "" + hours);
            } else {
                return ResourceUtil.getFormattedString(R.string.common_multiple_hours_ago, "" + hours);
            }
        }
        // base m
        else if(diff > 60000){
            long minute = diff / 60000;
            if (minute == 1) {
                return ResourceUtil.getFormattedString(R.string.common_zero_or_one_minute_ago, "" + minute);
            }
            else {
                return ResourceUtil.getFormattedString(R.string.common_multiple_minutes_ago, "" + minute);
            }
        }
        // base s
        else if (diff<60000&&diff>1000){
            int mseconds = Math.round(diff / 1000);
            if (mseconds == 1) {
                return ResourceUtil.getFormattedString(R.string.common_zero_or_one_second_ago, "" + mseconds);
            } else {
                return ResourceUtil.getFormattedString(R.string.common_multiple_seconds_ago, "" + mseconds);
            }
        }
        // default
        else {
            return ResourceUtil.getStringById(R.string.common_just_now);
        }
    }

    /**
     * Labels a millisecond time relative to today in the default time zone. A different year or
     * month gives the locale's short date and time, and the same day gives the today string. One
     * day earlier gives yesterday, earlier days in the same month fewer than 7 days back give the
     * weekday name, and anything further back gives the short date and time. With now on 10 March
     * and a time on Friday 8 March, dist is 2 and the Friday string is returned.
     */
    public static String formatRelativeTime(long timeMs){
        Calendar nowCal = Calendar.getInstance();
        long nowMs = System.currentTimeMillis();
        nowCal.setTimeInMillis(nowMs);
        int yearNow = nowCal.get(Calendar.YEAR);
        int monthNow = nowCal.get(Calendar.MONTH)+1;
        int dayNow = nowCal.get(Calendar.DAY_OF_MONTH);

        Calendar tmCal = Calendar.getInstance();
        tmCal.setTimeInMillis(timeMs);
        int year = tmCal.get(Calendar.YEAR);
        int month = tmCal.get(Calendar.MONTH)+1;
        int day = tmCal.get(Calendar.DAY_OF_MONTH);
        int dayWeek = tmCal.get(Calendar.DAY_OF_WEEK);

        String monthStr = "";
        switch (month){
            case 1:
                monthStr = ResourceUtil.getStringById(R.string.january);
                break;
            case 2:
                monthStr = ResourceUtil.getStringById(R.string.february);
                break;
            case 3:
                monthStr = ResourceUtil.getStringById(R.string.march);
                break;
            case 4:
                monthStr = ResourceUtil.getStringById(R.string.april);
                break;
            case 5:
                monthStr = ResourceUtil.getStringById(R.string.may);
                break;
            case 6:
                monthStr = ResourceUtil.getStringById(R.string.june);
                break;
            case 7:
                monthStr = ResourceUtil.getStringById(R.string.july);
                break;
            case 8:
                monthStr = ResourceUtil.getStringById(R.string.august);
                break;
            case 9:
                monthStr = ResourceUtil.getStringById(R.string.september);
                break;
            case 10:
                monthStr = ResourceUtil.getStringById(R.string.october);
                break;
            case 11:
                monthStr = ResourceUtil.getStringById(R.string.november);
                break;
            case 12:
                monthStr = ResourceUtil.getStringById(R.string.december);
                break;
            default:
                break;
        }

        Date date = new Date(timeMs);
        // Uses the locale's SHORT date and SHORT time style; this is the result for other months
        // or years and for days seven or more days back.
        String timeStr = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault()).format(date);

        //this year
        if (yearNow != year){
            return timeStr;
        }

        //this month
        if (monthNow != month){
            return timeStr;
        }

        String wd = ResourceUtil.getStringById(R.string.sunday);
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
        switch (dayWeek){
            case 1:
                wd = ResourceUtil.getStringById(R.string.sunday);
                break;
            case 2:
                wd = ResourceUtil.getStringById(R.string.monday);
                break;
            case 3:
                wd = ResourceUtil.getStringById(R.string.tuesday);
                break;
            case 4:
                wd = ResourceUtil.getStringById(R.string.wednesday);
                break;
            case 5:
                wd = ResourceUtil.getStringById(R.string.thursday);
                break;
            case 6:
                wd = ResourceUtil.getStringById(R.string.friday);
                break;
            case 7:
                wd = ResourceUtil.getStringById(R.string.saturday);
                break;
            default:
                break;
        }

        //today
        if (dayNow != day){
            int dist = dayNow - day;
            if (dist == 1){
                return ResourceUtil.getStringById(R.string.common_yesterday);
            }else if (dist < 7){
                return wd;
            }else {
                return timeStr;
            }
        }else {
            return ResourceUtil.getStringById(R.string.common_today);
        }
    }

    /**
     * parse date string to Date object.
     * @param date source date string
     * @param format date format
     * @return the parsed date, or null if it could not be parsed
     */
    public static Date parseDate(String date, String format) {
        // parse the string to Date object
        if (date == null || date.length() == 0) return null;
        SimpleDateFormat formatter;
        Date tempDate = null;
        // A null or empty format falls back to "yyyy-MM-dd HH:mm:ss", using the default locale and
        // time zone. An invalid pattern throws from the constructor, outside the try below, so
        // only parse failures become null.
        if (format != null && format.length() != 0) {
            formatter = new SimpleDateFormat(format);
        } else {
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
        try {
            tempDate = formatter.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempDate;
    }

    /**
     * utc time
     */
    public static String formatUtcTime(long utcSeconds, String country) {
        // Formats epoch seconds as yyyy-MM-ddTHH:mm:ss followed by a literal 'Z', whatever zone is
        // set. country is used as a time zone ID, and TimeZone.getTimeZone falls back to GMT for
        // IDs it does not recognise.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        if (!TextUtils.isEmpty(country)) {
            dateFormat.setTimeZone(TimeZone.getTimeZone(country));
        } else {
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        }
        // Seconds are converted to milliseconds; format accepts the boxed long as a Number.
        String time = dateFormat.format(utcSeconds * 1000);
        return time;
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd in the device's default time zone.
     */
    public static String formatDay(long timestamp) {
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        String date = dateFormat.format(timestamp);
        return date;
    }

    /**
     * Adds the local time elapsed since serviceTimestamp to serverTimestamp, all in seconds. With
     * server 1000, recorded local time 900 and local now 960, the result is 1060. A change to the
     * local clock between the two readings shifts the result by the same amount.
     */
    public static long correctTimestamp(long serverTimestamp, long serviceTimestamp) {
        long localTime = System.currentTimeMillis() / 1000;
        return serverTimestamp + (localTime - serviceTimestamp);
    }

    /**
     * True only for this exact sentinel string. null, or the same instant written differently (for
     * example with a fraction), gives false.
     */
    public static boolean isDefaultDate(String birthDate){
        String d = "1000-01-01T00:00:00Z";
        if (d.equals(birthDate)) return true;
        return false;
    }

    private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Used by parseDateOnly. It parses in the default time zone and is lenient by default, so
     * out-of-range fields roll over; "2000-13-01" reads as 1 January 2001.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss");



    /**
     * Throws ParseException when the string does not begin with a yyyy-MM-dd date; getAgeFromDate
     * catches it.
     */
    public static Date parseDateOnly(String dateString) throws ParseException {
        return DATE_FORMAT.parse(dateString);
    }
}
