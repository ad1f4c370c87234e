/*
 * Acts as a supplier that hands its captured a_2 action to one of two invokeCallback helpers. Kind
 * 0 uses MstProfileCopySelectionDialogKt's helper and every other kind uses
 * SharePatternSelectorDialogKt's; invoke returns the helper's result.
 */
package com.fennoria.pf_fediverse.mst_profile.compose;

import com.fennoria.pf_core.compose.SharePatternSelectorDialogKt;

import kq.a_2;

public final class CopySelectionDialogSupplier implements a_2 {
    /**
     * Fixed at construction; values other than 0 are not distinguished from each other.
     */
    public final int kind;
    public final a_2 action;

    public CopySelectionDialogSupplier(int kind, a_2 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        Object invokeCallback;
        switch (kind) {
            case 0:
                invokeCallback = MstProfileCopySelectionDialogKt.invokeCallback(action);
                break;
            default:
                invokeCallback = SharePatternSelectorDialogKt.invokeCallback(action);
                break;
        }
        return invokeCallback;
    }
}
