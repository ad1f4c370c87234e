/*
 * A stateless zero-argument function that returns whatever cancelSignalMessage returns.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import kotlin.jvm.functions.Function0;

public final class SearchAroundPostsStopThunk implements Function0 {
    @Override
    public final Object invoke() {
        return SearchAroundPostsLogic$start$1.cancelSignalMessage();
    }
}
