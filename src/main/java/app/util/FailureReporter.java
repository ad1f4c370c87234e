package app.util;

public final class FailureReporter {

    /**
     * Builds a message from the given parts and throws it as an IllegalArgumentException.
     */
    public static void fail(String call, int line, int index, Object paramName) {
        final StringBuilder sb = new StringBuilder(call);
        // Parts are joined with no separators, in the order call, line, paramName, index, then a
        // closing parenthesis.
        sb.append(line).append(paramName).append(index).append(')');
        throw new IllegalArgumentException(sb.toString());
    }
}
