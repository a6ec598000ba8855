// Stand-in for Picasso's RequestCreator: decodes the image a path, file://, content:// or http(s) URL points at into an ImageView.
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestCreator {
    private static final ExecutorService NETWORK = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "Picasso-fetch");
        thread.setDaemon(true);
        return thread;
    });
    /** The latest request for each view: an older one that ends later leaves the view alone. */
    private static final Map<ImageView, RequestCreator> LATEST = new WeakHashMap<>();

    private final String path;

    RequestCreator(String path) {
        this.path = path;
    }

    /**
     * Sets the decoded image on the view on the main looper, then calls the callback. A URL is
     * fetched on a background thread; a file or content Uri is read on the main looper.
     */
    public void into(ImageView target, Callback callback) {
        synchronized (LATEST) {
            LATEST.put(target, this);
        }
        Handler main = new Handler(Looper.getMainLooper());
        Uri uri = path == null ? null : Uri.parse(path);
        String scheme = uri == null ? null : uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            NETWORK.execute(() -> {
                Bitmap bitmap = null;
                Exception error = null;
                try {
                    bitmap = fetch();
                } catch (Exception e) {
                    error = e;
                }
                Bitmap result = bitmap;
                Exception failure = error;
                main.post(() -> deliver(target, result, failure, callback));
            });
        } else {
            // Files and content Uris are read and decoded on the main thread here; Picasso does
            // all loading on its background threads.
            main.post(() -> {
                Bitmap bitmap = null;
                Exception error = null;
                try {
                    bitmap = read(target, uri);
                } catch (Exception e) {
                    error = e;
                }
                deliver(target, bitmap, error, callback);
            });
        }
    }

    private Bitmap fetch() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(20000);
        try {
            if (connection.getResponseCode() >= 300) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + path);
            }
            return decode(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private Bitmap read(ImageView target, Uri uri) throws IOException {
        // A null or empty path ends in onError here; Picasso throws from load for an empty path,
        // and for a null one only cancels the view's request and shows the placeholder, calling
        // neither callback method.
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("Path must not be empty.");
        }
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return decode(new FileInputStream(scheme == null ? path : uri.getPath()));
        }
        InputStream in = target.getContext().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + path);
        }
        return decode(in);
    }

    private Bitmap decode(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream stream = in) {
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
        }
        byte[] data = bytes.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            throw new IOException("Not an image: " + path);
        }
        return bitmap;
    }

    private void deliver(ImageView target, Bitmap bitmap, Exception error, Callback callback) {
        synchronized (LATEST) {
            if (LATEST.get(target) != this) {
                return;
            }
            LATEST.remove(target);
        }
        if (bitmap != null) {
            target.setImageBitmap(bitmap);
            if (callback != null) {
                callback.onSuccess();
            }
        } else if (callback != null) {
            callback.onError(error);
        }
    }
}
