/*
 * Adapts a two-argument composable call to one of four render methods. Each method receives the
 * captured owner and slot first, then the composer and the unboxed change mask. Kind 0 targets
 * MisskeyLoginFragment, 1 BsRepostedUsersDialogPresenter and 2 BsUserClickMenuPresenter. Any other
 * kind targets MkyNoteLongClickMenuPresenter.
 */
package com.fennoria.login_fediverse.misskey;

import com.fennoria.pf_bsky.timeline.compose.BsRepostedUsersDialogPresenter;
import com.fennoria.pf_bsky.timeline.presenter.BsUserClickMenuPresenter;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteLongClickMenuPresenter;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

// Function adapter; kind selects the call target.
public final class MisskeyComposeMenuRenderer implements Function2 {
    public final int kind;

    public final Object owner;

    public final int slot;

    /**
     * Parameter order is slot, kind, receiver. The receiver becomes owner, whose runtime type must
     * match the cast the chosen kind applies in invoke.
     */
    public MisskeyComposeMenuRenderer(int slot, int kind,
            Object receiver) {
        this.kind = kind;
        this.owner = receiver;
        this.slot = slot;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                // changed must be a non-null Integer; every branch unboxes it the same way.
                return MisskeyLoginFragment.renderContent((MisskeyLoginFragment) owner, slot, (Composer) composer, ((Integer) changed).intValue());
            case 1:
                return BsRepostedUsersDialogPresenter.renderDialog((BsRepostedUsersDialogPresenter) owner, slot, (Composer) composer, ((Integer) changed).intValue());
            case 2:
                return BsUserClickMenuPresenter.renderMenuDialog((BsUserClickMenuPresenter) owner, slot, (Composer) composer, ((Integer) changed).intValue());
            default:
                return MkyNoteLongClickMenuPresenter.composeHandleDialog((MkyNoteLongClickMenuPresenter) owner, slot, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
