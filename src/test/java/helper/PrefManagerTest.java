package helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefManagerTest {

    /** The dashboard and the grids each make their own PrefManager: a cleared flag holds for all of them. */
    @Test
    public void theFirstLaunchFlagIsSetUntilClearedAndStaysCleared() {
        Context context = RuntimeEnvironment.getApplication();
        PrefManager grid = new PrefManager(context);
        assertTrue(grid.isFirstTimeLaunch());

        grid.setFirstTimeLaunch(false);

        assertFalse(new PrefManager(context).isFirstTimeLaunch());
    }
}
