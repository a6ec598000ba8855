// Stand-in for MaterialTapTargetPrompt's ActivityResourceFinder: the activity a prompt shows in, and its resources.
package uk.co.samuelwall.materialtaptargetprompt;

import android.app.Activity;
import android.content.res.Resources;

public class ActivityResourceFinder {
    /** The activity. */
    public final Activity activity;

    public ActivityResourceFinder(Activity activity) {
        this.activity = activity;
    }

    /** The activity's resources. */
    public Resources getResources() {
        return activity.getResources();
    }
}
