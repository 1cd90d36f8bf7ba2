/*
 * Bundles an int id with a URL string in public, mutable fields.
 */
package com.qualera.process.entity.evaluate;

public class EvaluateAd {
    public int adResId;
    public String url;

    public EvaluateAd(int adResId, String url) {
        this.adResId = adResId;
        this.url = url;
    }
}
