/*
 * Stateless no-argument callback that returns the result of the follow use case's static follow
 * action.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase;

import functions.NoArgFunction;

public final class FollowAction implements NoArgFunction {
    @Override // functions.NoArgFunction
    public final Object invoke() {
        return MkyFollowUnfollowUseCase$startAsync$result$1$1$1.followAction();
    }
}
