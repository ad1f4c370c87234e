/*
 * Defers building a message from one captured String until invoke runs. Kind 0 hands the text to
 * MstOAuthActivityViewModel.buildStartMessage. Every other kind value, negatives included, hands
 * it to MstRemoveFromBookmarkTabUseCase.buildRemoveMessage.
 */
package com.fennoria.login_fediverse.mastodon;

import com.fennoria.pf_fediverse.mst_timeline.usecase.MstRemoveFromBookmarkTabUseCase;

import kotlin.jvm.functions.Function0;

// Function adapter; kind selects the call target.
public final class DeferredStringCall implements Function0 {
    public final int kind;

    public final String text;

    /**
     * Both fields are final, so the branch and the text are fixed when the object is built.
     */
    public DeferredStringCall(String receiver, int kind) {
        this.kind = kind;
        this.text = receiver;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MstOAuthActivityViewModel.buildStartMessage(text);
            default:
                return MstRemoveFromBookmarkTabUseCase.buildRemoveMessage(text);
        }
    }
}
