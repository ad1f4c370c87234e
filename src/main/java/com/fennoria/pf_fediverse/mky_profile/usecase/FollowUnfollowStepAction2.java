/*
 * Stateless no-argument callback that delegates to the use case's execute$lambda$23 helper and
 * returns its result.
 */
package com.fennoria.pf_fediverse.mky_profile.usecase;

import kotlin.jvm.functions.Function0;

public final class FollowUnfollowStepAction2 implements Function0 {
    @Override
    public final Object invoke() {
        return MkyFollowUnfollowUseCase2$execute$3.execute$lambda$23();
    }
}
