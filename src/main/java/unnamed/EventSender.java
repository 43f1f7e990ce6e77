package unnamed;

import org.json.JSONObject;

/**
 * Hands the app's events to the analytics SDK.
 */
public final class EventSender {
    private static final EventSender INSTANCE = new EventSender();

    public static EventSender getInstance() {
        return INSTANCE;
    }

    public void send(String eventName, JSONObject properties) {
        SensorsTracker.getInstance().track(eventName, properties);
    }
}
