// Stand-in for AppCompat's AlertController: here only the holder of AlertParams, what an AlertDialog.Builder collects.
package androidx.appcompat.app;

import android.content.DialogInterface;

public class AlertController {

    /** What the builder collects for the dialog it creates. */
    public static class AlertParams {
        /** The title. */
        public CharSequence d;
        /** The message. */
        public CharSequence f;
        /** The positive button's text and listener. */
        public CharSequence g;
        public DialogInterface.OnClickListener h;
        /** The negative button's text and listener. */
        public CharSequence i;
        public DialogInterface.OnClickListener j;
        /** The neutral button's text and listener. */
        public CharSequence k;
        public DialogInterface.OnClickListener l;
        /** Whether Back and a touch outside cancel the dialog. */
        public boolean m = true;
        /** The list items and the listener told of the one picked. */
        public CharSequence[] o;
        public DialogInterface.OnClickListener q;
    }
}
