/*
 * Formats dates and compares calendar days, all in the device's default time zone and locale.
 */
package app.util;

import android.text.TextUtils;
import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateHelper implements ads.util.DateHelper {

    @Override
    public String getDefaultFormat() {
        // Returns today with dashes as yyyy-MM-dd, while formatDate uses the compact yyyyMMdd
        // form.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        return dateFormat.format(new Date());
    }

    @Override
    public String formatDate(Date date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        return dateFormat.format(date);
    }

    @Override
    public boolean isToday(long ts) {
        // Compares only year, month and day of month, so 23:59 yesterday and 00:01 today are
        // different days.
        Time today = new Time();
        today.setToNow();
        Time other = new Time();
        other.set(ts);
        return other.year == today.year && other.month == today.month && other.monthDay == today.monthDay;
    }

    @Override
    public boolean isValidDate(String yyyy_MM_dd) {
        // True only when the argument equals today's date written as yyyyMMdd with no separators.
        String today = formatDate(new Date());
        return !TextUtils.isEmpty(today) && today.equals(yyyy_MM_dd);
    }
}
