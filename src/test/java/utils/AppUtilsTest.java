/*
 * Tests two AppUtils helpers under Robolectric. isNetworkAvailable is checked against the shadow
 * ConnectivityManager's active network. showFileSize is checked against a local HTTP server that
 * answers with a fixed Content-Length, waiting on the main looper until the text is set.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedLooper;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void networkIsAvailableOnlyWhenTheActiveNetworkIsConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(AppUtils.isNetworkAvailable(context));

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(AppUtils.isNetworkAvailable(context));

        shadowOf(manager).setActiveNetworkInfo(null);
        // Having no active network at all also reads as unavailable.
        assertFalse(AppUtils.isNetworkAvailable(context));
    }

    /** A book screen shows the size the server gives for the book's URL. */
    @Test
    public void showFileSizeShowsTheServersContentLength() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/book.pdf", exchange -> {
            exchange.getResponseHeaders().set("Content-Length", "1500000");
            // A length of -1 sends no body; only the header matters to this test.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            TextView size = new TextView(context);
            shadowOf(Looper.getMainLooper()).idle();

            AppUtils.showFileSize("http://127.0.0.1:" + server.getAddress().getPort() + "/book.pdf", "Book", size);
            // Waits up to 10,000 ms for something to be posted to the main looper, then idle()
            // runs it, so the size text is set before the assertion.
            Shadow.<ShadowPausedLooper>extract(Looper.getMainLooper()).poll(10_000);
            shadowOf(Looper.getMainLooper()).idle();

            // The expected 1.50 divides 1500000 by 1,000,000; dividing by 1,048,576 would give
            // 1.43.
            assertEquals("Size: 1.50 MB", size.getText().toString());
        } finally {
            server.stop(0);
        }
    }
}
