package com.fennoria.pf_bsky.chat;

import wr.f_2;

import kotlin.jvm.functions.Function1;

/** Lambda passed to the chat message debug menu. */
public final class ChatMessageDebugMenuLambda implements Function1 {
    /**
     * The single argument must be of type f_2. The call marks a flag on it and returns the result.
     */
    @Override
    public final Object invoke(Object $p1) {
        return BsChatMessageTapMenuKt$BsChatMessageDebugMenu$2$1.markFlagSet((f_2) $p1);
    }
}
