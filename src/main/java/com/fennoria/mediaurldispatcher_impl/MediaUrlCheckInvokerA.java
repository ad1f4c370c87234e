/*
 * Defers one of two string helpers: invoke() passes the stored argument to the start-marker
 * wrapper when the selector is 0, and to the quick-search cancel message builder for any other
 * selector.
 */
package com.fennoria.mediaurldispatcher_impl;

import com.fennoria.pf_bsky.timeline.BlueskySearchDelegate;

import kotlin.jvm.functions.Function0;

// Dispatches invoke() to the function picked by selector.
public final class MediaUrlCheckInvokerA implements Function0 {
    public final int selector;
    public final String argument;

    public MediaUrlCheckInvokerA(String argument, int selector) { this.selector = selector; this.argument = argument; }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: return MediaUrlAsyncChecker.wrapStartMarker(argument);
            default: return BlueskySearchDelegate.buildQuickSearchCancelMessage(argument);
        }
    }
}
