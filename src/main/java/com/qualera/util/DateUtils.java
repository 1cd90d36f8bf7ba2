package com.qualera.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Date text conversions (server times such as "yyyy-MM-dd'T'HH:mm:ss"), player times, calendar
 * day differences and a repeating tick timer.
 */
public class DateUtils {
    private static final String[] SERVER_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    private static final HashMap<String, String> MARKED_DATES = new HashMap<>();

    /** The days ("yyyy-M-d") the calendar marks from now on. */
    public static void markDates(HashMap<String, String> dates) {
        MARKED_DATES.clear();
        MARKED_DATES.putAll(dates);
    }

    public static boolean isMarked(String date) {
        return MARKED_DATES.containsKey(date);
    }

    /** Called on the timer thread on every tick. */
    public interface TickListener {
        void onTick();
    }

    /** Player position in ms as "mm:ss" ("h:mm:ss" from one hour on). */
    public static String formatTime(int millis) {
        int seconds = Math.max(millis, 0) / 1000;
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Re-formats time from pattern fromPattern to toPattern; an empty toPattern means "HH:mm".
     * Text that does not parse is returned as it is ("" for null).
     */
    public static String formatTime(String time, String fromPattern, String toPattern) {
        if (time == null) {
            return "";
        }
        String target = toPattern == null || toPattern.isEmpty() ? "HH:mm" : toPattern;
        try {
            Date date = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(time);
            return new SimpleDateFormat(target, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    public static String formatDate(String time, String fromPattern, String toPattern) {
        return formatTime(time, fromPattern, toPattern);
    }

    public static String convertFormat(String time, String fromPattern, String toPattern) {
        return formatTime(time, fromPattern, toPattern);
    }

    /** A server time of any usual form as "yyyy-MM-dd"; unparsable text comes back unchanged. */
    public static String formatDate(String time) {
        Date date = parse(time);
        return date == null ? (time == null ? "" : time)
                : new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /** Calendar days from "from" to "to" (0 = same day, 1 = the next day, negative = before). */
    public static int daysBetween(Date from, Date to) {
        long start = startOfDay(from);
        long end = startOfDay(to);
        return (int) Math.round((end - start) / (24d * 60 * 60 * 1000));
    }

    public static int compareDays(Date from, Date to) {
        return daysBetween(from, to);
    }

    /** Calls listener every period ms after delay ms, count times in all; cancel the Timer to stop. */
    public static Timer startTimer(long delay, long period, final int count, final TickListener listener) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            private int ticks;

            @Override
            public void run() {
                if (ticks++ >= count) {
                    timer.cancel();
                    return;
                }
                listener.onTick();
            }
        }, delay, period);
        return timer;
    }

    static Date parse(String time) {
        if (time == null) {
            return null;
        }
        for (String pattern : SERVER_PATTERNS) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
