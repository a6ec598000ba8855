// Stand-in for AndroidX core's ViewPropertyAnimatorCompat: animates a view's properties through the view's own ViewPropertyAnimator.
package k0;

import android.view.View;

public final class a0_2 {
    private final View view;

    a0_2(View view) {
        this.view = view;
    }

    /** Sets the duration in milliseconds (setDuration). */
    public a0_2 f(long duration) {
        view.animate().setDuration(duration);
        return this;
    }

    /** Animates the alpha to this value (alpha). */
    public a0_2 a(float value) {
        view.animate().alpha(value);
        return this;
    }

    /** Starts the animation (start). */
    public void h() {
        view.animate().start();
    }
}
