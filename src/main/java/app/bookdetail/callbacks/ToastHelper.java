/*
 * Appends message to the caller's builder and shows the combined text as a toast, so the builder
 * keeps the appended text afterwards.
 */
package app.bookdetail.callbacks;

import android.content.Context;
import android.widget.Toast;

public final class ToastHelper {
    public static void appendAndShowToast(StringBuilder builder, String message, Context context, int duration) {
        builder.append(message);
        Toast.makeText(context, builder.toString(), duration).show();
    }
}
