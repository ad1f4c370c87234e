/*
 * Appends two strings to a caller-owned builder and returns its whole contents, including any
 * earlier text.
 */
package app.dispatch2;

public final class StringConcat {
    public static String concat(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
