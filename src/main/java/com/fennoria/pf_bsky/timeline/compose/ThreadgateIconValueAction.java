/*
 * Offers a no-argument action chosen by variant from one captured count. Variant 0 asks for the
 * threadgate icon state for that count, and any other variant creates a CollectScope from the
 * count and 0.
 */
package com.fennoria.pf_bsky.timeline.compose;

import kotlin.jvm.functions.Function0;

import app.ui.compose.CollectScope;

public final class ThreadgateIconValueAction implements Function0 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    public final int count;

    public ThreadgateIconValueAction(int count, int variant) {
        this.variant = variant;
        this.count = count;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return BsActionButtonWithThreadgateIconAreaKt.threadgateIconState(count);
            default:
                // Each invoke builds a new CollectScope, so calls do not share an instance.
                return new CollectScope(count, 0);
        }
    }
}
