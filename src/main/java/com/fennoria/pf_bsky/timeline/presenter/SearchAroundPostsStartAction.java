/*
 * Holds no state and returns the startMessage helper's result on every call.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import kotlin.jvm.functions.Function0;

public final class SearchAroundPostsStartAction implements Function0 {

    @Override
    public Object invoke() {
        return SearchAroundPostsLogic$start$1.startMessage();
    }
}
