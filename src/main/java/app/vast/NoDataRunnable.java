/*
 * When run, reports to the stored response handler a failed Outcome carrying a network-error
 * VastException whose cause is a plain exception with the message "No data received".
 */
package app.vast;

import result.Outcome;

public final class NoDataRunnable implements Runnable {
    public final VastResponseHandler callback;

    public NoDataRunnable(final VastResponseHandler callbackIn) {
        callback = callbackIn;
    }

    @Override
    public void run() {
        final Exception cause = new Exception("No data received");
        final VastException exception = VastException.networkError(cause);
        final Outcome outcome = Outcome.failure(exception);
        callback.handleResponse(outcome);
    }
}
