/*
 * Static helpers with no instance. isNetworkAvailable reads the active network. showFileSize runs
 * contentLength on a new thread and posts the formatted result back to the main looper.
 * randomString draws letters and digits from a SecureRandom, and formatTimeStamp turns History's
 * millisecond text into a local date string. pdfFiles is shared mutable state that screens fill
 * and read by position. It is a plain ArrayList with no lock of its own.
 */
package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The app's shared helpers: the network check, the size of a book's file shown from its URL,
 * random ids, history times, the Rave keys and the one list of downloaded PDF files.
 */
public final class AppUtils {
    private static final String TAG = "AppUtils";
    private static final String ID_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    /**
     * One generator is shared by all ids. SecureRandom is thread-safe, so callers on any thread
     * can draw from it.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Rave (Flutterwave) keys of the merchant account. The tree holds no real keys: these are
     * placeholders to be replaced by the account's own.
     */
    public static final String publicKey = "RAVE_PUBLIC_KEY_PLACEHOLDER";
    public static final String encryptionKey = "RAVE_ENCRYPTION_KEY_PLACEHOLDER";

    /**
     * The PDF files found on the device. The dashboard and My Files fill it; a tapped row's
     * position indexes it, so the reader, print, share and delete act on the file shown.
     */
    public static final ArrayList<File> pdfFiles = new ArrayList<>();

    private AppUtils() {
    }

    /**
     * True when the device has an active network that is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null. In that case the answer is no network.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Asks the server for the size of the file at url, off the main thread, and shows it in view as
     * "Size: 1.2 MB". If the size can't be had, view keeps its text.
     */
    public static void showFileSize(final String url, final String name, final TextView view) {
        // The handler is built on the main looper before the thread starts, so the result is
        // always posted to the UI thread, whichever thread calls this method.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This runs on the worker thread because Android throws
                // NetworkOnMainThreadException for network calls made on the main thread.
                final long size = contentLength(url);
                Log.d(TAG, "showFileSize: " + name + " is " + size + " bytes");
                // -1 comes from either a failed request or a server that sends no length. Both
                // leave the view untouched.
                if (size < 0) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // formatFileSize picks a unit such as KB or MB for the byte count, using
                        // the view's context for locale.
                        view.setText("Size: " + Formatter.formatFileSize(view.getContext(), size));
                    }
                });
            }
        }).start();
    }

    private static long contentLength(String url) {
        try {
            URLConnection connection = new URL(url).openConnection();
            if (connection instanceof HttpURLConnection) {
                HttpURLConnection http = (HttpURLConnection) connection;
                // HEAD asks for the headers only, so the length is read without downloading the
                // book.
                http.setRequestMethod("HEAD");
                try {
                    return http.getContentLengthLong();
                } finally {
                    // finally disconnects after the length has been read, before the value is
                    // returned.
                    http.disconnect();
                }
            }
            // For a non-HTTP URL, the stream is opened so the connection reports its length, and
            // it is closed right after.
            try (InputStream in = connection.getInputStream()) {
                return connection.getContentLengthLong();
            }
        } catch (IOException | RuntimeException e) {
            Log.d(TAG, "contentLength: " + e.getMessage());
            return -1;
        }
    }

    /**
     * length random letters and digits.
     */
    public static String randomString(int length) {
        // Capacity is preset to length, so no resize happens. Length 0 yields "", and a negative
        // length throws from the StringBuilder constructor.
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // ID_CHARACTERS has 62 characters, so nextInt(62) returns 0 to 61, each equally
            // likely. For example, index 26 picks 'a'.
            builder.append(ID_CHARACTERS.charAt(RANDOM.nextInt(ID_CHARACTERS.length())));
        }
        return builder.toString();
    }

    /**
     * A history time (milliseconds as text) as a date and time of day; "" when there is none.
     */
    public static String formatTimeStamp(String timeStamp) {
        if (timeStamp == null) {
            return "";
        }
        // A new formatter is made on each call because SimpleDateFormat isn't thread-safe. It uses
        // the default locale and time zone, a 12-hour clock and an AM/PM marker.
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault());
        // Long.parseLong throws NumberFormatException for non-numeric text. History only produces
        // digit strings from its Long, for example "86400000", which is parsed to 86400000 ms.
        return format.format(new Date(Long.parseLong(timeStamp)));
    }
}
