// Stand-in for AndroidX's FastOutSlowInInterpolator: an interpolator that speeds up quickly and slows down gently.
package androidx.interpolator.view.animation;

import android.view.animation.PathInterpolator;

public class FastOutSlowInInterpolator extends PathInterpolator {

    public FastOutSlowInInterpolator() {
        super(0.4f, 0f, 0.2f, 1f);
    }
}
