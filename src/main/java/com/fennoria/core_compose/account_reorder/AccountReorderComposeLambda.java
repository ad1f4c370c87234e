/*
 * Adapts one captured object into a two-argument function: invoke picks one of three static
 * targets by the stored case number, casts the capture and both arguments to that target's types,
 * and returns the target's result.
 */
package com.fennoria.core_compose.account_reorder;

import com.fennoria.publish_common.ui.UpwardDropdownMenuKt;
import com.fennoria.publish_mst.LegacyMastodonPublishActivity;

import torvanix.api.entity.Status;

public final class AccountReorderComposeLambda implements functions.Function2 {
    public final int caseIndex;
    public final Object capture;

    public AccountReorderComposeLambda(Object accountReorderDialogFragment, int i) {
        this.caseIndex = i;
        this.capture = accountReorderDialogFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any case number other than 0 or 1 takes the default branch. A capture or argument of the
        // wrong type for the chosen case fails with a ClassCastException when invoke runs, not at
        // construction.
        switch (this.caseIndex) {
            case 0:
                return AccountReorderDialogFragment.dialogContent((AccountReorderDialogFragment) this.capture, (androidx.compose.runtime.Composer) obj, (Integer) obj2);
            case 1:
                return UpwardDropdownMenuKt.UpwardDropdownMenuContent((functions.Function3) this.capture, (androidx.compose.runtime.Composer) obj, (Integer) obj2);
            default:
                return LegacyMastodonPublishActivity.onStatusClicked((LegacyMastodonPublishActivity) this.capture, (Status) obj, (Integer) obj2);
        }
    }
}
