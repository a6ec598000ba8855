/*
 * Dialog button handler that leaves the term-3 screen: it opens MainActivity and then finishes the
 * current screen.
 */
package app.bookdetail.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.gh.sammie.lessonplan.Activities.MainActivity;
import com.gh.sammie.lessonplan.BookDetailsActivity.HighSchoolTerm3BookDetail;

public class HighSchoolTerm3GoHomeListener implements DialogInterface.OnClickListener {
    public final HighSchoolTerm3BookDetail highSchoolTerm3Detail;

    public HighSchoolTerm3GoHomeListener(HighSchoolTerm3BookDetail highSchoolTerm3Detail) {
        this.highSchoolTerm3Detail = highSchoolTerm3Detail;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(highSchoolTerm3Detail, MainActivity.class);
        highSchoolTerm3Detail.startActivity(intent);
        // finish follows startActivity, so this screen leaves the back stack and Back from
        // MainActivity does not return to it.
        highSchoolTerm3Detail.finish();
    }
}
