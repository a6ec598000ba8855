// Stand-in for android-rate's DialogOptions: what the rate dialog shows and whom its buttons tell.
package hotchemi.android.rate;

import java.lang.ref.Reference;

public class DialogOptions {
    /** Whether the "remind me later" (neutral) button shows. */
    public boolean a;
    /** The message; null for the string resource. */
    public String b;
    /** The listener told which button was clicked. */
    public Reference<OnClickButtonListener> c;
}
