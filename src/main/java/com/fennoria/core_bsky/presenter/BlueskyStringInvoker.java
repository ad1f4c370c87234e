/*
 * Holds one string and a kind as a no-argument Kotlin function whose invoke hands the string to
 * one of three static calls: kind 0 goes to OpenBlueskyOfficialAppPresenter, kind 1 to
 * BlueskySearchDelegate, and every other kind to BlueskyPagerPostsMerger.
 */
package com.fennoria.core_bsky.presenter;

import com.fennoria.pf_bsky.timeline.BlueskySearchDelegate;
import com.fennoria.timeline_repository_bsky.merger.BlueskyPagerPostsMerger;

import kotlin.jvm.functions.Function0;

// Shared function object; kind selects which string-based call runs.
public final class BlueskyStringInvoker implements Function0 {
    public final int kind;
    public final String argument;

    public BlueskyStringInvoker(String argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return OpenBlueskyOfficialAppPresenter.openAppLogMessage(this.argument);
            case 1:
                return BlueskySearchDelegate.buildExecuteQuickSearchLog(this.argument);
            // Any kind other than 0 or 1, negatives included, lands here.
            default:
                return BlueskyPagerPostsMerger.duplicateCursorLogMessage(this.argument);
        }
    }
}
