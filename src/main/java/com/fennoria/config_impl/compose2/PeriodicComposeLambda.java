/*
 * Captures one target and a kind and acts as a two-argument composable callback that takes a
 * Composer and a boxed int. Kind 0 treats the target as state and renders the mute edit value. Any
 * other kind treats the target as the periodic-update viewer dialog fragment and renders its
 * content.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_compose.periodic_update_worker_viewer.PeriodicUpdateWorkerViewerDialogFragment;

import androidx.compose.runtime.Composer;

import i1.r1_2;

import kq.p_2;

public final class PeriodicComposeLambda implements p_2 {
    // Selects which call invoke() forwards to.
    public final int kind;
    /**
     * Its required type depends on kind, so a mismatched pair fails with ClassCastException when
     * invoke() runs, not at construction.
     */
    public final Object target;

    public PeriodicComposeLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                return MuteSettingsScreenKt.renderMuteEditValue((r1_2) this.target, composer, intValue);
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return PeriodicUpdateWorkerViewerDialogFragment.renderViewerContent((PeriodicUpdateWorkerViewerDialogFragment) this.target, composer2, intValue2);
        }
    }
}
