// Stand-in for Play Core's AppUpdateManager: Play has no update for the app unless a test sets one.
package t6;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

import com.google.android.play.core.install.InstallState;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    private a_2 updateInfo = new a_2(1, 0);
    private final List<x6.a_2> listeners = new ArrayList<>();

    /** A test's own call: the update info Play gives from now on; the registered listeners hear its install status. */
    public void setUpdateInfo(a_2 updateInfo) {
        this.updateInfo = updateInfo;
        for (x6.a_2 listener : new ArrayList<>(listeners)) {
            listener.onStateUpdate(new InstallState(updateInfo.b));
        }
    }

    /** Registers an install state listener. */
    public void a(x6.a_2 listener) {
        listeners.add(listener);
    }

    /** Unregisters an install state listener. */
    public void e(x6.a_2 listener) {
        listeners.remove(listener);
    }

    /** Installs a downloaded update; fails when none is downloaded. */
    public f7.j_2<Void> c() {
        f7.h_2<Void> source = new f7.h_2<>();
        if (updateInfo.b == 11) {
            updateInfo = new a_2(1, 0);
            source.trySetResult(null);
        } else {
            source.a(new IllegalStateException("No downloaded update to install"));
        }
        return source.a;
    }

    /** The current update info. */
    public f7.j_2<a_2> d() {
        f7.h_2<a_2> source = new f7.h_2<>();
        source.trySetResult(updateInfo);
        return source.a;
    }

    /** Opens the app's Play page for the update, when the info allows that type (0 flexible, 1 immediate). */
    public boolean startUpdateFlowForResult(a_2 appUpdateInfo, int updateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        if (!appUpdateInfo.a(updateType)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        activity.startActivityForResult(intent.putExtra("updateType", updateType), requestCode);
        return true;
    }
}
