/*
 * Turns a finished Ad builder into an Ad and appends it to the VAST root builder that sits on top
 * of the SAX handler's node stack.
 */
package app.vast;

import model.Ad;
import model.VastRoot;
import result.MaybeValue;

public final class AddAdConsumer implements MaybeValue.ResultConsumer {
    public final VastSaxHandler handler;

    public AddAdConsumer(final VastSaxHandler handlerIn) {
        handler = handlerIn;
    }

    @Override
    public void accept(final Object value) {
        final Ad.AdBuilder builder = (Ad.AdBuilder) value;
        final MaybeValue parent = handler.peekNode(VastRoot.VastRootBuilder.class);
        // If the root builder is not on top, the ad is dropped.
        if (parent.value != null) {
            final VastRoot.VastRootBuilder parentBuilder = (VastRoot.VastRootBuilder) parent.value;
            final Ad ad = new Ad(builder);
            parentBuilder.ads.add(ad);
        }
    }
}
