/*
 * Immutable pair of an OM event type and the tracking URL used for that event.
 */
package com.elvovia.ad.internal.ad.third_party;

import android.support.annotation.NonNull;

import com.google.android.gms.internal.ads.yh_2;

import strings.StringBuilderUtil;

public class OMTracking {
    @NonNull
    public final OMEventType eventType;
    @NonNull
    public final String trackingUrl;

    public OMTracking(@NonNull OMEventType eventType, @NonNull String trackingURL) {
        this.eventType = eventType;
        this.trackingUrl = trackingURL;
    }

    @Override
    @NonNull
    public final String toString() {
        // The event type prints by name inside single quotes, and the URL with the closing brace
        // is passed to StringBuilderUtil.appendAndClose.
        return StringBuilderUtil.appendAndClose(yh_2.c("OMTracking{eventType='").append(eventType).append('\'').append(", trackingURL="), trackingUrl, '}');
    }
}
