/*
 * Adapts a one-argument grid-scope call into the emoji-reaction grid builder, passing the four
 * values captured at construction ahead of the grid scope. The argument order differs from the
 * three-argument composable invoker: state, content, callback, theme, then scope.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.fennoria.domain.Theme;

import grid.GridScope;

import functions.OneArgFunction;

import state.StateRef;

public final class MkyEmojiReactionMenuLambda2 implements OneArgFunction {
    public final MkyReactionUsersDialogState state;
    public final StateRef content;
    public final OneArgFunction callback;
    public final Theme theme;

    public MkyEmojiReactionMenuLambda2(Theme theme, MkyReactionUsersDialogState state,
            StateRef content, OneArgFunction callback) {
        this.state = state;
        this.content = content;
        this.callback = callback;
        this.theme = theme;
    }

    @Override
    public final Object invoke(Object p0) {
        Theme theme = this.theme;
        GridScope lazyGridScope = (GridScope) p0;
        return MkyEmojiReactionMenuPresenter2Kt.invoke_uuGBd08$lambda$3$lambda$2(
                state, content, callback, theme, lazyGridScope);
    }
}
