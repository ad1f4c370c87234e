/*
 * Captures a string and a branch number. invoke forwards the string to
 * IntervalElapsedRunner.elapsedLambda when kind is 0, and to MkyFriendFetcher2.fetchLambda
 * otherwise, returning that call's result.
 */
package com.fennoria.android_core.util;

import com.fennoria.pf_fediverse.mky_user.usecase.MkyFriendFetcher2;

import kotlin.jvm.functions.Function0;

// Shared no-arg function over a captured string; kind selects the lambda body.
public final class StringFunctionInvoker implements Function0 {
    public final int kind;

    public final String arg;

    public StringFunctionInvoker(String arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        // The string is passed exactly as stored, null included, because neither the constructor
        // nor invoke checks it.
        switch (this.kind) {
            case 0:
                return IntervalElapsedRunner.elapsedLambda(this.arg);
            default:
                return MkyFriendFetcher2.fetchLambda(this.arg);
        }
    }
}
