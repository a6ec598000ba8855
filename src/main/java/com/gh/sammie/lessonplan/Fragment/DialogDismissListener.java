/*
 * Click handler for platform dialogs that holds no state; the shared DISMISS_LISTENER can be set
 * on any button, and the button index is ignored.
 */
package com.gh.sammie.lessonplan.Fragment;

import android.content.DialogInterface;

/**
 * Dismiss the dialog when clicked
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static final DialogDismissListener DISMISS_LISTENER = new DialogDismissListener();
}
