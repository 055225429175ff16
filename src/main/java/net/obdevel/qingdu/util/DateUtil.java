/*
 * Formats and parses dates with SimpleDateFormat patterns, converts Unix seconds and epoch
 * milliseconds, and builds Chinese relative-time labels. A new formatter is built on each call, so
 * no formatter state is shared between calls or threads. formatRelativeTime drives the relative
 * labels: it counts whole minutes and then whole hours between two dates with elapsedUnits, and
 * falls back to absolute patterns for older dates. formatRelativeToNow and formatTimeAgo call it
 * with the current time as the reference.
 */
package net.obdevel.qingdu.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 提供时间格式化 Utils.
 */
public class DateUtil {
    public static String DEFAULT_PATTERN = "yyyy-MM-dd";

    public static final String PATTERN_COMPACT_DATE = "yyyyMMdd";
    public static final String PATTERN_YEAR = "yyyy";
    public static final String PATTERN_MONTH_SLASH = "/MM";
    public static final String PATTERN_DAY = "dd";
    public static final String PATTERN_SLASH_DATE = "yyyy/MM/dd";
    public static final String PATTERN_COMPACT_DATETIME = "yyyyMMddHHmmss";
    public static final String PATTERN_DATETIME = "yyyy-MM-dd HH:mm:ss";
    public static final String PATTERN_DATETIME_MINUTE = "yyyy-MM-dd HH:mm";
    public static final String PATTERN_SHORT_DATETIME = "MM-dd HH:mm";
    public static final String PATTERN_TIME = "HH:mm";
    /**
     * These unit sizes are passed to elapsedUnits as the divisor of a millisecond difference, so
     * the result is a whole count truncated toward zero.
     */
    public static final int MILLIS_PER_MINUTE = 60_000;
    public static final int MILLIS_PER_HOUR = 3_600_000;
    public static final int MILLIS_PER_DAY = 86_400_000;

    /**
     * On ParseException the stack trace is printed and the current time is returned, because date
     * starts out as now.
     */
    public static long parseTimeMillis(String value, String pattern) {
        SimpleDateFormat sf = new SimpleDateFormat(pattern);
        Date date = new Date();
        try {
            date = sf.parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * Behaves like parseTimeMillis, but uses the default pattern of the default locale, so value
     * must match that locale's short date-time form.
     */
    public static long parseDefaultTimeMillis(String value) {
        SimpleDateFormat sf = new SimpleDateFormat();
        Date date = new Date();
        try {
            date = sf.parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    public static long normalizeMillis(long millis, String pattern) {
        SimpleDateFormat sf = new SimpleDateFormat(pattern);
        return new Date(millis).getTime();
    }

    public static Date toDate(long millis) {
        return new Date(millis);
    }

    public static String formatMillis(long millis, String pattern) {
        Date date = new Date(millis);
        SimpleDateFormat sf = new SimpleDateFormat(pattern);
        return sf.format(date);
    }

    public static String formatCurrentTime(String pattern) {
        SimpleDateFormat sf = new SimpleDateFormat(pattern);
        return sf.format(new Date());
    }

    public long now() {
        return System.currentTimeMillis();
    }

    /**
     * seconds is a decimal count of Unix seconds and is multiplied by 1000 before formatting; for
     * example "1500000000" becomes 1500000000000 ms. A non-numeric string throws
     * NumberFormatException from Long.parseLong.
     */
    public static String formatUnixSeconds(String seconds, String pattern) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(Long.parseLong(seconds) * 1_000L);
        SimpleDateFormat sf = new SimpleDateFormat(pattern);
        return sf.format(cal.getTime());
    }

    public static String getWeekdayName(String tm) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy\uf98eMM\u6708dd\u65e5HH\u65f6mm\u5206ss");

        Long.valueOf(tm).longValue();
        int intUnixTime = Integer.parseInt(tm); // 将时间戳(秒)转换成int类型
        String dateStr = sdf.format(new Date(intUnixTime * 1_000L));

        // If parsing fails, day stays 0, no branch below matches, and the method returns null.
        int day = 0;

        try {
            Date date = sdf.parse(dateStr);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            day = cal.get(Calendar.DAY_OF_WEEK); // 获取是星期几

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which is the order of the
        // names below.
        if (day == 1)
            return "星期日";
        else if (day == 2)
            return "星期一";
        else if (day == 3)
            return "星期二";
        else if (day == 4)
            return "星期三";
        else if (day == 5)
            return "星期四";
        else if (day == 6)
            return "星期五";
        else if (day == 7) {
            return "星期六";
        }

        return null;
    }

    public static String formatCurrentDate(String formatStr) {
        SimpleDateFormat f = newFormatter(formatStr);
        Date date = new Date();
        return f.format(date);
    }

    public static String formatDate(Date date, String formatStr) {
        SimpleDateFormat df = newFormatter(formatStr);
        return df.format(date);
    }

    /**
     * Unlike parseTimeMillis, a parse failure here reaches the caller as ParseException.
     */
    public static Date parseDate(String dateStr, String formatStr) throws ParseException {
        SimpleDateFormat df = newFormatter(formatStr);
        return df.parse(dateStr);
    }

    private static SimpleDateFormat newFormatter(String formatStr) {
        SimpleDateFormat df = new SimpleDateFormat(formatStr);
        return df;
    }

    public static long toMillis(Date date) {
        return date.getTime();
    }

    /**
     * The millisecond difference is divided by unitMillis, and the integer division truncates
     * toward zero. For example, 150000 ms with MILLIS_PER_MINUTE gives 2. A before that is later
     * than after gives a negative count.
     */
    public static int elapsedUnits(Date before, Date after, int unitMillis) {
        long beforeMillis = toMillis(before);
        long afterMillis = toMillis(after);
        return (int) ((afterMillis - beforeMillis) / unitMillis);
    }

    /**
     * Checks the shortest range first. For example, 90 minutes is not under 60, so hours are
     * counted next: 90 minutes is 1 hour, giving "1小时前". 30 hours gives "昨天" plus HH:mm. Three
     * days gives MM-dd HH:mm within the same year, and yyyy-MM-dd HH:mm otherwise.
     */
    public static String formatRelativeTime(Date date, Date compareTo) {
        int elapsedMinutes = elapsedUnits(date, compareTo, MILLIS_PER_MINUTE);

        // Zero covers any gap under one minute, because elapsedUnits truncates.
        if (elapsedMinutes == 0)
            return "刚刚";

        if (elapsedMinutes < 60)
            return elapsedMinutes + "分钟前";

        int elapsedHours = elapsedUnits(date, compareTo, MILLIS_PER_HOUR);

        if (elapsedHours < 24)
            return elapsedHours + "小时前";

        // Any gap of 24 to 47 whole hours is labelled "昨天". The count is elapsed hours, not
        // calendar days.
        if (elapsedHours < 48) {
            return "昨天" + formatDate(date, PATTERN_TIME);
        }

        if (isSameYear(date, compareTo))
            return formatDate(date, PATTERN_SHORT_DATETIME);

        return formatDate(date, PATTERN_DATETIME_MINUTE);
    }

    /**
     * Compares only Calendar.YEAR, and both calendars use the default time zone.
     */
    public static boolean isSameYear(Date d1, Date d2) {
        Calendar c = Calendar.getInstance();
        c.setTime(d1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(d2);
        return c.get(Calendar.YEAR) == c2.get(Calendar.YEAR);

    }

    public static String formatRelativeToNow(Date date) {
        return formatRelativeTime(date, new Date());
    }

    /**
     * Prints the relative label of a fixed sample date measured against the current time.
     */
    public static void main(String[] args) throws ParseException {
        String s = "2017-07-05 10:54";
        Date d = parseDate(s, PATTERN_DATETIME_MINUTE);
        System.out.println(formatRelativeToNow(d));
    }

    /**
     * Returns the same label as formatRelativeToNow.
     */
    public static String formatTimeAgo(Date date) {
        Date today = new Date();
        boolean sameYear = isSameYear(date, today);

        return formatRelativeTime(date, new Date());
    }
}
