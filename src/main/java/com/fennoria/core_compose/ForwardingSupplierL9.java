/*
 * No-argument callback over three captures. Kind 0 submits a search using a mutable state flow, a
 * one-argument function and an action context. Any other kind runs a note search from a session
 * holder, a note and a user. The captures are cast per kind on every invocation.
 */
package com.fennoria.core_compose;

import com.fennoria.timeline_repository_fediverse.repository.MisskeySearchRepository;

import kotlin.jvm.functions.Function1;

import users.MisskeyUser;

public final class ForwardingSupplierL9 implements functions.NoArgFunction {
    public final int kind;
    public final Object firstCapture;
    public final Object secondCapture;
    public final Object thirdCapture;

    /**
     * Here the kind comes last, after all three captures.
     */
    public ForwardingSupplierL9(Object firstCapture, Object secondCapture, Object thirdCapture, int kind) {
        this.kind = kind;
        this.firstCapture = firstCapture;
        this.secondCapture = secondCapture;
        this.thirdCapture = thirdCapture;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SearchAreaKt.onSearchSubmit((flow.MutableStateFlow) this.firstCapture, (Function1) this.secondCapture, (state.ActionContext) this.thirdCapture);
            default:
                return MisskeySearchRepository.searchNotes((app.model2.SessionHolder) this.firstCapture, (notes.MkyNote) this.secondCapture, (MisskeyUser) this.thirdCapture);
        }
    }
}
