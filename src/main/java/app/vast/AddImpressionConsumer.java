/*
 * Appends one already-built impression tag to the impressions list of the wrapper ad builder
 * passed in, as used when an Impression element closes inside a Wrapper.
 */
package app.vast;

import model.ImpressionTag;
import model.WrapperAd;
import result.MaybeValue;

public final class AddImpressionConsumer implements MaybeValue.ResultConsumer {
    public final ImpressionTag impression;

    public AddImpressionConsumer(final ImpressionTag impressionIn) {
        impression = impressionIn;
    }

    @Override
    public void accept(final Object value) {
        final WrapperAd.WrapperAdBuilder builder = (WrapperAd.WrapperAdBuilder) value;
        builder.impressions.add(impression);
    }
}
