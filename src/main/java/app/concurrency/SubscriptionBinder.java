/*
 * Completes a parsed non-linear ad by attaching it to the creative builder that peekNode finds in
 * the SAX handler, as a callback from a MaybeValue.
 */
package app.concurrency;

import maybe.MaybeValue;

import vastmodel.Creative;
import vastmodel.NonLinearAd;

import app.vast.VastSaxHandler;

public final class SubscriptionBinder implements MaybeValue.ResultConsumer {
    public final Object handler;

    public SubscriptionBinder(Object handler) {
        this.handler = handler;
    }

    @Override // maybe.MaybeValue.ResultConsumer
    public void accept(Object obj) {
        VastSaxHandler vastSaxHandler = (VastSaxHandler) this.handler;
        NonLinearAd.NonLinearAdBuilder nonLinearAdBuilder = (NonLinearAd.NonLinearAdBuilder) obj;
        Object node = vastSaxHandler.peekNode(Creative.CreativeBuilder.class).value;
        // With no creative builder found, nothing is built and the delivered builder is dropped.
        if (node != null) {
            Creative.CreativeBuilder creativeBuilder = (Creative.CreativeBuilder) node;
            nonLinearAdBuilder.getClass();
            creativeBuilder.nonLinearAd = new NonLinearAd(nonLinearAdBuilder);
        }
    }
}
