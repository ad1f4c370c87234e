/*
 * Serves as the three-argument content callback for the import design confirm dialog. It casts the
 * arguments to a c0.e0_2 scope, the composer and an int mask, then renders the content with the
 * captured emoji helper and state.
 */
package com.fennoria.core_compose;

import com.fennoria.emoji_api.EmojiHelper2;

import i1.q3_2;

import kq.q_2;

public final class ImportDesignConfirmLambda implements q_2 {
    public final EmojiHelper2 emojiHelper;
    public final q3_2 state;

    /**
     * Accepts an i1.r1_2 but stores it in a q3_2 field, so i1.r1_2 must be assignable to q3_2 for
     * this to compile.
     */
    public ImportDesignConfirmLambda(EmojiHelper2 emojiHelper, i1.r1_2 state) {
        this.emojiHelper = emojiHelper;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        c0.e0_2 scope = (c0.e0_2) obj;
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) obj2;
        int changed = (Integer) obj3;
        return ImportDesignConfirmDialogKt.confirmDialogContent(this.emojiHelper, this.state, scope, composer, changed);
    }
}
