package unnamed;

/**
 * Whether the analytics session start is still pending, kept across restarts.
 */
public class SessionStartFlag {
    public boolean get() {
        return KvStore.of(SessionTimer.STORE_ID).decodeBool("session_start", true);
    }

    public void set(boolean value) {
        KvStore.of(SessionTimer.STORE_ID).encode("session_start", value);
    }
}
