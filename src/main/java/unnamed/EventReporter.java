/*
 * Sends named events with JSONObject properties. report logs the name and properties through
 * Logger.d, then hands them to EventSender.getInstance().send. newEvent returns an EventBuilder
 * that collects string properties and calls report when send is called. The constants are event
 * names and property keys for callers to pass in.
 */
package unnamed;

import org.json.JSONObject;

public class EventReporter {

    public static final String ENTER = "enter";
    public static final String CLICK = "click";
    public static final String DOWNLOAD = "download";
    public static final String VIEW = "view";
    public static final String APP_PACKAGE_NAME = "app_package_name";
    public static final String INSTALL = "install";
    public static final String BUTTON = "button";
    public static final String SHOW = "show";
    public static final String APP_NAME = "app_name";
    public static final String H5_FROM_GAME_ID = "h5_from_game_id";
    public static final String H5_FROM_GAME_NAME = "h5_from_game_name";
    public static final String SHOW_ICON_ENTRANCE = "show_icon_entrance";
    public static final String BUTTON_ICON_ENTRANCE = "button_icon_entrance";
    public static final String INSTALL_FINISH = "install_finish";

    public static void report(String eventName, JSONObject properties) {
        logAndSend(eventName, properties);
    }

    public static EventBuilder newEvent(String eventName) {
        return new EventBuilder(eventName);
    }

    private static void logAndSend(String eventName, JSONObject properties) {
        // properties.toString() runs here, so a null properties argument fails before anything
        // reaches EventSender.
        Logger.d("ygsdk_DEBUGGING_CPL", "eventName: " + eventName + " properties: " + properties.toString());
        EventSender.getInstance().send(eventName, properties);
    }

    public static final class EventBuilder {

        private final String eventName;
        /**
         * Filled by addProperty and passed to report on each send, so calling send twice reports
         * the same object twice.
         */
        private final JSONObject properties;

        public EventBuilder(String eventName) {
            this.eventName = eventName;
            properties = new JSONObject();
        }

        /**
         * Any exception from put is swallowed so chaining can go on; that property is then simply
         * left unset.
         */
        public EventBuilder addProperty(String key, String value) {
            try {
                properties.put(key, value);
            } catch (Exception ignore) {

            }
            return this;
        }

        public void send() {
            EventReporter.report(eventName, properties);
        }
    }
}
