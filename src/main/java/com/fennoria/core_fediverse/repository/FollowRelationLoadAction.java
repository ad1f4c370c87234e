/*
 * Adapts a static no-argument helper into a Function0, so that invoke returns that helper's result
 * as it is.
 */
package com.fennoria.core_fediverse.repository;

import kotlin.jvm.functions.Function0;

public final class FollowRelationLoadAction implements Function0 {
    @Override
    public final Object invoke() {
        return FediverseFollowRelationRepository$loadAsync$result$1.invokeSuspend$lambda$1();
    }
}
