/*
 * Holds one target. Kind 0 treats it as an a_2 for
 * MstNotificationLongClickMenuPresenterKt.debugMenuFooter, and any other kind as a String for
 * MkyVisibilitySelectDialogKt.titleRow, each called with the Composer and the unboxed int.
 */
package com.fennoria.pf_fediverse.mst_notifications.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.core_fediverse.ui.MkyVisibilitySelectDialogKt;

import kq.a_2;
import kq.p_2;

// Shared lambda body; kind selects which composable is invoked.
public final class MstNotificationVisibilityComposable implements p_2 {
    public final int kind;
    public final Object target;

    /**
     * Argument order is target then kind, so new MstNotificationVisibilityComposable(title, 1)
     * passes title to titleRow.
     */
    public MstNotificationVisibilityComposable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return MstNotificationLongClickMenuPresenterKt.debugMenuFooter((a_2) this.target, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return MkyVisibilitySelectDialogKt.titleRow((String) this.target, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
