/*
 * Selects, by id alone, between two stateless composable content functions, forwarding the
 * Composer and the unboxed Integer flags.
 */
package com.fennoria.android_main.ui.compose;

import com.fennoria.profile_edit_mky.ComposableSingletons$MkyProfileEditScreenKt;

import androidx.compose.runtime.Composer;

import functions.Function2;

public final class SingletonPairLambda implements Function2 {
    public final int id;

    public SingletonPairLambda(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Id 0 gives the pane icon dialog's button content, and every other id gives the profile
        // edit header.
        switch (this.id) {
            case 0:
                return ComposableSingletons$PaneIconListDialogScreenKt.buttonContent((Composer) obj, ((Integer) obj2).intValue());
            default:
                return ComposableSingletons$MkyProfileEditScreenKt.headerContent((Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
