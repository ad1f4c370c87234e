/*
 * Dialog button callback whose stored type picks the handler. Type 0 treats the target as a
 * RationaleRequest and passes it to PagerFragmentImpl.onRationaleCancelled, and any other type
 * treats it as a Function0 for IconAlertDialogBuilderImpl.invokeNeutralActionChecked.
 */
package com.fennoria.pf_core;

import android.content.DialogInterface;

import com.fennoria.icon_impl.IconAlertDialogBuilderImpl;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import permission.RationaleRequest;

public final class DialogButtonClickAdapter implements Function2 {
    public final Object $target;
    public final int $type;

    public DialogButtonClickAdapter(Object target, int type) {
        this.$type = type;
        this.$target = target;
    }

    @Override
    public final Object invoke(Object dialog, Object which) {
        switch (this.$type) {
            case 0:
                return PagerFragmentImpl.onRationaleCancelled((RationaleRequest) this.$target, (DialogInterface) dialog, ((Integer) which).intValue());
            default:
                // The button index arrives boxed, so a null second argument fails when it is
                // unboxed.
                return IconAlertDialogBuilderImpl.invokeNeutralActionChecked((Function0) this.$target, (DialogInterface) dialog, ((Integer) which).intValue());
        }
    }
}
