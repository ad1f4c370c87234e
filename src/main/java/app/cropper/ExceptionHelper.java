/*
 * Static helpers that combine hash values, build messages and throw exceptions with concatenated
 * messages. The class is also a FailureHandler whose onFailure ignores the exception it is given.
 */
package app.cropper;

import listeners.FailureHandler;

public final class ExceptionHelper implements FailureHandler {
    public static int hashCombine(int hash, int anotherHash, boolean part) {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so hashCombine(1, 31, true) is
        // (1 + 1231) * 31 = 38192; overflow wraps silently.
        int i = hash + Boolean.hashCode(part);
        return i * anotherHash;
    }

    public static StringBuilder appendPair(String valueBefore, String string, boolean argumentBefore, boolean argument, String valueAfter) {
        return new StringBuilder(valueBefore).append(argumentBefore).append(string).append(argument).append(valueAfter);
    }

    /**
     * Declared void but it always throws, so no call to it ever returns normally.
     */
    public static void throwIllegalState(Object left, Object middle, Object right, Throwable cause) {
        throw new IllegalStateException("" + left + middle + right, cause);
    }

    public static void throwIllegalArgument(StringBuilder stringBuilder, Object left, Object right) {
        throw new IllegalArgumentException(stringBuilder.append(left).append(right).toString());
    }

    @Override
    public void onFailure(Exception e) {
    }
}
