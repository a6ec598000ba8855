// Stand-in for AndroidX core's ViewCompat: here only the animator of a view (animate).
package androidx.core.view;

import android.view.View;

public class ViewCompat {

    /** The animator of the view's properties. */
    public static ViewPropertyAnimatorCompat animate(View view) {
        return new ViewPropertyAnimatorCompat(view);
    }
}
