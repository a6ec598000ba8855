// Stand-in for AppCompat's ActionBar: the activity's action bar, as getSupportActionBar() hands it out.
package androidx.appcompat.app;

/**
 * Concrete here, wrapping the framework bar; AndroidX's ActionBar is abstract.
 */
public class ActionBar {
    final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setElevation(float elevation) {
        bar.setElevation(elevation);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** Sets the title (setTitle). */
    public void r(CharSequence title) {
        bar.setTitle(title);
    }
}
