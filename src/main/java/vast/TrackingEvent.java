/*
 * Pairs an event name with a URL; both are given to the builder constructor and copied by
 * reference into the value object.
 */
package vast;

import java.io.Serializable;
import java.util.Objects;

public final class TrackingEvent implements Serializable {

    public final String event;
    public final String url;

    public TrackingEvent(TrackingEventBuilder builder) {
        event = builder.event;
        url = builder.url;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        TrackingEvent trackingEvent = (TrackingEvent) obj;
        // event is dereferenced directly, so it must be non-null for equals, while url is compared
        // null-safely; two events with the same name and different URLs are unequal.
        return event.equals(trackingEvent.event) &&
                Objects.equals(url, trackingEvent.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(event, url);
    }

    @Override
    public String toString() {
        return "TrackingEvent{" +
                "event='" + event + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    public static final class TrackingEventBuilder {
        public final String event;
        public final String url;

        public TrackingEventBuilder(String event, String url) {
            this.event = event;
            this.url = url;
        }
    }
}
