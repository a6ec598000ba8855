// Stand-in for MaterialTapTargetPrompt's ActivityResourceFinder: the activity a prompt shows in, and its resources.
package tb;

import android.app.Activity;
import android.content.res.Resources;

public class a_2 {
    /** The activity. */
    public final Activity a;

    public a_2(Activity activity) {
        a = activity;
    }

    /** The activity's resources. */
    public Resources b() {
        return a.getResources();
    }
}
