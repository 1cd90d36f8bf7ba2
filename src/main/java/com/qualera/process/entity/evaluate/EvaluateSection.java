/*
 * Wraps a single int title id in a public, mutable field.
 */
package com.qualera.process.entity.evaluate;

public class EvaluateSection {
    public int titleResId;

    public EvaluateSection(int titleResId) {
        this.titleResId = titleResId;
    }
}
