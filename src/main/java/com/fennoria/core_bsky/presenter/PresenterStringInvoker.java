/*
 * Holds one string and a kind as a no-argument Kotlin function whose invoke hands the string to
 * one of three static calls: kind 0 goes to LaunchBsMainActivityPresenter, kind 1 to
 * BlueskySearchDelegate, and every other kind to MstTimelineScreenListenerImpl.
 */
package com.fennoria.core_bsky.presenter;

import com.fennoria.pf_bsky.timeline.BlueskySearchDelegate;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;

import kotlin.jvm.functions.Function0;

// Shared function object; kind selects which string-based call runs.
public final class PresenterStringInvoker implements Function0 {
    public final int kind;
    public final String argument;

    public PresenterStringInvoker(String argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return LaunchBsMainActivityPresenter.conversationByPostUriLogMessage(this.argument);
            case 1:
                return BlueskySearchDelegate.buildExecuteSearchLog(this.argument);
            // Any kind other than 0 or 1, negatives included, lands here.
            default:
                return MstTimelineScreenListenerImpl.emojiReactionSearchLabel(this.argument);
        }
    }
}
