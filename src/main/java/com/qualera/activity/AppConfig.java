package com.qualera.activity;

/** Switches of the live IELTS classes: joining a live room and watching its playback. */
public class AppConfig {
    public static boolean liveEnabled = true;
    public static boolean enabled = liveEnabled;
}
