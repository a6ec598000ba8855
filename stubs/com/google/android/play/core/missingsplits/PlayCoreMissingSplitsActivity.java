// Stand-in for Play Core's PlayCoreMissingSplitsActivity: the screen shown when required split APKs are missing.
package com.google.android.play.core.missingsplits;

import android.app.Activity;

/**
 * Empty here, so it shows a blank window; Play Core's activity shows a dialog asking the user to
 * reinstall the app.
 */
public class PlayCoreMissingSplitsActivity extends Activity {
}
