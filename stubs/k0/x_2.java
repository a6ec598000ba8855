// Stand-in for AndroidX core's ViewCompat: here only the animator of a view (animate).
package k0;

import android.view.View;

public class x_2 {

    /** The animator of the view's properties (animate). */
    public static a0_2 b(View view) {
        return new a0_2(view);
    }
}
