/*
 * Adapts a three-argument call from a composable scope into the emoji-reaction menu content,
 * forwarding four values captured at construction. The scope, the Composer and the boxed changed
 * flags are cast and unboxed from the call's arguments. They are passed after the captured state,
 * callback, theme and content, in that order.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import app.ui.lambda.ComposeScope;

import com.fennoria.domain.Theme;

import functions.OneArgFunction;
import functions.ThreeArgFunction;

import state.StateRef;

import androidx.compose.runtime.Composer;

public final class MkyEmojiReactionMenuInvoker implements ThreeArgFunction {
    public final MkyReactionUsersDialogState state;
    public final OneArgFunction callback;
    public final Theme theme;
    public final StateRef content;

    public MkyEmojiReactionMenuInvoker(Theme theme, MkyReactionUsersDialogState state,
            StateRef content, OneArgFunction callback) {
        this.state = state;
        this.callback = callback;
        this.theme = theme;
        this.content = content;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        ComposeScope scope = (ComposeScope) p0;
        Composer composer = (Composer) p1;
        // Unboxing throws NullPointerException if the flags argument is null.
        int changed = ((Integer) p2).intValue();
        return MkyEmojiReactionMenuPresenter2Kt.invoke_uuGBd08$lambda$8(
                state, callback, theme, content, scope, composer, changed);
    }
}
