/*
 * Dispatches a two-argument Function2 to one of three bodies chosen by the lambdaId fixed at
 * construction. Id 0 hands the Composer and Integer to
 * ComposableSingletons$MkyNotificationLongClickMenuPresenterKt.content, id 1 ignores both
 * arguments and returns a new FennoRiaAdDelegateImpl, and every other id reads three values from a
 * b_2 second argument and passes them to th_2.j.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import androidx.compose.runtime.Composer;

import com.google.android.gms.internal.ads.th_2;

import app.config.FennoRiaAdDelegateImpl;

import app.actions.b_2;

import kotlin.jvm.functions.Function2;

import qq.k_2;

public final class MkyLambdaFunction2 implements Function2 {
    // Selects which lambda body invoke() runs
    public final int lambdaId;

    public MkyLambdaFunction2(int lambdaId) {
        this.lambdaId = lambdaId;
    }

    @Override // Function2
    public final Object invoke(Object first, Object second) {
        int lambdaId = this.lambdaId;
        switch (lambdaId) {
            case 0:
                // Unboxing the second argument throws ClassCastException if it isn't an Integer
                // and NullPointerException if it is null.
                return ComposableSingletons$MkyNotificationLongClickMenuPresenterKt.content((Composer) first,
                        ((Integer) second).intValue());
            case 1:
                return new FennoRiaAdDelegateImpl();
            default:
                b_2 fscTransitionModifier =
                        (b_2) second;
                // The first argument is unused on this branch; l() goes through k_2.b with -0.5f
                // and 0.5f before it joins k() and o() in the array.
                return th_2.j(new Object[]{fscTransitionModifier.k(),
                        k_2.b(fscTransitionModifier.l(), -0.5f, 0.5f),
                        fscTransitionModifier.o()});
        }
    }
}
