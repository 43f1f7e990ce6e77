package unnamed;

import android.app.Application;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts the X5 core through X5Loader and keeps the callbacks told when its init finishes
 * (X5Loader tells DebugConfig.x5InitListeners(), which are these). Also keeps the device's
 * attribution.
 */
public final class X5Manager {
    private static final X5Manager INSTANCE = new X5Manager();
    private final X5Loader loader = new X5Loader();
    private final List<X5InitCallback> initCallbacks = new CopyOnWriteArrayList<>();

    public static X5Manager getInstance() {
        return INSTANCE;
    }

    /**
     * Copies the core shipped in the assets, installs it and inits QbSdk. Where no core is shipped
     * (as in this build) the copy fails and QbSdk inits without it, on the system WebView.
     */
    public void init(Application application) {
        try {
            loader.startCopyInit(application);
        } catch (Throwable t) {
            // QbSdk is made for a device; on the JVM it may throw.
            X5Logger.error("x5", "x5 init failed: " + t);
        }
    }

    public boolean isX5Initialized() {
        return loader.isInitialized();
    }

    public void addInitCallback(X5InitCallback callback) {
        initCallbacks.add(callback);
    }

    public void removeInitCallback(X5InitCallback callback) {
        initCallbacks.remove(callback);
    }

    public List<X5InitCallback> getInitCallbacks() {
        return initCallbacks;
    }

    public void saveAttribution(String channel, String attributionId) {
        KvStore store = KvStore.of("ID_ATTRIBUTION");
        store.encode("channel", channel);
        store.encode("attribution_id", attributionId);
    }

    public String getAttributionId() {
        return KvStore.of("ID_ATTRIBUTION").decodeString("attribution_id");
    }
}
