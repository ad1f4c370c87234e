/*
 * Checked exception for VAST loading failures, with factories that prefix the message by the kind
 * of failure.
 */
package app.vast;

public final class VastException extends Exception {

    public VastException(String message) {
        super(message);
    }

    public VastException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * String concatenation turns a null localized message into the word null, so such a cause
     * yields Network error: null.
     */
    public static VastException networkError(Exception cause) {
        return new VastException("Network error: " + cause.getLocalizedMessage(), cause);
    }

    public static VastException parseError(String message) {
        return new VastException("VAST parse error: ".concat(message));
    }
}
