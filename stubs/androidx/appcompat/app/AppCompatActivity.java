// Stand-in for AppCompat's AppCompatActivity: a FragmentActivity whose action bar can be a Toolbar of its layout.
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    private ActionBar supportActionBar;

    /** Makes the toolbar this activity's action bar; the theme must have none of its own. */
    public void setSupportActionBar(Toolbar toolbar) {
        // Goes through the framework's setActionBar; AppCompat wraps the toolbar in its own bar.
        setActionBar(toolbar);
    }

    /** The action bar, or null when the activity has none. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        if (bar == null) {
            return null;
        }
        if (supportActionBar == null || supportActionBar.bar != bar) {
            supportActionBar = new ActionBar(bar);
        }
        return supportActionBar;
    }
}
