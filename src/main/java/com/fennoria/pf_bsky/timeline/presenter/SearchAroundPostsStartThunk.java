/*
 * A stateless zero-argument function that returns whatever doneMessage returns.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import kotlin.jvm.functions.Function0;

public final class SearchAroundPostsStartThunk implements Function0 {
    @Override
    public final Object invoke() {
        return SearchAroundPostsLogic$start$1.doneMessage();
    }
}
