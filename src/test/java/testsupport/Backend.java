package testsupport;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import unnamed.ApiClient;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in in-process on a free port and points the app at it. */
public final class Backend {
    private Backend() {
    }

    public static BackendServer start() throws Exception {
        BackendServer server = BackendServer.start(0);
        ApiClient.setBaseUrl(server.baseUrl());
        return server;
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds, for up to 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in 10 s");
            looper.idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
