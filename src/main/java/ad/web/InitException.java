/*
 * Checked exception that carries the ErrorType to report when initialization fails.
 */
package ad.web;

public final class InitException extends Exception {
    public final ErrorType reason;

    public InitException(ErrorType errorType) {
        this.reason = errorType;
    }
}
