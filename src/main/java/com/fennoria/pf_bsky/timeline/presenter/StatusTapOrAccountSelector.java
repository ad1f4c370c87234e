/*
 * Holds a single i1.r1_2 state and, on invoke, passes it either to the share-pattern selector
 * dismissal in BsStatusTapMenuPresenterKt (kind 0) or to AccountSelectorKt.hideAccountSelector
 * (any other kind).
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.publish_cross.compose.AccountSelectorKt;

import kotlin.jvm.functions.Function0;

public final class StatusTapOrAccountSelector implements Function0 {
    // selects which action this instance runs
    public final int kind;
    public final i1.r1_2 state;

    public StatusTapOrAccountSelector(int kind, i1.r1_2 state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BsStatusTapMenuPresenterKt.dismissSharePatternSelector(state);
            // Both branches receive the same field, so only kind decides which effect runs.
            default:
                return AccountSelectorKt.hideAccountSelector(state);
        }
    }
}
