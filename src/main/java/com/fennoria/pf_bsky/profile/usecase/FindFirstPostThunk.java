/*
 * A no-argument function whose invoke() returns whatever
 * FindFirstPostUseCase$execute$2.notFoundMessage$lambda$0 produces.
 */
package com.fennoria.pf_bsky.profile.usecase;

import kotlin.jvm.functions.Function0;

public final class FindFirstPostThunk implements Function0 {
    public FindFirstPostThunk() {
    }

    @Override
    public final Object invoke() {
        return FindFirstPostUseCase$execute$2.notFoundMessage$lambda$0();
    }
}
