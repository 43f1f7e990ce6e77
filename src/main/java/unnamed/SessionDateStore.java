package unnamed;

/**
 * The date of the current analytics session, kept across restarts.
 */
public class SessionDateStore {
    public String get() {
        return KvStore.of(SessionTimer.STORE_ID).decodeString("session_date", "");
    }

    public void set(String date) {
        KvStore.of(SessionTimer.STORE_ID).encode("session_date", date);
    }
}
