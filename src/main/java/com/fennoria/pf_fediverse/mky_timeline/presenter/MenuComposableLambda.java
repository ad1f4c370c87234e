/*
 * Two-argument callback that receives a Compose Composer and an Integer changed mask. It forwards
 * them, with a stored presenter and stored flags, to one of two presenter content functions chosen
 * by kind.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.fennoria.publish_common.presenter.SwitchToCrossPostConfirmPresenter;

import androidx.compose.runtime.Composer;

import functions.Function2;

public final class MenuComposableLambda implements Function2 {
    // Selects which presenter content this instance renders.
    public final int kind;
    public final Object presenter;
    public final int changedFlags;

    public MenuComposableLambda(int changedFlags, int kind, Object presenter) {
        this.kind = kind;
        this.presenter = presenter;
        this.changedFlags = changedFlags;
    }

    @Override // functions.Function2
    public final Object invoke(Object composer, Object changed) {
        int kind = this.kind;
        // Only kind 0 reaches the emoji-reaction presenter; every other value treats the presenter
        // as a SwitchToCrossPostConfirmPresenter.
        if (kind == 0) {
            return MkyEmojiReactionMenuPresenter2.handleReactionUsersDialogAction$lambda$64$lambda$30((MkyEmojiReactionMenuPresenter2) this.presenter, this.changedFlags, (Composer) composer, ((Integer) changed).intValue());
        }
        return SwitchToCrossPostConfirmPresenter.recomposeHandle$lambda$0((SwitchToCrossPostConfirmPresenter) this.presenter, this.changedFlags, (Composer) composer, ((Integer) changed).intValue());
    }
}
