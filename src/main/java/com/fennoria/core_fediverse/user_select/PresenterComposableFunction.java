/*
 * Renders either the user-select dialog for a captured presenter or the BsProfileFragment screen
 * for a captured fragment, chosen by lambdaId. changedFlags is fixed at construction and passed
 * along with the per-call change mask, so the renderer receives both. The constructor takes
 * changedFlags, then lambdaId, then target.
 */
package com.fennoria.core_fediverse.user_select;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_bsky.profile.BsProfileFragment;

import kotlin.jvm.functions.Function2;

public final class PresenterComposableFunction implements Function2 {
    public final int lambdaId;
    public final int changedFlags;
    public final Object target;

    public PresenterComposableFunction(int changedFlags, int lambdaId, Object target) {
        this.lambdaId = lambdaId;
        this.target = target;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.lambdaId) {
            case 0:
                return FediverseUserSelectDialogPresenter.renderDialog((FediverseUserSelectDialogPresenter) this.target, this.changedFlags, (Composer) composer, ((Integer) changed).intValue());
            // Any lambdaId other than 0 expects the target to be a BsProfileFragment.
            default:
                return BsProfileFragment.renderScreen((BsProfileFragment) this.target, this.changedFlags, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
