/*
 * Wraps one captured no-argument function and, when invoked, hands it to one of three helpers
 * chosen by classId. Id 0 goes to FennoRiaDialogWithUserTitleKt, id 1 goes to
 * BsCopySelectionDialogKt, and any other id goes to MkyProfileCopySelectionDialogKt. The helper's
 * result is returned unchanged.
 */
package com.fennoria.core_compose;

import com.fennoria.pf_bsky.timeline.compose.BsCopySelectionDialogKt;
import com.fennoria.pf_fediverse.mky_profile.compose.MkyProfileCopySelectionDialogKt;

import kotlin.jvm.functions.Function0;

public final class CopySelectionLambda implements Function0 {
    public final /* synthetic */ Function0 $actionFunction;
    public final /* synthetic */ int classId;

    public /* synthetic */ CopySelectionLambda(int i10, Function0 noArgFunction) {
        this.classId = i10;
        this.$actionFunction = noArgFunction;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return FennoRiaDialogWithUserTitleKt.invokeAndReturnUnit(this.$actionFunction);
            case 1:
                return BsCopySelectionDialogKt.invokeCallback(this.$actionFunction);
            default:
                return MkyProfileCopySelectionDialogKt.invokeCallback(this.$actionFunction);
        }
    }
}
