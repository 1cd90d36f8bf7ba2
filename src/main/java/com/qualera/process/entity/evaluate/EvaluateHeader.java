/*
 * Wraps a single int image id in a public, mutable field.
 */
package com.qualera.process.entity.evaluate;

public class EvaluateHeader {

    public int imgResId;

    public EvaluateHeader(int imgResId) {
        this.imgResId = imgResId;
    }
}
