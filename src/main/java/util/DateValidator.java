package util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

public class DateValidator {

    /**
     * local@domain.tld: a local part of letters, digits and ._%+-, a domain of labels joined by
     * dots, and a top-level label of at least two letters.
     */
    private static final Pattern EMAIL_PATTERN =
            Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL_PATTERN.matcher(email).matches();
    }

    /**
     * Accepts a real calendar date written as year-month-day, e.g. "1990-7-4" or "1990-07-04";
     * "1990-02-30" and "1990-13-01" are rejected.
     */
    public static boolean isValidDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d", Locale.US);
        format.setLenient(false);
        try {
            format.parse(date);
            return date.matches("\\d{4}-\\d{1,2}-\\d{1,2}");
        } catch (ParseException e) {
            return false;
        }
    }
}
