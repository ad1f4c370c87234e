/*
 * Zero-argument Kotlin function whose invoke returns the result of
 * BlueskyLoginFragment$collectFlows$1$1$1$1.invoke$lambda$2.
 */
package com.fennoria.login_bluesky;

import kotlin.jvm.functions.Function0;

public final class BlueskyLoginFlowAction implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return BlueskyLoginFragment$collectFlows$1$1$1$1.invoke$lambda$2();
    }
}
