package com.fennoria.core_fediverse.repository;

import functions.NoArgFunction;

/**
 * Stateless wrapper that forwards to a single static body.
 */
public final class FollowRelationLoadAction implements NoArgFunction {
    @Override
    public final Object invoke() {
        return FediverseFollowRelationRepository$loadAsync$result$1.invokeSuspend$lambda$1();
    }
}
