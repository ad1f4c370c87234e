/*
 * Pairs a section title with its list of feed items, both in final fields. Feed keeps a list of
 * these sections.
 */
package app.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FeedSection {

    public final String title;

    public final List<FeedItem> items;

    public FeedSection(String title, List<FeedItem> items) {
        this.title = title;
        // The list is kept by reference, so changes the caller makes to it afterwards show through
        // here.
        this.items = items;
    }

    public static final int defaultCount;

    static {
        defaultCount = 0;
        // The empty list is created and discarded.
        Collections.unmodifiableList(new ArrayList<>());
    }
}
