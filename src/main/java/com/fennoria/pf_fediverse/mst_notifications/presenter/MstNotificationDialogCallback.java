/*
 * Two-argument callback whose arguments mean different things per kind. For 0 they are a Composer
 * and int for longClickMenuFooter, for 1 a DialogInterface and int for
 * IconAlertDialogBuilderImpl.invokeNegativeAction, and otherwise a Composer handed to pa_2.c with
 * the stored p_2.
 */
package com.fennoria.pf_fediverse.mst_notifications.presenter;

import android.content.DialogInterface;

import androidx.compose.runtime.Composer;

import com.fennoria.icon_impl.IconAlertDialogBuilderImpl;

import app.compose.lambdas.pa_2;

import i1.j2_2;

import kq.a_2;
import kq.p_2;

import vp.c0_2;
import vp.e_2;

// Shared lambda body; kind selects which callback runs.
public final class MstNotificationDialogCallback implements p_2 {
    public final int kind;
    public final e_2 function;

    /**
     * kind is fixed at 2 whatever i holds, so a wrapped p_2 only ever reaches the default branch.
     */
    public MstNotificationDialogCallback(int i, p_2 content) {
        this.kind = 2;
        this.function = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return MstNotificationLongClickMenuPresenterKt.longClickMenuFooter((a_2) this.function, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return IconAlertDialogBuilderImpl.invokeNegativeAction((a_2) this.function, (DialogInterface) obj, ((Integer) obj2).intValue());
            default:
                {
                    p_2 content = (p_2) this.function;
                    // pa_2.c receives j2_2.b(1) rather than obj2. Its result is discarded, and
                    // c0_2.a is returned instead.
                    pa_2.c(content, (Composer) obj, j2_2.b(1));
                    return c0_2.a;
                }
        }
    }

    public MstNotificationDialogCallback(int i, a_2 action) {
        this.kind = i;
        this.function = action;
    }
}
