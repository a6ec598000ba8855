/*
 * Receives rating-dialog button clicks and only logs the button number under the MainActivity
 * class name; the HomeDrawer argument is not kept.
 */
package app.home;

import android.util.Log;

import hotchemi.android.rate.OnClickButtonListener;

import com.gh.sammie.lessonplan.Activities.MainActivity;
import com.gh.sammie.lessonplan.HomeDrawer;

public class LoggingListener implements OnClickButtonListener {
    public LoggingListener(HomeDrawer homeDrawer) {
    }

    @Override
    public void onClickButton(int i) {
        Log.d(MainActivity.class.getName(), Integer.toString(i));
    }
}
