/*
 * Each event call wraps one fresh EventReporter event, so every param on that Builder adds to the
 * same event. send must come last, after all the params.
 */
package unnamed;

/**
 * Builds an event for EventReporter: Tracker.event(name).param(key, value).send(); log() writes the
 * app's "Wan" log.
 */
public final class Tracker {
    private Tracker() {
    }

    public static Builder event(String eventName) {
        return new Builder(EventReporter.newEvent(eventName));
    }

    public static void log(String msg) {
        Logger.info("Wan", msg);
    }

    public static final class Builder {
        private final EventReporter.EventBuilder event;

        private Builder(EventReporter.EventBuilder event) {
            this.event = event;
        }

        /**
         * Returns the same Builder so that calls can be chained.
         */
        public Builder param(String key, String value) {
            event.addProperty(key, value);
            return this;
        }

        public void send() {
            event.send();
        }
    }
}
