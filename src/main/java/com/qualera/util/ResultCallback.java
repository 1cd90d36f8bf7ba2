package com.qualera.util;

import app.ui.anim.Animator2;

/**
 * Hands back one Animator2 value through onResult.
 */
public interface ResultCallback {
    void onResult(Animator2 result);
}
