/*
 * Function2 adapter that runs one of two composable content helpers for a captured fragment. The
 * field is typed Fragment, but each branch still casts it to a concrete subclass.
 */
package com.fennoria.config_impl.ui;

import androidx.fragment.app.Fragment;

import com.fennoria.core_compose.bottom_sheet.ComposeBottomSheetDialogFragment;

import kotlin.jvm.functions.Function2;

// Runs the composable content selected by kind for the captured fragment.
public final class TwoArgDispatcherThree implements Function2 {
    public final Fragment fragment;
    public final int kind;
    public TwoArgDispatcherThree(Fragment fragment, int kind) { this.fragment = fragment; this.kind = kind; }
    @Override
    public Object invoke(Object p0, Object p1) {
        // Kind 0 requires a PublishSettingsFragment. Every other value requires a
        // ComposeBottomSheetDialogFragment, and a mismatch throws a ClassCastException.
        switch (kind) {
            case 0: return PublishSettingsFragment.createContent((PublishSettingsFragment) fragment, (androidx.compose.runtime.Composer) p0, (Integer) p1);
            default: return ComposeBottomSheetDialogFragment.invokeScreen((ComposeBottomSheetDialogFragment) fragment, (androidx.compose.runtime.Composer) p0, (Integer) p1);
        }
    }
}
