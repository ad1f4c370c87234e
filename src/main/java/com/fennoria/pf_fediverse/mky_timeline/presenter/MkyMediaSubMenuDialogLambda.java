/*
 * Two-argument invoke that hands one captured kq.a_2 either to renderFooterRow with a Composer and
 * Integer (id 0) or to onDialogPositiveButtonClicked with a DialogInterface and Integer (any other
 * id).
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import android.content.DialogInterface;

import androidx.compose.runtime.Composer;

import com.fennoria.icon_impl.IconAlertDialogBuilderImpl;

import kq.p_2;

public final class MkyMediaSubMenuDialogLambda implements p_2 {
    public final int $id;
    public final kq.a_2 $item;

    public MkyMediaSubMenuDialogLambda(int i, kq.a_2 noArgFunction) {
        this.$id = i;
        this.$item = noArgFunction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // $id selects which lambda body runs
        switch (this.$id) {
            case 0:
                return MkyMediaSubMenuPresenterKt.renderFooterRow(this.$item, (Composer) obj, (Integer) obj2);
            default:
                // Both branches cast the second argument to Integer, so one class serves both a
                // Composer-based call and a DialogInterface-based call.
                return IconAlertDialogBuilderImpl.onDialogPositiveButtonClicked(this.$item, (DialogInterface) obj, (Integer) obj2);
        }
    }
}
