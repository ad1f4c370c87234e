/*
 * Two-argument callback whose kind picks the target. Kind 0 passes the ShowDraftListPresenter
 * owner, a DialogInterface and an Integer to the restart-drafts-menu click handler. Any other kind
 * renders the empty media description hint for a Theme owner with a Composer.
 */
package com.fennoria.publish_common.draft;

import android.content.DialogInterface;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;
import com.fennoria.publish_common.ui.MediaDescriptionEditPresenterKt;

import kq.Function2;

public final class DraftDialogCallback implements Function2 {
    public final int kind;
    public final Object owner;

    public DraftDialogCallback(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // kq.Function2
    public final Object invoke(Object first, Object second) {
        // The casts are unchecked, so a kind that does not match the owner's type throws
        // ClassCastException when invoked.
        switch (this.kind) {
            case 0:
                return ShowDraftListPresenter.restartDraftsMenuOnClick$lambda$5((ShowDraftListPresenter) this.owner, (DialogInterface) first, (Integer) second);
            default:
                return MediaDescriptionEditPresenterKt.MediaDescriptionEmptyHint((Theme) this.owner, (Composer) first, (Integer) second);
        }
    }
}
