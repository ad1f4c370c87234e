/*
 * Defers a call on a single stored string: invoke passes it to one of two static helpers, chosen
 * by caseId, and returns the result.
 */
package com.fennoria.core_fediverse.presenter;

import com.fennoria.publish_bsky.delegate.BlueskyPublishDelegate;

import kotlin.jvm.functions.Function0;

public final class StringSwitchAction implements Function0 {
    // Selects which of the merged lambda bodies this instance runs.
    public final int caseId;
    public final String first;

    /**
     * Takes the string first and the case number second, the reverse of this package's other
     * switch constructors.
     */
    public StringSwitchAction(String str, int i) {
        this.caseId = i;
        this.first = str;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return MstStatusLookupDelegate.shouldLookupOnInstanceMessage$lambda$0(this.first);
            default:
                return BlueskyPublishDelegate.lookUpFacetsForNewSegment$lambda$2(this.first);
        }
    }
}
