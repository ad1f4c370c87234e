/*
 * Converts an HTTP failure into a network-error VastException, wraps it in a failed Outcome and
 * delivers it to the stored response handler, the same form other outcomes take.
 */
package app.vast;

import http.HttpFailure;
import result.MaybeValue;
import result.Outcome;

public final class ErrorResponseConsumer implements MaybeValue.ResultConsumer {
    public final VastResponseHandler callback;

    public ErrorResponseConsumer(final VastResponseHandler cb) {
        callback = cb;
    }

    @Override
    public void accept(final Object value) {
        final HttpFailure failure = (HttpFailure) value;
        final VastException err = VastException.networkError(failure);
        final Outcome outcome = Outcome.failure(err);
        callback.handleResponse(outcome);
    }
}
