package com.qualera.main.utils;

/**
 * Told by MainActivity when the login / logout broadcast arrives
 * (MainActivity.addLoginListener / removeLoginListener).
 */
public interface LoginStateListener {

    void onLogin();

    void onLogout();
}
