/*
 * Defers a single call with one captured value to one of five static bodies, picked by kind. The
 * target's required type changes with kind, from a Uri for kind 0 to a MisskeyDraftPresenter for
 * any kind above 3.
 */
package com.fennoria.config_impl.ui;

import android.net.Uri;

import com.fennoria.core_fediverse.user_select.FediverseUserSelectDialogPresenter;
import com.fennoria.domain.AccountIdWIN;
import com.fennoria.gallery.GalleryImageLoadUseCase;
import com.fennoria.periodic_job_api.ReplyUpdateResult;
import com.fennoria.periodic_job_impl.ReplyTabUpdater;
import com.fennoria.publish_mky.draft.MisskeyDraftPresenter;

import functions.NoArgFunction;

public final class SupplierDispatcher
implements NoArgFunction {
    // selects which lambda body invoke runs
    public final int kind;
    public final Object target;

    public SupplierDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Kind 0 leaves the switch for the NotificationSettingsFragment call, and kinds 1 to 3
        // take the cases below. Any other value, including negatives, takes the default branch.
        switch (this.kind) {
            default: {
                return MisskeyDraftPresenter.loggerFromActivity$lambda$0((MisskeyDraftPresenter)this.target);
            }
            case 3: {
                return ReplyTabUpdater.describeUpdateTargets$lambda$1((ReplyUpdateResult)this.target);
            }
            case 2: {
                return GalleryImageLoadUseCase.describeLoadedImage$lambda$0((GalleryImageLoadUseCase)this.target);
            }
            case 1: {
                return FediverseUserSelectDialogPresenter.getAccountNotFoundLog$lambda$2$lambda$1((AccountIdWIN)this.target);
            }
            case 0: 
        }
        return NotificationSettingsFragment.formatSaveRingtoneLog$lambda$5$lambda$1((Uri)this.target);
    }
}
