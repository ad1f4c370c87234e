/*
 * Captures a kind code and two values; invoke() casts them and returns the result of confirming a
 * hashtag reorder for kind 0, or of handling a clicked chat message for any other kind.
 */
package com.fennoria.core_compose.hashtag_reorder;

import com.fennoria.pf_bsky.chat.BsChatScreenKt;

import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageUnion;

// Zero-argument callback that forwards its two captured values to the target selected by kind.

public final class ChatMessageThunk implements kq.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public ChatMessageThunk(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Casts run only at call time, so a pair that does not match its kind throws
        // ClassCastException here rather than at construction.
        switch (kind) {
            case 0:
                return HashtagReorderPresenter.confirmHashtagReorder((HashtagReorderPresenter) first, (kq.a_2) second);
            default:
                return BsChatScreenKt.onMessageClicked((Function1) first, (ConvoDefsMessageUnion) second);
        }
    }
}
