// Stand-in for AndroidX's FastOutSlowInInterpolator: an interpolator that speeds up quickly and slows down gently.
package x0;

import android.view.animation.PathInterpolator;

public class b_2 extends PathInterpolator {

    public b_2() {
        super(0.4f, 0f, 0.2f, 1f);
    }
}
