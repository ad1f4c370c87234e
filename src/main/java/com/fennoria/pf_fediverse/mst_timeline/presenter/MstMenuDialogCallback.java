/*
 * Binds one a_2 action into two-argument callbacks whose argument types depend on kind. Kind 0
 * treats them as a Composer and an Integer for the boost-notification footer row. Any other kind
 * treats them as a DialogInterface and an Integer for the neutral button action.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import android.content.DialogInterface;

import com.fennoria.icon_impl.IconAlertDialogBuilderImpl;

import androidx.compose.runtime.Composer;

import kq.a_2;
import kq.p_2;

public final class MstMenuDialogCallback implements p_2 {
    public final a_2 action;
    public final int kind;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The caller must supply arguments that match kind, because the casts below throw on a
        // mismatch.
        switch (this.kind) {
            case 0:
                return MstBoostNotificationClickMenuPresenterKt.boostNotificationSimpleFooterRow(this.action, (Composer) obj, (Integer) obj2);
            default:
                return IconAlertDialogBuilderImpl.invokeNeutralAction(this.action, (DialogInterface) obj, (Integer) obj2);
        }
    }

    public MstMenuDialogCallback(int i, a_2 action) {
        this.kind = i;
        this.action = action;
    }
}
