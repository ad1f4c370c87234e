/*
 * Function2 over a Composer and an Integer, where the stored state must be a Function0 for index 0
 * and an a9_2 for any other index.
 */
package com.fennoria.login_fediverse.mastodon;

import androidx.compose.runtime.Composer;

import app.compose.lambdas.a9_2;
import app.compose.lambdas.w1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MastodonLoginComposableLambda2 implements Function2 {
    public final int caseIndex;
    public final Object state;

    public MastodonLoginComposableLambda2(Object state, int caseIndex) {
        this.caseIndex = caseIndex;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.caseIndex) {
            case 0:
                return MastodonLoginScreenKt.renderDialogFooter((Function0) this.state, (Composer) p1, ((Integer) p2).intValue());
            default:
                a9_2 item = (a9_2) this.state;
                Composer composer = (Composer) p1;
                // Example of the two tested values: p2 = 3 gives 1 and true, p2 = 2 gives 0 and
                // false, and p2 = 6 gives 0 and false because 6 & 3 is 2.
                if (composer.s(((Integer) p2).intValue() & 1, (((Number) p2).intValue() & 3) != 2)) {
                    // A null state throws NullPointerException here, before w1_2.a runs.
                    item.getClass();
                    w1_2.a.invoke(item, composer, 0);
                } else {
                    composer.F();
                }
                return Unit.INSTANCE;
        }
    }
}
