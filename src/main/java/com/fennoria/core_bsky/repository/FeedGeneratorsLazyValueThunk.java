/*
 * Forwards each invoke to LoadFeedGeneratorsUseCase$loadFeedGenerators$3.createLazyValue, adding
 * no caching or logic of its own.
 */
package com.fennoria.core_bsky.repository;

import kotlin.jvm.functions.Function0;

public final class FeedGeneratorsLazyValueThunk implements Function0<Object> {
    @Override 
    public final Object invoke() {
        return LoadFeedGeneratorsUseCase$loadFeedGenerators$3.createLazyValue();
    }
}
