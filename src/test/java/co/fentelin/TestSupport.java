package co.fentelin;

import static org.junit.Assert.fail;

import android.os.Looper;

import org.json.JSONArray;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.function.BooleanSupplier;

/** Shared test helpers: the replacement server's test paths and waiting for the app's background work. */
final class TestSupport {
    private TestSupport() {
    }

    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        }
    }

    /** Seeds the server's state again from stubs/data.json and drops every session. */
    static void resetServer() throws Exception {
        get("http://server.example/__reset");
    }

    /** What the server "mailed" or "texted": [{to, kind, text, ...}]. */
    static JSONArray outbox() throws Exception {
        return new JSONArray(get("http://server.example/__outbox"));
    }

    /** Runs the main looper until the condition holds, while background threads do their work. */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not reached in time");
    }
}
