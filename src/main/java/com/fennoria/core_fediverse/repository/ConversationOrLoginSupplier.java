/*
 * Binds a string and an int selector into a Kotlin no-argument function that, when invoked, passes
 * the string to one of two static describe methods.
 */
package com.fennoria.core_fediverse.repository;

import com.fennoria.login_fediverse.mastodon.MastodonLoginViewModel;

import kotlin.jvm.functions.Function0;

public final class ConversationOrLoginSupplier implements Function0 {
    public final int selector;
    public final String argument;

    public ConversationOrLoginSupplier(String argument, int selector) {
        this.selector = selector;
        this.argument = argument;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        // Only 0 reaches MstConversationRepository; 1, -1 or any other value goes to
        // MastodonLoginViewModel.describeRemoveInstance with the same argument.
        switch (this.selector) {
            case 0:
                return MstConversationRepository.describeTargetStatus(this.argument);
            default:
                return MastodonLoginViewModel.describeRemoveInstance(this.argument);
        }
    }
}
