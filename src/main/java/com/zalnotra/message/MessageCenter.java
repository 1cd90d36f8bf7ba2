package com.zalnotra.message;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the classroom screens that are open, so that room-wide events (a phone call) reach each
 * of them. Screens are held weakly and drop out once finished.
 */
public class MessageCenter {
    private static final MessageCenter INSTANCE = new MessageCenter();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static MessageCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    /** The classroom screens still open, oldest first. */
    synchronized List<Activity> openActivities() {
        List<Activity> open = new ArrayList<>();
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (activity == null || activity.isFinishing()) {
                activities.remove(i);
            } else {
                open.add(0, activity);
            }
        }
        return open;
    }
}
