/*
 * Appends two values directly after a message prefix, with no separators. It always throws
 * IllegalArgumentException carrying that text.
 */
package app.navigation;

public final class Failures {
    public static void fail(Object first, Object second, String message) {
        StringBuilder builder = new StringBuilder(message);
        builder.append(first);
        builder.append(second);
        throw new IllegalArgumentException(builder.toString());
    }
}
