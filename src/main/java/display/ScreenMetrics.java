/*
 * Copies the width and height from the activity's display metrics into public fields once, at
 * construction. The fields are never updated afterwards.
 */
package display;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The size in pixels of the screen an activity shows on.
 */
public class ScreenMetrics {
    public int width;
    public int height;

    public ScreenMetrics(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }
}
