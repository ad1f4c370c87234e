/*
 * Binds the reaction-users dialog state, a p1_2 state, a callback and a Theme. Each invoke()
 * passes them, with its argument cast to b0_2, to populateReactionUsers.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import com.fennoria.domain.Theme;

import app.ui.compose.b0_2;

import i1.p1_2;

import kq.l_2;

public final class MstEmojiReactionUsersFunction implements l_2 {
    public final ReactionUsersDialogState dialogState;
    public final p1_2 state;
    public final l_2 callback;
    public final Theme theme;

    @Override
    public final Object invoke(Object obj) {
        return MstEmojiReactionMenuPresenter2Kt.populateReactionUsers(this.dialogState, this.state, this.callback, this.theme, (b0_2) obj);
    }

    /**
     * Takes theme first, but invoke() passes it fourth, after dialogState, state and callback.
     */
    public MstEmojiReactionUsersFunction(Theme theme, ReactionUsersDialogState reactionUsersDialogState, p1_2 state, l_2 callback) {
        this.dialogState = reactionUsersDialogState;
        this.state = state;
        this.callback = callback;
        this.theme = theme;
    }
}
