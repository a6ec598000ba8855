// Stand-in for AndroidX core's ViewPropertyAnimatorCompat: animates a view's properties through the view's own ViewPropertyAnimator.
package androidx.core.view;

import android.view.View;

public final class ViewPropertyAnimatorCompat {
    private final View view;

    ViewPropertyAnimatorCompat(View view) {
        this.view = view;
    }

    /** Sets the duration in milliseconds. */
    public ViewPropertyAnimatorCompat setDuration(long duration) {
        view.animate().setDuration(duration);
        return this;
    }

    /** Animates the alpha to this value. */
    public ViewPropertyAnimatorCompat alpha(float value) {
        view.animate().alpha(value);
        return this;
    }

    /** Starts the animation. */
    public void start() {
        view.animate().start();
    }
}
