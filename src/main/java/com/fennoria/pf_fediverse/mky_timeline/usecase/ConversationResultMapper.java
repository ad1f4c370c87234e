/*
 * Stateless one-argument mapper that casts its input to MkyNote and returns the conversation
 * loader's mapping of it.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase;

import notes.MkyNote;

import functions.OneArgFunction;

public final class ConversationResultMapper implements OneArgFunction {
    @Override // functions.OneArgFunction
    public final Object invoke(Object note) {
        return MkyConversationLoader2$fetchConversations$result$1.mapConversationNote((MkyNote) note);
    }
}
