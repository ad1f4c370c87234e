/*
 * Callback that appends the captured TrackingEvent to the tracking event list of a CompanionAd
 * builder; each call adds one more entry, duplicates included.
 */
package app.vast;

import qp.MaybeValue;
import sp.CompanionAd;
import sp.TrackingEvent;

public final class MediaFileAdder implements MaybeValue.ResultConsumer {
    public final TrackingEvent accept;

    public MediaFileAdder(TrackingEvent trackingEvent) {
        this.accept = trackingEvent;
    }

    @Override
    public final void accept(Object obj) {
        ((CompanionAd.CompanionAdBuilder) obj).trackingEvents.add(this.accept);
    }
}
