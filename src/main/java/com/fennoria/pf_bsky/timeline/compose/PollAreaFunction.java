/*
 * Casts its argument to FriendFetchRequest and returns what the poll area's configureJson makes of
 * it; any other argument type throws ClassCastException.
 */
package com.fennoria.pf_bsky.timeline.compose;

import kotlin.jvm.functions.Function1;

import serialization.FriendFetchRequest;

public final class PollAreaFunction implements Function1 {
    @Override // functions.OneArgFunction
    public final Object invoke(Object p0) {
        FriendFetchRequest builder = (FriendFetchRequest) p0;
        return BsTokimekiPollAreaKt$BsTokimekiPollArea$1$1.configureJson(builder);
    }
}
