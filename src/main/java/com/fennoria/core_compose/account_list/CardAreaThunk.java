/*
 * Wraps one Function0 so it can itself be passed as a Function0. invoke hands the callback to
 * AccountListScreenKt.runCallback when lambdaId is 0 and to UniversalCardAreaKt.runCallback for
 * any other id, and returns that function's result.
 */
package com.fennoria.core_compose.account_list;

import com.fennoria.core_compose.universal_post.UniversalCardAreaKt;

import kotlin.jvm.functions.Function0;

public final class CardAreaThunk implements Function0 {
    // selects which lambda body invoke() runs
    public final int lambdaId;
    public final Function0 callback;

    public CardAreaThunk(int lambdaId, Function0 callback) {
        this.lambdaId = lambdaId;
        this.callback = callback;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.lambdaId) {
            case 0:
                return AccountListScreenKt.runCallback(this.callback);
            // Every id other than 0, negatives included, lands here.
            default:
                return UniversalCardAreaKt.runCallback(this.callback);
        }
    }
}
