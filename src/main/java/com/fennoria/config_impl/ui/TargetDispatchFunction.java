/*
 * Bridges a two-argument call to one of two composable content functions. Kind 0 passes the stored
 * target as a ConfirmSettingsFragment, and any other kind passes it as a String to the progress
 * dialog content.
 */
package com.fennoria.config_impl.ui;

import androidx.compose.runtime.Composer;

import com.fennoria.core_compose.ProgressDialogKt;

import functions.Function2;

public final class TargetDispatchFunction implements Function2 {
    public final int kind;
    public final Object target;

    public TargetDispatchFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (kind) {
            case 0:
                return ConfirmSettingsFragment.confirmSettingsContent((ConfirmSettingsFragment)this.target, (Composer)p0, (Integer)p1);
            default:
                return ProgressDialogKt.progressDialogContent((String)this.target, (Composer)p0, (Integer)p1);
        }
    }
}
