/*
 * Appends an index and then two values directly after a message prefix, with no separators. It
 * always throws IllegalArgumentException carrying that text.
 */
package app.navigation;

public final class IndexFailures {
    public static void fail(int index, Object first, Object second, String message) {
        StringBuilder builder = new StringBuilder(message);
        builder.append(index);
        builder.append(first);
        builder.append(second);
        throw new IllegalArgumentException(builder.toString());
    }
}
