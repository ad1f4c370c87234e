/*
 * Binds one string and a branch number into a Function0 whose invoke passes that string to one of
 * two static helpers and returns the helper's result.
 */
package com.fennoria.android_core.util;

import com.fennoria.pf_fediverse.mky_profile.MkyMuteUserPresenter2;

import kotlin.jvm.functions.Function0;

// Shared no-arg function over a captured string; kind selects the lambda body.
public final class StringActionInvoker implements Function0 {
    public final int kind;

    public final String arg;

    public StringActionInvoker(String arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return IntervalElapsedRunner.intervalLambda(this.arg);
            // Every kind except 0 reaches this branch, including negative values.
            default:
                return MkyMuteUserPresenter2.muteLambda(this.arg);
        }
    }
}
