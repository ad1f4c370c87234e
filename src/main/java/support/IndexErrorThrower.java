package support;

public final class IndexErrorThrower {
    /**
     * The index is appended to the caller's builder, so the message is whatever the builder held
     * plus the number.
     */
    public static void throwIndexOutOfBounds(StringBuilder sb, int i) {
        sb.append(i);
        String message = sb.toString();
        throw new IndexOutOfBoundsException(message);
    }
}
