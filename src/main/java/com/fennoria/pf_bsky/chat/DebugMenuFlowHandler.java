/*
 * A stateless one-argument function that passes a FriendFetchRequest to markSkipped and returns
 * its result.
 */
package com.fennoria.pf_bsky.chat;

import fetch.FriendFetchRequest;

import kotlin.jvm.functions.Function1;

public final class DebugMenuFlowHandler implements Function1 {
    public DebugMenuFlowHandler() {
    }

    @Override
    public Object invoke(Object p0) {
        return BsChatListDebugMenuKt$BsChatListDebugMenu$8$1.markSkipped((FriendFetchRequest) p0);
    }
}
