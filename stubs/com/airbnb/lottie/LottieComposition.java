// Stand-in for Lottie's LottieComposition: the frame range of an animation.
package com.airbnb.lottie;

public class LottieComposition {
    /** The first frame. */
    public float k;
    /** The last frame. */
    public float l;

    /** The length in frames. */
    public float c() {
        return l - k;
    }
}
