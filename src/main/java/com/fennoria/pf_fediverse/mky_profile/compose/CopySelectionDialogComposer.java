/*
 * Compose body callback that captures the copy options, theme and selection handler. When the
 * runtime calls it with a Composer and a changed-flags integer, it forwards all five values to the
 * static copy-selection dialog body and returns that result. The changed flags are unboxed from
 * Integer before the call.
 */
package com.fennoria.pf_fediverse.mky_profile.compose;

import com.fennoria.domain.Theme;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CopySelectionDialogComposer implements Function2 {
    public final List options;
    public final Theme theme;
    public final Function1 onSelected;

    public CopySelectionDialogComposer(Theme theme, List options, Function1 onSelected) {
        this.options = options;
        this.theme = theme;
        this.onSelected = onSelected;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Object CopySelectionDialog$lambda$1;
        CopySelectionDialog$lambda$1 = MkyProfileCopySelectionDialogKt.CopySelectionDialog$lambda$1(this.options, this.theme, this.onSelected, (Composer) composer, ((Integer) changed).intValue());
        return CopySelectionDialog$lambda$1;
    }
}
