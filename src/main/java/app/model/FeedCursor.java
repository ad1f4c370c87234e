/*
 * Wraps one FeedPage in a final field, which Feed holds as its cursor.
 */
package app.model;

public final class FeedCursor {
    public final FeedPage page;

    public FeedCursor(FeedPage page) {
        this.page = page;
    }
}
