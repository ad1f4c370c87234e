/*
 * Wraps one string and a selector in a Function0. Selector 0 passes the string to
 * MstUserLookupUseCase2.formatStartLog, and any other value passes it to
 * MstClickMenuDelegate2.getSearchHashtagLabel; invoke returns that call's result.
 */
package com.fennoria.core_fediverse.usecase;

import com.fennoria.pf_fediverse.mst_timeline.presenter.MstClickMenuDelegate2;

import kotlin.jvm.functions.Function0;

// Shared no-arg callback over one string; the selector picks which body runs.
public final class StringArgCall implements Function0 {
    public final int selector;
    public final String argument;

    public StringArgCall(String argument, int selector) {
        this.selector = selector;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return MstUserLookupUseCase2.formatStartLog(this.argument);
            default:
                // Every non-zero selector, negatives included, lands here, so no selector value
                // goes unhandled.
                return MstClickMenuDelegate2.getSearchHashtagLabel(this.argument);
        }
    }
}
