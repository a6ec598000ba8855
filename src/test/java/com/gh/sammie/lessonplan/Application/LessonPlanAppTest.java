/*
 * Checks that the Application the manifest names finished onCreate by testing what it leaves
 * behind: database persistence switched on, the missing-splits flag read as false, and the
 * FileProvider component not disabled.
 */
package com.gh.sammie.lessonplan.Application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LessonPlanAppTest {

    @Test
    public void theManifestsApplicationRunsOnCreateToTheEnd() {
        // The cast fails if the manifest names some other Application class.
        LessonPlanApp app = (LessonPlanApp) RuntimeEnvironment.getApplication();

        assertTrue(FirebaseDatabase.getInstance().persistenceEnabled);
        assertFalse(com.google.android.play.core.missingsplits.MissingSplitsState.a.get());
        assertTrue(app.getPackageManager().getComponentEnabledSetting(new android.content.ComponentName(app,
                androidx.core.content.FileProvider.class)) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
    }
}
