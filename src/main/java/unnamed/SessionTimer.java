package unnamed;

/**
 * The time the app's last page paused, kept across restarts, and the gap after which the next
 * start is a new session.
 */
public class SessionTimer {
    static final String STORE_ID = "ID_SESSION";
    private static final long SESSION_TIMEOUT = 30_000L;

    public long getPauseTime() {
        return KvStore.of(STORE_ID).decodeLong("pause_time", 0L);
    }

    public void setPauseTime(long time) {
        KvStore.of(STORE_ID).encode("pause_time", time);
    }

    public long getSessionTimeout() {
        return SESSION_TIMEOUT;
    }
}
