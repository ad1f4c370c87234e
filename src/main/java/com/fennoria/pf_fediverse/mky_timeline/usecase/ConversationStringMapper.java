/*
 * Stateless one-argument mapper that casts its input to String and returns the conversation
 * loader's mapping of it.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase;

import functions.OneArgFunction;

public final class ConversationStringMapper implements OneArgFunction {
    @Override // functions.OneArgFunction
    public final Object invoke(Object text) {
        return MkyConversationLoader2$fetchConversations$result$1.mapConversationString((String) text);
    }
}
