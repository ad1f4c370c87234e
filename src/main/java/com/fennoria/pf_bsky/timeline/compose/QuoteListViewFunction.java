/*
 * Wraps one captured callback for two uses picked by variant. Variant 0 forwards a list view and
 * the callback to the quote list click handler. Any other variant ignores its argument and returns
 * what the callback gives when invoked with no arguments.
 */
package com.fennoria.pf_bsky.timeline.compose;

import base.FunctionBase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView;

public final class QuoteListViewFunction implements Function1 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    /**
     * Typed as FunctionBase because it is a Function1 in variant 0 and a Function0 otherwise;
     * invoke casts it to match.
     */
    public final FunctionBase callback;

    public QuoteListViewFunction(FunctionBase callback, int variant) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (variant) {
            case 0:
                return BsQuoteAreaKt.onQuoteListClick((Function1) callback, (GraphDefsListView) argument);
            default:
                {
                    Function0 callback = (Function0) this.callback;
                    return callback.invoke();
                }
        }
    }
}
