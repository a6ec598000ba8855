/*
 * Turns a view click into a call on the held detail activity, which requests storage permission
 * and then starts the download.
 */
package app.bookdetail.callbacks;

import android.view.View;

import com.gh.sammie.lessonplan.BookDetailsActivity.ASOLDetailFragmentActivity;

public class ASOLActionClickListener implements View.OnClickListener {
    public final ASOLDetailFragmentActivity activity;

    public ASOLActionClickListener(ASOLDetailFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestStoragePermissionAndDownload();
    }
}
