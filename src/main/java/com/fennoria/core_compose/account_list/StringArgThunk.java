/*
 * Captures one String and, when invoked, passes it to SimpleAccountListViewModel.fromText for
 * lambdaId 0 or to MisskeyOAuthProcessor.fromText for any other id.
 */
package com.fennoria.core_compose.account_list;

import com.fennoria.login_fediverse.misskey.MisskeyOAuthProcessor;

import kotlin.jvm.functions.Function0;

public final class StringArgThunk implements Function0 {
    // selects which lambda body invoke() runs
    public final int lambdaId;
    /**
     * Typed as String, so invoke needs no cast, unlike the Object-based dispatchers, and a null is
     * passed straight through.
     */
    public final String text;

    public StringArgThunk(String text, int lambdaId) {
        this.lambdaId = lambdaId;
        this.text = text;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.lambdaId) {
            case 0:
                return SimpleAccountListViewModel.fromText(this.text);
            default:
                return MisskeyOAuthProcessor.fromText(this.text);
        }
    }
}
