/*
 * Holds a click-through value plus two lists, click tracking and custom clicks, gathered in a
 * VideoClicksBuilder and snapshotted into fresh ArrayLists by the constructor.
 */
package vast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public final class VideoClicks implements Serializable {

    public final String clickThrough;
    public final ArrayList clickTracking;
    public final ArrayList customClick;

    public VideoClicks(VideoClicksBuilder builder) {
        clickThrough = builder.clickThrough;
        // Shallow copies: later additions to the builder do not show up here, but the elements are
        // the same objects.
        clickTracking = new ArrayList<>(builder.clickTracking);
        customClick = new ArrayList<>(builder.customClick);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        VideoClicks videoClicks = (VideoClicks) obj;
        // Null-safe on clickThrough; the lists are never null after construction and compare
        // element by element in order.
        return Objects.equals(clickThrough, videoClicks.clickThrough) &&
                Objects.equals(clickTracking, videoClicks.clickTracking) &&
                Objects.equals(customClick, videoClicks.customClick);
    }

    @Override
    public int hashCode() {
        return Objects.hash(clickThrough, clickTracking, customClick);
    }

    @Override
    public String toString() {
        return "VideoClicks{" +
                "clickThrough='" + clickThrough + '\'' +
                ", clickTracking=" + clickTracking +
                ", customClick=" + customClick +
                '}';
    }

    public static final class VideoClicksBuilder {
        public String clickThrough;
        /**
         * Both lists start empty and are final, so callers add to them in place.
         */
        public final ArrayList clickTracking = new ArrayList();
        public final ArrayList customClick = new ArrayList();

        public VideoClicksBuilder() {
        }
    }
}
