/*
 * Adapts a selected chat reaction to a Kotlin one-argument callback. invoke casts its argument to
 * ConvoDefsReactionView and passes it, after the captured conversation id and two MutableState
 * holders, to BsChatScreenKt.onReactionSelected, and returns that call's result.
 */
package com.fennoria.pf_bsky.chat;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsReactionView;

/** Called with the reaction that was selected for a chat message. */
public final class BsChatReactionLambda implements Function1 {
    public final String convoId;
    public final MutableState firstState;
    public final MutableState secondState;

    /**
     * The states come first here, but convoId goes first in the forwarded call.
     */
    public BsChatReactionLambda(MutableState firstState, MutableState secondState, String convoId) {
        this.convoId = convoId;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke(Object $p1) {
        return BsChatScreenKt.onReactionSelected(
            convoId,
            firstState,
            secondState,
            (ConvoDefsReactionView) $p1
        );
    }
}
