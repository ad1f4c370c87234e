/*
 * Zero-argument callback with one captured object whose type depends on kind. Kind 0 hides the
 * account select dialog for a MstTimelineViewModel, and every other kind builds a status log
 * message from a Status.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;

import kq.Function0;

import torvanix.api.entity.Status;

public final class BoostConfirmSupplier implements Function0 {
    /**
     * This holds a MstTimelineViewModel when kind is 0 and a Status otherwise; a mismatch surfaces
     * only as ClassCastException in invoke.
     */
    public final Object $statusOrViewModel;
    // selects which lambda body invoke() runs
    public final int kind;

    public BoostConfirmSupplier(Object $statusOrViewModel, int functionKind) {
        this.kind = functionKind;
        this.$statusOrViewModel = $statusOrViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MstBoostConfirmPresenter$showBoostConfirmDialogInternal$1.hideAccountSelectDialog((MstTimelineViewModel) this.$statusOrViewModel);
            default:
                return MstTootTapMenuPresenter.statusLogMessage((Status) this.$statusOrViewModel);
        }
    }
}
