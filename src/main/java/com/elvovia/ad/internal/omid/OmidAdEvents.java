/*
 * Holds the reflective OMID session, ad-events and optional media-events objects for one ad, and
 * sends the impression by invoking impressionOccurred on the ad-events object through OmidBridge.
 * A failure comes back as a Result and is passed to ErrorReporter.report instead of being thrown.
 */
package com.elvovia.ad.internal.omid;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elvovia.ad.ErrorReporter;
import com.elvovia.ad.internal.ad.third_party.OMAdConfig;
import com.elvovia.ad.internal.util.Result;

public class OmidAdEvents {

    public interface OmidContext {

    }

    @NonNull public final OMAdConfig verificationScripts;

    @NonNull public final Object session;
    @NonNull public final Object adEvents;
    @Nullable public final Object mediaEvents;

    @NonNull public final OmidContext context;

    public OmidAdEvents(@NonNull Object session,
                        @NonNull Object adEvents,
                        @Nullable Object mediaEvents,
                        @NonNull OMAdConfig verificationScripts,
                        @NonNull ErrorReporter reporter,
                        @NonNull OmidContext context) {
        this.session = session;
        this.adEvents = adEvents;
        this.mediaEvents = mediaEvents;
        this.verificationScripts = verificationScripts;
        this.context = context;
    }

    /**
     * If reflection failed at load, impressionOccurredMethod is null and invokeReflective returns
     * OMID_METHOD_NOT_FOUND. That error is reported, and nothing throws.
     */
    public final void sendImpression() {
        final Result<Void> res = OmidBridge.invokeReflective(
                OmidBridge.impressionOccurredMethod,
                void.class,
                this.adEvents);
        if (!res.success) {
            ErrorReporter.report(res.error);
        }
    }
}
