/*
 * Appends the index to the supplied message builder and then throws an IndexOutOfBoundsException
 * carrying that text; it never returns normally.
 */
package support;

public final class IndexErrorThrower {
    public static void throwIndexOutOfBounds(StringBuilder builder, int index) {
        builder.append(index);
        String message = builder.toString();
        throw new IndexOutOfBoundsException(message);
    }
}
