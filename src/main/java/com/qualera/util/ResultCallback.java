package com.qualera.util;

import com.nineoldandroids.animation.Animator;

/**
 * Hands back one Animator value through onResult.
 */
public interface ResultCallback {
    void onResult(Animator result);
}
