/*
 * Callback run with a finished Creative builder: it builds a Creative and adds it to the open
 * InlineAd builder and, separately, to the open WrapperAd builder, each found by peeking the SAX
 * handler.
 */
package app.vast;

import qp.MaybeValue;
import sp.Creative;
import sp.InlineAd;
import sp.WrapperAd;

public final class TrackingAdder implements MaybeValue.ResultConsumer {
    public final VastSaxHandler handler;

    public TrackingAdder(VastSaxHandler vastSaxHandler) {
        this.handler = vastSaxHandler;
    }

    @Override
    public final void accept(Object obj) {
        Creative.CreativeBuilder creativeBuilder = (Creative.CreativeBuilder) obj;
        VastSaxHandler vastSaxHandler = this.handler;
        Object obj2 = vastSaxHandler.peekNode(InlineAd.InlineAdBuilder.class).value;
        if (obj2 != null) {
            InlineAd.InlineAdBuilder inlineAdBuilder = (InlineAd.InlineAdBuilder) obj2;
            // A new Creative is built for each target, so when both builders are open they get
            // separate objects made from one builder; when neither is open, the creative is
            // dropped.
            Creative creative = new Creative(creativeBuilder);
            inlineAdBuilder.creatives.add(creative);
        }
        Object obj3 = vastSaxHandler.peekNode(WrapperAd.WrapperAdBuilder.class).value;
        if (obj3 != null) {
            WrapperAd.WrapperAdBuilder wrapperAdBuilder = (WrapperAd.WrapperAdBuilder) obj3;
            Creative creative2 = new Creative(creativeBuilder);
            wrapperAdBuilder.creatives.add(creative2);
        }
    }
}
