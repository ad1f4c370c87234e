/*
 * Adapts a composable call taking a composer and a boxed changed-flags Integer to one of two
 * static entry points, picked by kind. Kind 0 goes to the timeline coordinator's effect-collection
 * method, and any other kind goes to the account-select dialog presenter's recomposition handler.
 * Both get the stored target and index unchanged.
 */
package com.fennoria.pf_fediverse.mst_timeline;

import androidx.compose.runtime.Composer;

import com.fennoria.publish_common.presenter.PublishAccountSelectDialogPresenter;

import kq.Function2;

public final class MstCoordinatorComposableAdapter implements Function2 {
    // selects which wrapped call invoke() makes
    public final int kind;

    public final Object target;

    public final int index;

@Override
public final Object invoke(final Object composerArg, final Object changedArg) {
  // The second argument must be a boxed Integer, or the call fails before any dispatch.
  final int changed = ((Integer) changedArg).intValue();
  switch (kind) {
    case 0: {
      final var coordinator = (MstTimelineCoordinator) this.target;
      final Composer composer = (Composer) composerArg;
      return MstTimelineCoordinator.onCollectEffectsComposed(coordinator, this.index, composer, changed);
    }
    // Every kind other than 0 ends here, so target must then be a
    // PublishAccountSelectDialogPresenter or the cast throws.
    case 1: default: {
      final var presenter = (PublishAccountSelectDialogPresenter) this.target;
      final Composer composer = (Composer) composerArg;
      return PublishAccountSelectDialogPresenter.handleRecomposed(presenter, this.index, composer, changed);
    }
  }
}

public MstCoordinatorComposableAdapter(final int index, final int kind, final Object target) {

    this.kind = kind;
    this.target = target;
    this.index = index;
}
}
