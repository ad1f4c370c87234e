/*
 * Zero-argument Kotlin function that returns the result of userNameEmptyMessage$lambda$0 on
 * BlueskyLoginViewModel$loginWithPassword$1.
 */
package com.fennoria.login_bluesky;

import kotlin.jvm.functions.Function0;

public final class BlueskyLoginPasswordAction implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return BlueskyLoginViewModel$loginWithPassword$1.userNameEmptyMessage$lambda$0();
    }
}
