/*
 * Serves as either a dialog button handler or a composable body, chosen by kind. Kind 0 forwards
 * the dialog and the boxed button value to the not-found dialog handler. Any other kind draws a
 * surface layout with default arguments.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import android.content.DialogInterface;

import functions.TwoArgFunction;

import stdlib.UnitValue;

import widgets.SurfaceLayout;

import androidx.compose.runtime.Composer;

// kind に応じてダイアログのボタン処理/Composable 描画を呼び分ける
public final class SearchAroundDialogComposeInvoker implements TwoArgFunction {
    public final int kind;

    public SearchAroundDialogComposeInvoker(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (kind) {
            case 0:
                return SearchAroundNotesLogic.onNotFoundDialogOk$lambda$5((DialogInterface) p0, (Integer) p1);
            default: {
                Composer composer = (Composer) p0;
                int changed = ((Integer) p1).intValue();
                // The test takes bit 0 of the flags and whether the low two bits differ from 2;
                // for changed 2 these are 0 and false, and for changed 3 they are 1 and true.
                if (composer.s(changed & 1, (changed & 3) != 2)) {
                    SurfaceLayout.render(null, 0L, 0L, 0L, 0L, 0, false, 0, null, null, composer, 6);
                } else {
                    composer.F();
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
