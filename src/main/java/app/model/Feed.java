/*
 * Holds final references to a time range, a list of FeedSection objects, a FeedCursor and a title.
 * The nested FeedBuilder holds the same four values in plain public fields that can be changed.
 */
package app.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Feed {
    public final TimeRange range;
    public final List<FeedSection> sections;
    public final FeedCursor cursor;
    public final String title;

    public Feed(
            TimeRange range,
            List<FeedSection> sections,
            FeedCursor cursor,
            String title
    ) {
        this.range = range;
        // The caller's list is stored as is, not copied, so later changes to that list show up
        // through this feed.
        this.sections = sections;
        this.cursor = cursor;
        this.title = title;
    }

    /**
     * Its sections field is a raw ArrayList, so it accepts elements of any type.
     */
    public static final class FeedBuilder {
        public TimeRange range;
        public ArrayList sections;

        public FeedCursor cursor;

        public String title;
    }

    /**
     * Set once, to 0, in the static initializer below.
     */
    public static final int defaultFlag;

    static {
        defaultFlag = 0;
        // The empty list is created and discarded.
        Collections.unmodifiableList(new ArrayList<>());
    }
}
