/*
 * Function2 adapter for two callbacks that differ in argument shape: a composable settings screen
 * and an item-click handler.
 */
package com.fennoria.config_impl.ui;

import android.content.DialogInterface;

import com.fennoria.icon_impl.IconAlertDialogBuilderImpl;

import kotlin.jvm.functions.Function2;

// Runs the two-argument callback selected by kind against the captured target.
public final class TwoArgDispatcherTwo implements Function2 {
    public final Object target;
    public final int kind;
    public TwoArgDispatcherTwo(Object target, int kind) { this.target = target; this.kind = kind; }
    @Override
    public Object invoke(Object p0, Object p1) {
        // Kind 0 reads p0 as a Composer. Every other kind reads p0 as a DialogInterface. Both read
        // p1 as an Integer.
        switch (kind) {
            case 0: return ConfigMainFragment.mainSettingsContent((ConfigMainFragment) target, (androidx.compose.runtime.Composer) p0, (Integer) p1);
            default: return IconAlertDialogBuilderImpl.handleAdapterItemClick((IconAlertDialogBuilderImpl) target, (DialogInterface) p0, (Integer) p1);
        }
    }
}
