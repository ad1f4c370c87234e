/*
 * Chooses by variant between two three-argument handlers. Variant 0 builds quote header content
 * from an Integer, DragDetails and ContentHost. Any other variant renders a draft row from a
 * RowScope, Composer and Integer. Callers must pass the types their variant casts to.
 */
package com.fennoria.pf_bsky.timeline.compose;

import androidx.compose.runtime.Composer;

import com.fennoria.publish_common.ui.ComposableSingletons$DraftListPresenterKt;

import content.ContentHost;

import kotlin.jvm.functions.Function3;

import gesture.DragDetails;

import androidx.compose.foundation.layout.RowScope;

public final class QuoteAreaSwitchFunction implements Function3 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;

    public QuoteAreaSwitchFunction(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (variant) {
            case 0:
                return BsQuoteAreaKt.quoteHeaderContent((Integer) p1, (DragDetails) p2, (ContentHost) p3);
            default:
                return ComposableSingletons$DraftListPresenterKt.draftRowContent((RowScope) p1, (Composer) p2, (Integer) p3);
        }
    }
}
