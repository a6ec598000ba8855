// Stand-in for AndroidX core's GravityCompat: the start gravity, which follows the layout direction.
package androidx.core.view;

import android.view.Gravity;

public class GravityCompat {
    public static final int START = Gravity.START;
}
