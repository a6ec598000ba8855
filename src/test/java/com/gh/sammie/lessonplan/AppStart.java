/*
 * Boots the app the way the launcher would and prints what its first screen shows. start looks up
 * the package's launch intent, loads the activity class that intent names and drives it through
 * setup. It then idles the main looper so posted work runs before print walks the view tree from
 * the window's decor view, writing one indented line for each visible view that has a resource
 * name or text.
 */
package com.gh.sammie.lessonplan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: Robolectric hosts the app as the launcher would (the Application from the manifest,
 * then the launcher activity), and this prints what the screen shows. `mvn -Pstart test` runs it with
 * stubs/sample-data.json loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume with the launch intent, so
        // the screen is laid out before anything is printed.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started " + launcher.getName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        // Only ids above 0x7f000000, those of the app package's own resources, get a #name; unset
        // and framework ids are left out.
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            id = "#" + view.getResources().getResourceEntryName(view.getId()) + " ";
        }
        String text = view instanceof TextView ? "\"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + id + view.getClass().getSimpleName() + " " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
