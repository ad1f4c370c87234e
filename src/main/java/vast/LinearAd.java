/*
 * Represents a linear ad: a duration string, tracking events, optional video clicks and media
 * files, built from a LinearAdBuilder; the constructor copies both lists into fresh ArrayLists
 * while keeping videoClicks by reference.
 */
package vast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public final class LinearAd implements Serializable {

    /**
     * Kept exactly as supplied and not parsed, so equality on it is textual.
     */
    public final String duration;
    public final ArrayList trackingEvents;
    public final VideoClicks videoClicks;
    public final ArrayList mediaFiles;

    public LinearAd(LinearAdBuilder builder) {
        duration = builder.duration;
        trackingEvents = new ArrayList(builder.trackingEvents);
        videoClicks = builder.videoClicks;
        mediaFiles = new ArrayList(builder.mediaFiles);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        LinearAd linearAd = (LinearAd) obj;
        // Null-safe on every field, with both lists compared element by element in order.
        return Objects.equals(duration, linearAd.duration) &&
                Objects.equals(trackingEvents, linearAd.trackingEvents) &&
                Objects.equals(videoClicks, linearAd.videoClicks) &&
                Objects.equals(mediaFiles, linearAd.mediaFiles);
    }

    @Override
    public int hashCode() {
        return Objects.hash(duration, trackingEvents, videoClicks, mediaFiles);
    }

    @Override
    public String toString() {
        return "Linear{" +
                "duration='" + duration + '\'' +
                ", trackingEvents=" + trackingEvents +
                ", videoClicks=" + videoClicks +
                ", mediaFiles=" + mediaFiles +
                '}';
    }

    public static final class LinearAdBuilder {
        public String duration;
        /**
         * Both lists start empty, so a builder used without additions yields an ad with empty, not
         * null, lists.
         */
        public final ArrayList trackingEvents = new ArrayList();
        public VideoClicks videoClicks;
        public final ArrayList mediaFiles = new ArrayList();

        public LinearAdBuilder() {
        }
    }
}
