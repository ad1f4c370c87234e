package com.fennoria.pf_bsky.timeline.compose;

import base.FunctionBase;

import functions.NoArgFunction;
import functions.OneArgFunction;

import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView;

/**
 * Variant 0 forwards a list-view click; other variants ignore the argument and call a no-argument
 * callback.
 */
public final class QuoteListViewFunction implements OneArgFunction {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    public final FunctionBase callback;

    public QuoteListViewFunction(FunctionBase callback, int variant) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (variant) {
            case 0:
                return BsQuoteAreaKt.onQuoteListClick((OneArgFunction) callback, (GraphDefsListView) argument);
            default:
                {
                    NoArgFunction callback = (NoArgFunction) this.callback;
                    return callback.invoke();
                }
        }
    }
}
