/*
 * Bundles six no-argument helpers into one NoArgFunction. The constructor captures a target and a
 * case index, and invoke casts the target to the case's type and returns whatever the static
 * helper returns.
 */
package com.fennoria.config_impl.ui;

import com.fennoria.core_fediverse.usecase.AutoLoadFediverseFollowRelationUseCase;
import com.fennoria.domain.Draft;
import com.fennoria.pf_fediverse.mky_lists.presenter.MkyListLongClickMenuPresenter;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_trend.MstTrendFragment;
import com.fennoria.publish_bsky.compose.BlueskyDraftManager;

import kq.NoArgFunction;

// Runs one of several static helpers on the captured target, chosen by the case index.
public final class SettingsStaticDispatcher implements NoArgFunction {
    public final int caseIndex;
    /**
     * Declared as Object, so a target that does not match the case only fails when invoke casts
     * it.
     */
    public final Object target;

    public SettingsStaticDispatcher(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0: return DisplaySettingsFragment.popBackStack((DisplaySettingsFragment) target);
            case 1: return AutoLoadFediverseFollowRelationUseCase.loggerOf((AutoLoadFediverseFollowRelationUseCase) target);
            case 2: return MkyListLongClickMenuPresenter.cancelDeleteConfirmDialog((MkyListLongClickMenuPresenter) target);
            case 3: return MstTimelineViewModel.createDeferredValue((MstTimelineViewModel) target);
            case 4: return MstTrendFragment.createDeferredValue((MstTrendFragment) target);
            // Indices other than 0 to 4, negatives included, reach this branch and cast the target
            // to Draft.
            default: return BlueskyDraftManager.restoreLogMessage((Draft) target);
        }
    }
}
