/*
 * Passes the received byte array, unparsed, to the stored response handler as a successful
 * Outcome; the value must be a byte[] or the cast fails.
 */
package app.vast;

import result.MaybeValue;
import result.Outcome;

public final class ParseBytesConsumer implements MaybeValue.ResultConsumer {
    public final VastResponseHandler callback;

    public ParseBytesConsumer(final VastResponseHandler cb) {
        callback = cb;
    }

    @Override
    public void accept(final Object value) {
        final byte[] data = (byte[]) value;
        final Outcome outcome = Outcome.success(data);
        callback.handleResponse(outcome);
    }
}
