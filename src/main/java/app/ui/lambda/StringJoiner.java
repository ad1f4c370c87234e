/*
 * Appends an int and a suffix to the given builder and returns the builder's whole text.
 */
package app.ui.lambda;

public final class StringJoiner {
    public static String appendPair(int value, String suffix, StringBuilder builder) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
