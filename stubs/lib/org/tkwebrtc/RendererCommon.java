/* Plain stand-in for the talkcloud WebRTC fork (vendor, not served): how a video fills its view. */
package org.tkwebrtc;

public class RendererCommon {

    public enum ScalingType {
        SCALE_ASPECT_FIT
    }
}
