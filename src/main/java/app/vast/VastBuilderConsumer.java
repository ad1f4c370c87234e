/*
 * Builds the finished VastRoot from the root builder popped at the closing VAST tag and stores it
 * in the handler's vast field, where it stays after endDocument.
 */
package app.vast;

import model.VastRoot;
import result.MaybeValue;

public final class VastBuilderConsumer implements MaybeValue.ResultConsumer {
    public final VastSaxHandler handler;

    public VastBuilderConsumer(final VastSaxHandler handlerIn) {
        handler = handlerIn;
    }

    @Override
    public void accept(final Object value) {
        final VastRoot.VastRootBuilder builder = (VastRoot.VastRootBuilder) value;
        handler.vast = new VastRoot(builder);
    }
}
