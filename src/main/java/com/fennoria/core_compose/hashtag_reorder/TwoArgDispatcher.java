/*
 * Holds only a kind code; invoke casts both runtime arguments and forwards them to the hashtag
 * list key builder for kind 0, or to the onboarding top bar's more-options icon for any other
 * kind.
 */
package com.fennoria.core_compose.hashtag_reorder;

import com.fennoria.login_common.compose.ComposableSingletons$OnboardingTopBarKt;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

// Two-argument callback that passes both arguments to the target selected by kind.

public final class TwoArgDispatcher implements Function2 {
    public final int kind;

    public TwoArgDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Nothing is captured, so both values come from the caller; for kind 0 the first must be
        // an Integer and the second a String.
        switch (kind) {
            case 0:
                return HashtagReorderScreenKt.hashtagListKey((Integer) first, (String) second);
            default:
                return ComposableSingletons$OnboardingTopBarKt.lambdaMoreOptionsIcon((Composer) first, (Integer) second);
        }
    }
}
