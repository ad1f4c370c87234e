/*
 * A no-argument callback that holds two captured objects and a kind code. Kind 0 runs a menu
 * dismiss helper with an action and a function. Every other kind builds a message from an instance
 * and an account id.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_fediverse.usecase.LoadMastodonAnnouncementsUseCase;
import com.fennoria.domain.AccountIdWIN;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import torvanix.api.entity.Instance;

public final class ThemeConfigActionLambda implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public ThemeConfigActionLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // Function0
    public final Object invoke() {
        int kind = this.kind;
        final Object first = this.first;
        final Object second = this.second;
        switch (kind) {
            case 0:
                // The fields are passed in reverse: second is cast to Function0 and goes first,
                // and first is cast to Function1 and goes second.
                return ThemeConfigScreenKt.dismissMenuThenRunFirst((Function0) second, (Function1) first);
            default:
                // Here first must be an Instance and second an AccountIdWIN, which reverses the
                // cast pattern of kind 0.
                return LoadMastodonAnnouncementsUseCase.buildVersionOkMessage((Instance) first, (AccountIdWIN) second);
        }
    }
}
