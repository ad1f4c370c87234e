/*
 * Wraps a Fragment and an id into a two-argument composable callback that forwards the Composer
 * and unboxed flags to that fragment's content function.
 */
package com.fennoria.android_main.ui.compose;

import androidx.fragment.app.Fragment;

import com.fennoria.config_impl.ui.TranslationSettingsFragment;

import androidx.compose.runtime.Composer;

import functions.Function2;

public final class FragmentComposeLambda implements Function2 {
    public final int id;
    public final Fragment fragment;

    /**
     * The fragment comes before the id here. Id 0 requires a PaneIconListDialogFragment and any
     * other id a TranslationSettingsFragment, or the cast throws.
     */
    public FragmentComposeLambda(Fragment fragment, int i) {
        this.id = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.id;
        Fragment fragment = this.fragment;
        switch (i) {
            case 0:
                return PaneIconListDialogFragment.dialogContent((PaneIconListDialogFragment) fragment, (Composer) obj, ((Integer) obj2).intValue());
            default:
                // This branch discards the content function's result and returns kotlin.Unit
                // itself.
                TranslationSettingsFragment.Companion.createContent((TranslationSettingsFragment) fragment, (Composer) obj, ((Integer) obj2).intValue()); return kotlin.Unit.INSTANCE;
        }
    }
}
