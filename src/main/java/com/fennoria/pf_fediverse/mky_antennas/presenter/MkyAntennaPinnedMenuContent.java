/*
 * Renders one of two confirmation dialogs as a two-argument composable lambda fed a Composer and
 * an Integer mask. Kind 0 treats state as an antenna and extra as a one-argument callback for
 * renderConfirmDialog. Any other kind treats state as an emoji-reaction dialog state and extra as
 * a cancel function. onConfirm and flags go to both dialogs unchanged.
 */
package com.fennoria.pf_fediverse.mky_antennas.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mst_timeline.presenter.EmojiReactionConfirmDialogState;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstEmojiReactionMenuPresenter2Kt;

import antenna.AntennaEvent;

import functions.Function2;
import functions.NoArgFunction;
import functions.OneArgFunction;

import callables.ComposeScope;

public final class MkyAntennaPinnedMenuContent implements Function2 {
    /**
     * Forwarded as is to the dialog function, ahead of the composer arguments.
     */
    public final int flags;

    public final Object state;

    public final NoArgFunction onConfirm;

    // 0: antenna pin dialog, otherwise emoji reaction dialog
    public final int kind;

    /**
     * Declared as ComposeScope but cast in invoke to OneArgFunction or NoArgFunction, so the
     * object passed in must also implement the type the chosen branch expects.
     */
    public final ComposeScope extra;

    public MkyAntennaPinnedMenuContent(Object state, NoArgFunction onConfirm, ComposeScope extra, int flags, int kind) {
        this.kind = kind;
        this.state = state;
        this.onConfirm = onConfirm;
        this.extra = extra;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (kind) {
        case 0: {
            AntennaEvent antenna = (AntennaEvent) state;
            OneArgFunction callback = (OneArgFunction) extra;
            Composer composer = (Composer) arg0;
            int it = (Integer) arg1;
            return MkyToggleAntennaPinnedPresenterKt.renderConfirmDialog(antenna,onConfirm,callback,flags,composer,it);
        }
        default: {
            EmojiReactionConfirmDialogState state = (EmojiReactionConfirmDialogState) this.state;
            NoArgFunction onConfirm = this.onConfirm;
            NoArgFunction onCancel = (NoArgFunction) extra;
            Composer composer = (Composer) arg0;
            int it = (Integer) arg1;
            return MstEmojiReactionMenuPresenter2Kt.emojiReactionConfirmDialogEntry(state,onConfirm,onCancel,flags,composer,it);
        }
        }
    }
}
