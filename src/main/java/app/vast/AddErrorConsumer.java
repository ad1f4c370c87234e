/*
 * Appends one already-built VastError to the error list of the wrapper ad builder it is given; the
 * value must be a WrapperAdBuilder or the cast fails.
 */
package app.vast;

import model.VastError;
import model.WrapperAd;
import result.MaybeValue;

public final class AddErrorConsumer implements MaybeValue.ResultConsumer {
    public final VastError error;

    public AddErrorConsumer(final VastError errorIn) {
        error = errorIn;
    }

    @Override
    public void accept(final Object value) {
        final WrapperAd.WrapperAdBuilder builder = (WrapperAd.WrapperAdBuilder) value;
        builder.errors.add(error);
    }
}
