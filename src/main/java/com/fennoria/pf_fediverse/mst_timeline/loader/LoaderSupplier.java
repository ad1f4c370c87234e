/*
 * Zero-argument callback that holds two untyped objects and, when invoked, passes them to one of
 * three static methods chosen by kind, returning that method's result. The casts happen only at
 * invoke time. If the stored objects do not match the chosen kind, the call fails with
 * ClassCastException at that point rather than at construction.
 */
package com.fennoria.pf_fediverse.mst_timeline.loader;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.TabId;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddMainOtherMenuItemsAndroidUseCase;
import com.fennoria.publish_common.preview.PublishSequenceDialogPresenter;
import com.fennoria.ui_core.FennoRiaInterface;

import java.util.ArrayList;

import kq.Function0;

public final class LoaderSupplier implements Function0 {
    public final Object first;
    // selects which lambda body invoke() runs
    public final int kind;
    public final Object second;

    /**
     * first and second have no fixed type: kind 0 expects a TabId and an ArrayList, and kind 1 a
     * FennoRiaInterface and an AccountIdWIN.
     */
    public LoaderSupplier(int functionKind, Object first, Object second) {
        this.kind = functionKind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MstDMThreadListDBLoader2.buildTabKeyLogMessage((TabId) this.first, (ArrayList) this.second);
            case 1:
                return MstAddMainOtherMenuItemsAndroidUseCase.showBlocksMenu((FennoRiaInterface) this.first, (AccountIdWIN) this.second);
            // Every kind other than 0 or 1, such as 2 or -1, ends here and needs a
            // PublishSequenceDialogPresenter and a Function0.
            default:
                return PublishSequenceDialogPresenter.cancelPostingWithCountdown((PublishSequenceDialogPresenter) this.first, (Function0) this.second);
        }
    }
}
