/*
 * Binds one int to a composable call: invoke() passes it, with the Composer and the unboxed flags,
 * to FollowersBarKt.d for kind 0 or to BlueskyLoginScreenKt.a for any other kind.
 */
package com.fennoria.core_compose;

import com.fennoria.login_bluesky.BlueskyLoginScreenKt;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class FollowersBarLoginLambda implements Function2 {
    // Selects the call made by invoke()
    public final int kind;
    public final int captured;

    /**
     * The captured value comes first and kind second, so new FollowersBarLoginLambda(5, 1) calls
     * BlueskyLoginScreenKt.a with 5.
     */
    public FollowersBarLoginLambda(int captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return FollowersBarKt.d(this.captured, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return BlueskyLoginScreenKt.a(this.captured, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
