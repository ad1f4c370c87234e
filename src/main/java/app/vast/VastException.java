package app.vast;

public final class VastException extends Exception {

    public VastException(String str) {
        super(str);
    }

    public VastException(String str, Throwable th) {
        super(str, th);
    }

    /**
     * Keeps the original exception as the cause so its stack trace survives the wrapping.
     */
    public static VastException networkError(Exception exc) {
        return new VastException("Network error: " + exc.getLocalizedMessage(), exc);
    }

    /**
     * Every parse error message starts with the same fixed prefix.
     */
    public static VastException parseError(String str) {
        return new VastException("VAST parse error: ".concat(str));
    }
}
