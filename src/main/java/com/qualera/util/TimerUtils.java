package com.qualera.util;

import java.util.Timer;

/**
 * Repeating timers (SMS-code countdowns, player progress) and the date texts their screens show.
 */
public class TimerUtils {

    /** Called on the timer thread on every tick. */
    public interface TimerCallback {
        void onTick();
    }

    /**
     * Calls callback every period ms after delay ms until the Timer is cancelled. count is the
     * caller's countdown, which its own handler ends (it shows count down to 0, then cancels).
     */
    public static Timer schedule(long delay, long period, int count, final TimerCallback callback) {
        return DateUtils.startTimer(delay, period, Integer.MAX_VALUE, callback::onTick);
    }

    public static String formatTime(int millis) {
        return DateUtils.formatTime(millis);
    }

    public static String formatDate(String time) {
        return DateUtils.formatDate(time);
    }

    public static String convertFormat(String time, String fromPattern, String toPattern) {
        return DateUtils.formatTime(time, fromPattern, toPattern);
    }
}
