/*
 * Defers one of two single-argument static calls. invoke casts the stored target to
 * MkyTimelineViewModel for kind 0, or to TabKey for any other kind, and returns the called
 * function's result.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.fennoria.domain.TabKey;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;

import functions.NoArgFn;

/** kind 別に呼び出し先を切り替える無引数 lambda: 0=MkyFavoriteConfirmPresenter$showFavoriteConfirmDialogInternal$1.runWithViewModel / それ以外=SearchAroundNotesLogic$start$1.runWithTabKey。 */
public final class MkyFavoriteConfirmOrSearchAction implements NoArgFn {
    public final int kind;

    public final Object target;

    /**
     * The caller chooses kind. A target of the wrong type for that kind fails with
     * ClassCastException only when invoke runs, not here.
     */
    public MkyFavoriteConfirmOrSearchAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        // Only 0 selects the favorite-confirm branch. Every other value goes to the search branch.
        switch (kind) {
            case 0: return MkyFavoriteConfirmPresenter$showFavoriteConfirmDialogInternal$1.runWithViewModel((MkyTimelineViewModel)target);
            default: return SearchAroundNotesLogic$start$1.runWithTabKey((TabKey)target);
        }
    }
}
