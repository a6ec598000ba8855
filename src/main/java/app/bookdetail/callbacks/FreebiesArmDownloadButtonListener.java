/*
 * Arms the FreebiesBookDetail download button. The first click installs an inner listener on
 * downloadButton, and every later tap goes through that listener. It asks for storage write
 * permission when it is missing and otherwise calls the static fetchBookData with the activity and
 * its bookId.
 */
package app.bookdetail.callbacks;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.gh.sammie.lessonplan.BookDetailsActivity.FreebiesBookDetail;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class FreebiesArmDownloadButtonListener implements View.OnClickListener {
    /**
     * Read on every tap of the inner listener, so a bookId changed after arming is the one that
     * gets fetched.
     */
    public final FreebiesBookDetail detail;

    public FreebiesArmDownloadButtonListener(FreebiesBookDetail detail){
        this.detail = detail;
    }

    
    @Override
    public void onClick(View view) {
        // This click fetches nothing itself: it installs a new listener on downloadButton, so the
        // fetch runs on a later tap of that button.
        detail.downloadButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Below API 23 storage permission is granted at install, so the fetch runs at
                // once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(detail, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 1 is what the activity's permission result callback
                        // receives; nothing is fetched until then.
                        ActivityCompat.requestPermissions(detail, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                1);
                    }else{
                        FreebiesBookDetail.fetchBookData(detail,detail.bookId);
                    }
                } else{
                    FreebiesBookDetail.fetchBookData(detail,detail.bookId);
                }
            }
        });
    }
}
