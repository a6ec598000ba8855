/*
 * Click handler for the FreebiesBookDetail download button. It fetches the book named by the
 * activity's bookId, and on API 23 and later it goes through the runtime storage permission check
 * first.
 */
package app.bookdetail.callbacks;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.gh.sammie.lessonplan.BookDetailsActivity.FreebiesBookDetail;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Starts the freebie fetch only once storage write permission is held. Without the permission, a
 * click only asks for it and fetches nothing.
 */
public class FreebiesDownloadButtonListener implements View.OnClickListener {
    public final FreebiesBookDetail freebiesDetail;

    public FreebiesDownloadButtonListener(FreebiesBookDetail freebiesDetail) {
        this.freebiesDetail = freebiesDetail;
    }

    @Override
    public void onClick(View view) {
        // Runtime permissions exist only from API 23 (M). Older devices grant them at install, so
        // the fetch runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(freebiesDetail, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Only the request is made here; with code 1, any fetch after the user answers
                // depends on the activity's permission result handling.
                ActivityCompat.requestPermissions(freebiesDetail, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                // bookId is read at click time, and the static call is given the activity to work
                // on.
                FreebiesBookDetail.fetchBookData(freebiesDetail, freebiesDetail.bookId);
            }
        } else {
            FreebiesBookDetail.fetchBookData(freebiesDetail, freebiesDetail.bookId);
        }
    }
}
